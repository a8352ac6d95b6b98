/*
 * Hosts caller-built content in a full-window dialog fragment that slides in as a bottom sheet and
 * closes by sliding out. showIn checks the host, stores the ContentFactory and shows the fragment;
 * onCreateView builds the content through that factory, hides all sheets, then expands the main
 * sheet after its first layout. A root tap, back press or hideMainSheet hides the main sheet, and
 * its STATE_HIDDEN callback dismisses the fragment, which runs the two dismiss listeners. The
 * cancelable flag gates the root-tap and back-press closings.
 */
package app.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smoqgames.smoqgames26.R;

import app.core.BottomSheetHelper;

/**
 * Full-screen dialog holding three bottom sheets: the main content sheet, a second sheet filled by
 * setContent, and a toast sheet. When the main sheet reaches STATE_HIDDEN, the fragment is dismissed
 * (allowing state loss).
 */
public class FullScreenDialog extends DialogFragment {

    private View rootView;
    private ViewGroup contentGroup2;

    private ConstraintLayout mainSheetView;
    private BottomSheetBehavior mainSheetBehavior;

    private ConstraintLayout secondSheetView;
    private BottomSheetBehavior secondSheetBehavior;

    private ConstraintLayout toastSheetView;
    private BottomSheetBehavior toastSheetBehavior;
    private TextView toastText;

    /**
     * Held only in memory; a fragment recreated by the system through the no-argument constructor
     * has it null, and onCreateView then returns the bare layout.
     */
    private ContentFactory contentProvider;

    public interface ContentFactory {
        View createContent(ViewGroup mainLayout, FullScreenDialog fragment);
    }

    /**
     * Tag under which showIn adds the fragment to the manager.
     */
    public static String TAG="FullScreenDialog";

    /**
     * Read in onCreateView to attach the root tap listener and in onBackPressed; disableCancel
     * clears it.
     */
    private boolean cancelable=true;

    private Runnable dismissListener;
    private Runnable secondDismissListener;

    /**
     * Returns null and shows nothing when the host fragment fails its checks, or its manager is
     * missing or reports isStateSaved.
     */
    static public FullScreenDialog showIn(Fragment fragment, ContentFactory contentProvider) {
        // getParentFragmentManager throws for a fragment that is not attached, and show commits a
        // transaction, which throws once the manager has saved state; both cases return null
        // first.
        if (!fragment.isAdded() || fragment.isRemoving()) {
            return null;
        }

        FragmentManager manager = fragment.getParentFragmentManager();
        if (manager == null || manager.isStateSaved()) {
            return null;
        }

        FullScreenDialog dialog = new FullScreenDialog();
        // Must be set before show, because onCreateView reads it.
        dialog.contentProvider = contentProvider;
        dialog.show(fragment.getParentFragmentManager(), TAG);
        return dialog;
    }

