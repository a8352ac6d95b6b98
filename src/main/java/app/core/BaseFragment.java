/*
 * Base class for the app's screens. onCreateView caches the activity and inflater and stores the
 * subclass-built root in rootView. onViewCreated resets the animator duration scale, then, only on
 * a fresh creation, reports the screen to analytics and runs setupContent. Sound playback lazily
 * creates one SoundPlayer and releases its players when the fragment pauses or stops. A busy flag
 * lets only one dialog be pending at a time: showDialogThen refuses while busy, sets the flag, and
 * clears it from the dialog's second dismiss listener; every message, confirm and decision dialog
 * goes through it.
 */
package app.core;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.smoqgames.smoqgames26.R;

import app.dialog.DecisionDialogs;
import app.dialog.FullScreenDialog;
import app.sound.SoundPlayer;
import app.ui.ViewHelper;

public abstract class BaseFragment extends Fragment {

    /**
     * Created on the first playSound or playSoundAt while attached. releaseAll in onPause and
     * onStop does not null it, so later plays reuse the same instance.
     */
    private SoundPlayer soundPlayer;
    /**
     * Assigned from getActivity() in both onCreateView and onViewCreated; it is null until the
     * view is first created.
     */
    public FragmentActivity activity;
    /**
     * True from the moment showDialogThen opens a dialog until onTransitionEnd runs for that
     * dialog. While it is true, any further dialog request returns null and shows nothing.
     */
    private boolean busy;
    private boolean stopped = true;
    /**
     * Holds what createContentView returned. setupContent implementations read it,
     * addLayoutListenerToRoot observes it, and onDestroyView releases its tree.
     */
    public ViewGroup rootView;
    public LayoutInflater layoutInflater;

    @Override
    public void onDestroyView() {
        ViewHelper.releaseViewTree(rootView);
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        if(soundPlayer != null) {
            soundPlayer.releaseAll();
        }
        super.onStop();
    }

    @Override
    public void onPause() {
        stopped = true;

        // Stops and releases sounds as soon as the screen leaves the foreground; onStop repeats
        // the same release.
        if(soundPlayer != null) {
            soundPlayer.releaseAll();
        }

        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        layoutInflater = inflater;

        // The subclass inflates its own layout here, and the result becomes the fragment's view.
        rootView = createContentView(inflater, container);
        return rootView;
    }

    /**
     * The result becomes rootView, so it must be non-null for setupContent and the root layout
     * listener to work.
     */
    public abstract ViewGroup createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = getActivity();

        // Runs on every view creation, including re-creations from saved state.
        ViewHelper.resetAnimatorDurationScale(getContext());


