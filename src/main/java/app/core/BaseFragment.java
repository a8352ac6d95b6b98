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

    private SoundPlayer soundPlayer;
    protected FragmentActivity activity;
    private boolean busy;
    private boolean stopped = true;
    protected ViewGroup rootView;
    protected LayoutInflater layoutInflater;

    @Override
    public void L0() {
        ViewHelper.releaseViewTree(rootView);
        super.L0();
    }

    @Override
    public void b1() {
        if(soundPlayer != null) {
            soundPlayer.releaseAll();
        }
        super.b1();
    }

    @Override
    public void T0() {
        stopped = true;

        if(soundPlayer != null) {
            soundPlayer.releaseAll();
        }

        super.T0();
    }

    @Override
    public void I0() {
        super.I0();
    }

    @Override
    public void A0(Context context) {
        super.A0(context);
    }

    @Override
    public View H0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = A();
        layoutInflater = inflater;

        rootView = createContentView(inflater, container);
        return rootView;
    }

    public abstract ViewGroup createContentView(LayoutInflater inflater, ViewGroup container);

    @Override
    public void c1(View view, Bundle savedInstanceState) {
        super.c1(view, savedInstanceState);
        activity = A();

        ViewHelper.resetAnimatorDurationScale(G());


        if(savedInstanceState == null){

            if(activity instanceof MainActivity) {
                ((MainActivity)activity).analytics.setCurrentScreen(activity, getClass().getSimpleName(), null);
            }
            setupContent();
        }

    }

    protected abstract void setupContent();

    @Override
    public void D0(Bundle savedInstanceState) {
        super.D0(savedInstanceState);
    }

    @Override
    public void Y0() {
        super.Y0();
    }

    @Override
    public void Z0(Bundle outState) {
        super.Z0(outState);
    }

    public MainActivity getMainActivity(){
        return (MainActivity) activity;
    }



    @Override
    public void a1() {
        super.a1();
    }

    public boolean canShowUi() {
        return o0() && !t0();
    }

    public boolean isInteractive() {
        return canShowUi() && u0();
    }

    public MediaPlayer playSound(int sound){
        if(canShowUi() && G() != null){
            if(soundPlayer == null) {
                soundPlayer = new SoundPlayer(G());
            }

            return soundPlayer.play(sound, true);
        }

        return null;
    }

    public MediaPlayer playSoundAt(int sound, int pos){
        if(canShowUi() && G() != null){
            if(soundPlayer == null) {
                soundPlayer = new SoundPlayer(G());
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

    public void addLayoutListenerToRoot(OnLayoutListener onLayoutListener){
        addGlobalLayoutListener(rootView, onLayoutListener);
    }

    public FullScreenDialog showDialog(FullScreenDialog.ContentFactory contentFactory){
        return showDialogThen(contentFactory, null);
    }

    public FullScreenDialog showDialogThen(FullScreenDialog.ContentFactory contentFactory, final Runnable callback){
        if(isBusy()){
            return null;
        }
        setBusy(true);
        FullScreenDialog fullScreenDialog = FullScreenDialog.showIn(this, contentFactory);
        if(fullScreenDialog != null){
            fullScreenDialog.setSecondDismissListener(() -> onTransitionEnd(callback));
        }
        return fullScreenDialog;
    }

    public FullScreenDialog showConfirmDialog(String title, String message, String confirmButtonText, Runnable onConfirm, Runnable onCancel) {
        return showConfirmDialogThen(title, message, confirmButtonText, onConfirm, onCancel, null);
    }

    public FullScreenDialog showConfirmDialogThen(String title, String message, String confirmButtonText, Runnable onConfirm, Runnable onCancel, final Runnable callback) {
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


    public static void applyDialogAnimation(androidx.appcompat.app.b_2 alertDialog) {
        alertDialog.getWindow().getAttributes().windowAnimations = R.style.CustomDialogAnimation;
    }

}