    private void onRootClicked(View view) {
        hideMainSheet();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, since onCreateDialog passes getTheme to
        // the new Dialog.
        setStyle(STYLE_NORMAL, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.fragment_mydialog, container, false);

        // Without a factory the sheet fields stay null, so hideMainSheet, setContent and showToast
        // need a view built through showIn.
        if (contentProvider == null) {
            return view;
        }

        rootView = view.findViewById(R.id.root_dialog_view);
        ViewGroup contentGroup = (ViewGroup) view.findViewById(R.id.dialog_content);
        View content = contentProvider.createContent(contentGroup, this);
        contentGroup.addView(content);

        mainSheetView = (ConstraintLayout) view.findViewById(R.id.custom_bottom_sheet);
        mainSheetBehavior = BottomSheetBehavior.from(mainSheetView);
        // Dragging is turned off on each sheet, so users cannot drag them; they move through
        // setState calls and BottomSheetHelper.
        mainSheetBehavior.setDraggable(false);

        toastSheetView = (ConstraintLayout) view.findViewById(R.id.custom_bottom_sheet_toast);
        toastSheetBehavior = BottomSheetBehavior.from(toastSheetView);
        toastText = (TextView) toastSheetView.findViewById(R.id.toast_text);
        toastSheetBehavior.setDraggable(false);

        secondSheetView = (ConstraintLayout) view.findViewById(R.id.custom_bottom_sheet2);
        secondSheetBehavior = BottomSheetBehavior.from(secondSheetView);
        contentGroup2 = (ViewGroup) view.findViewById(R.id.dialog_content2);
        secondSheetBehavior.setDraggable(false);

        if (cancelable) {
            rootView.setOnClickListener((View v) -> {
                onRootClicked(v);
            });
        }
        // All three sheets start hidden; these hide calls come before the callback below is added,
        // so the setup itself does not dismiss the fragment.
        hideMainSheet();
        hideToastSheet();
        hideSecondSheet();
        mainSheetBehavior.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override
            public void onSlide(View p1, float p2) {
            }

            @Override
            public void onStateChanged(View bottomSheet, int newState) {
                switch (newState) {
                    case BottomSheetBehavior.STATE_HIDDEN:
                        // Reaching STATE_HIDDEN after setup dismisses the fragment; allowing state
                        // loss lets it complete even after state has been saved.
                        FullScreenDialog.this.dismissAllowingStateLoss();
                        break;
                }
            }
        });


        mainSheetView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener removes itself so expansion happens once, after the sheet has been
                // measured and laid out.
                mainSheetView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mainSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
            }
        });

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Make dialog full-screen
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // onStart runs after the dialog window exists, so its flags and size can be set here.
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND); // Remove dimming
            dialog.getWindow().setLayout(
                    WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.MATCH_PARENT
            );
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API level 35 and up the root gets bottom padding equal to the system bars' bottom
        // inset; rootView is null when no factory was set, so this is skipped then.
        if (Build.VERSION.SDK_INT >= 35) {
            if (rootView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(rootView, (v, insets) -> applyBottomInset(v, insets));
                ViewCompat.requestApplyInsets(rootView);
            }
        }
    }

    private static WindowInsetsCompat applyBottomInset(View v, WindowInsetsCompat insets) {

        int bottom = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        v.setPadding(v.getPaddingLeft(), v.getPaddingTop(), v.getPaddingRight(), bottom);

        // Returning the insets unconsumed lets child views still receive them.
        return insets;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()) {
            @Override
            public void onBackPressed() {
                // Handle back button press
                if (cancelable) {
                    // A view built without a factory has no sheet behavior, so back press
                    // dismisses directly.
                    if (mainSheetBehavior == null) {
                        FullScreenDialog.this.dismissAllowingStateLoss();
                    } else {
                        hideMainSheet();
                    }
                }
            }
        };
    }

    public void showToast(String text) {
        BottomSheetHelper.showLaterText(toastSheetBehavior, text, toastText, 2500);
    }


    public void setContent(View view, int afterDelay) {
        // Any previous second-sheet content is removed first, so the sheet holds only the latest
        // view; afterDelay is handed to BottomSheetHelper.showLater.
        contentGroup2.removeAllViews();
        contentGroup2.addView(view);
        BottomSheetHelper.showLater(secondSheetBehavior, afterDelay);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // dismissListener runs before secondDismissListener; a null one is skipped.
        if (dismissListener!=null) {
            dismissListener.run();
        }
        if (secondDismissListener!=null) {
            secondDismissListener.run();
        }
    }

    public void hideMainSheet() {
        mainSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void hideSecondSheet() {
        secondSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public void hideToastSheet() {
        toastSheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
    }

    public ViewGroup getContentGroup2() {
        return contentGroup2;
    }

    public void disableCancel() {
        cancelable=false;
        // rootView must already exist, so call this after onCreateView; clearing the flag also
        // turns off back-press closing.
        rootView.setOnClickListener(null);
    }

    /**
     * A public no-argument constructor lets the fragment manager recreate the fragment.
     */
    public FullScreenDialog() {
    }

    public void  setDismissListener(Runnable dismissListener) {
        this.dismissListener=dismissListener;
    }

    public void  setSecondDismissListener(Runnable dismissListener) {
        // A separate slot from setDismissListener, so two callers can each register a callback
        // without replacing the other's.
        this.secondDismissListener=dismissListener;
    }

}