        // With a non-null savedInstanceState, as when the view is restored, neither the analytics
        // call nor setupContent runs, so this class does not rebuild content made in setupContent.
        if(savedInstanceState == null){

            // The screen name is the concrete subclass's simple name, for example "CardsFragment".
            if(activity instanceof MainActivity) {
                ((MainActivity)activity).analytics.setCurrentScreen(activity, getClass().getSimpleName(), null);
            }
            setupContent();
        }

    }

    /**
     * Called once per fresh view, after activity and rootView are set, so implementations can look
     * up children of rootView.
     */
    protected abstract void setupContent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public MainActivity getMainActivity(){
        // Unchecked cast: it throws ClassCastException under another host activity and returns
        // null before the view exists.
        return (MainActivity) activity;
    }



    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Gates sound playback; it is false before attach and once removal has begun.
     */
    public boolean canShowUi() {
        return isAdded() && !isRemoving();
    }

    public boolean isInteractive() {
        return canShowUi() && isResumed();
    }

    /**
     * Returns the MediaPlayer from SoundPlayer.play with its flag set to true. Returns null when
     * detached, being removed, or without a context.
     */
    public MediaPlayer playSound(int sound){
        if(canShowUi() && getContext() != null){
            if(soundPlayer == null) {
                soundPlayer = new SoundPlayer(getContext());
            }

            return soundPlayer.play(sound, true);
        }

        return null;
    }

    /**
     * Same gate and lazy creation as playSound, but starts playback at pos through playFrom.
     */
    public MediaPlayer playSoundAt(int sound, int pos){
        if(canShowUi() && getContext() != null){
            if(soundPlayer == null) {
                soundPlayer = new SoundPlayer(getContext());
            }

            return soundPlayer.playFrom(sound, true, pos);
        }

        return null;
    }


    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public interface OnLayoutListener {
        void onGlobalLayout();
    }

    /**
     * One-shot listener: it unregisters itself on the first global layout pass and only then calls
     * the given listener, so each registration fires once even if the callback triggers another
     * layout.
     */
    public void addGlobalLayoutListener(View v, OnLayoutListener onLayoutListener){
        v.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener()
        {
            @Override
            public void onGlobalLayout() {
                ViewHelper.removeLayoutListener(v, this);
                onLayoutListener.onGlobalLayout();
            }

        });
    }

    /**
     * rootView must already be set, which means this can only be called after onCreateView.
     */
    public void addLayoutListenerToRoot(OnLayoutListener onLayoutListener){
        addGlobalLayoutListener(rootView, onLayoutListener);
    }

    public FullScreenDialog showDialog(FullScreenDialog.ContentFactory contentFactory){
        return showDialogThen(contentFactory, null);
    }

    /**
     * If a dialog is already pending, this returns null without showing anything. If
     * FullScreenDialog.showIn returns null, busy is cleared at once so later dialogs are not
     * blocked.
     */
    public FullScreenDialog showDialogThen(FullScreenDialog.ContentFactory contentFactory, final Runnable callback){
        if(isBusy()){
            return null;
        }
        setBusy(true);
        FullScreenDialog fullScreenDialog = FullScreenDialog.showIn(this, contentFactory);
        if(fullScreenDialog != null){
            // The callback runs before busy is cleared, so a dialog requested from inside the
            // callback is rejected as busy.
            fullScreenDialog.setSecondDismissListener(() -> onTransitionEnd(callback));
        } else {
            setBusy(false);
        }
        return fullScreenDialog;
    }

    public FullScreenDialog showConfirmDialog(String title, String message, String confirmButtonText, Runnable onConfirm, Runnable onCancel) {
        return showConfirmDialogThen(title, message, confirmButtonText, onConfirm, onCancel, null);
    }

    public FullScreenDialog showConfirmDialogThen(String title, String message, String confirmButtonText, Runnable onConfirm, Runnable onCancel, final Runnable callback) {
        // Builds a decision view with its boolean argument set to false, wiring onConfirm and
        // onCancel to its buttons.
        return showDialogThen(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup contentView, FullScreenDialog fullScreenDialog) {
                return DecisionDialogs.createDecisionView(
                        activity, fullScreenDialog, contentView, title,
                        message, confirmButtonText, false, onConfirm, onCancel
                );
            }
        }, callback);
    }

    private void onTransitionEnd(Runnable callback) {
        if (callback != null) {
            callback.run();
        }
        busy = false;
    }

    public void showMessage(String message) {
        showMessageThen(message, null);
    }

    /**
     * The dialog returned by showDialogThen is discarded, so a caller cannot tell whether the
     * message was actually shown or refused as busy.
     */
    public void showMessageThen(String message, final Runnable callback) {
        showDialogThen(
                new FullScreenDialog.ContentFactory() {
                    @Override
                    public View createContent(ViewGroup contentView, FullScreenDialog fullScreenDialog) {
                        return DecisionDialogs.createInfoDialog(activity, fullScreenDialog, contentView, message);
                    }
                },
                callback
        );
    }

    /**
     * Builds the same decision view as showConfirmDialog, but colours decision_text red and takes
     * no completion callback.
     */
    public FullScreenDialog showDecisionDialog(String title, String message, String confirmButtonText, Runnable onConfirm, Runnable onCancel){
        return showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup contentView, FullScreenDialog fullScreenDialog) {
                View view = DecisionDialogs.createDecisionView(activity, fullScreenDialog, contentView,title , message, confirmButtonText, false, onConfirm, onCancel);
                TextView decisionText = view.findViewById(R.id.decision_text);
                decisionText.setTextColor(ContextCompat.getColor(activity, R.color.red));
                return view;
            }
        });
    }


    /**
     * Only sets the window animation style, so the dialog's window must already exist when this is
     * called.
     */
    public static void applyDialogAnimation(androidx.appcompat.app.AlertDialog alertDialog) {
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
    }

}
