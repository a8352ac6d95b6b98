/*
 * Shows one custom kit in a full-screen dialog whose actions are driven by a KitActionListener
 * supplied before showing. showDialog creates the dialog only when the calling fragment and its
 * manager can still commit, sets the listener, then shows it. onCreateView wires a hidden action
 * bottom sheet, a glass overlay that hides that sheet, a toast sheet, and the card built from the
 * listener. onStart stretches the window to full size without dimming, and on newer Android the
 * root view is padded for the system bars.
 */
package app.kit;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smoqgames.smoqgames26.R;

import app.core.BottomSheetHelper;
import app.core.MainActivity;
import app.market.MarketActions;

/**
 * Implementing MessageCallback routes its show(String) calls into the toast sheet of this dialog.
 */
public class FullScreenKitDialog extends androidx.fragment.app.DialogFragment implements MarketActions.MessageCallback {

    public static String TAG = "FullScreenDialog";

    public interface KitActionListener {
        void onSelectKit();
        void onEditKit();

        void onDeleteKit();


        CustomKit getKit();
    }

    /**
     * Set only through setListener and not saved in the fragment arguments, so a dialog recreated
     * by the framework has no listener.
     */
    private KitActionListener listener;

    private View contentView;
    private ConstraintLayout customSheet;
    private BottomSheetBehavior sheetBehavior;

    private ViewGroup dialogContent;

    private View glassView;

    private ConstraintLayout toastSheet;
    private BottomSheetBehavior toastBehavior;
    private TextView toastText;


    /**
     * A tap on the glass overlay hides both the action sheet and the overlay itself.
     */
    private void onGlassClicked(View view) {
        collapseSheet();
    }

    // Pads the bottom of the view by the inset reported for the requested inset types.
    private static WindowInsetsCompat applyWindowInsets(View v, WindowInsetsCompat insets) {
        // Only the bottom of the system-bar insets is applied, and the left, top and right padding
        // are kept; the insets are returned as received, so child views still get them. Example: a
        // 48 px navigation bar gives 48 px of bottom padding.
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        v.setPadding(
                v.getPaddingLeft(),
                v.getPaddingTop(),
                v.getPaddingRight(),
                bottomInset
        );
        return insets;
    }

    static public FullScreenKitDialog showDialog(KitActionListener listener, Fragment controller) {
        // Showing is skipped and null returned when the controller is detached or being removed,
        // or when its manager has already saved state, since committing the dialog transaction
        // then would throw IllegalStateException; callers must handle a null result.
        boolean isFragmentValid = controller.isAdded() && !controller.isRemoving();
        if (isFragmentValid) {
            androidx.fragment.app.FragmentManager fragmentManager = controller.getParentFragmentManager();

            boolean isManagerInvalid = fragmentManager == null || fragmentManager.isStateSaved();
            if (!isManagerInvalid) {
                FullScreenKitDialog dialog = new FullScreenKitDialog();
                dialog.setListener(listener);
                dialog.show(controller.getParentFragmentManager(), TAG);
                return dialog;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 0 is STYLE_NORMAL, so only the theme changes.
        setStyle(0, R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.layout_circle_view, container, false);
        this.contentView = contentView;

        // Without a listener, for example after the framework recreates the dialog, the bare
        // layout is returned and none of the sheets, the glass view or the card are wired.
        if (listener == null) {
            return contentView;
        }

        MainActivity mainActivity = (MainActivity) getActivity();


        customSheet = (ConstraintLayout) contentView.findViewById(R.id.custom_bottom_sheet);
        dialogContent = (ViewGroup) contentView.findViewById(R.id.dialog_content);
        sheetBehavior = BottomSheetBehavior.from(customSheet);
        // The action sheet can't be dragged, so it changes state only through code such as
        // collapseSheet.
        sheetBehavior.setDraggable(false);

        toastSheet = (ConstraintLayout) contentView.findViewById(R.id.toast);
        toastBehavior = BottomSheetBehavior.from(toastSheet);
        toastText = (TextView) toastSheet.findViewById(R.id.toast_text);
        // The toast starts hidden and can't be dragged away; it appears only through show(String).
        toastBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        toastBehavior.setDraggable(false);

        glassView = contentView.findViewById(R.id.glass_view);
        glassView.setOnClickListener(this::onGlassClicked);
        // Needs sheetBehavior and glassView assigned above; the dialog opens with the action sheet
        // hidden and the glass gone.
        collapseSheet();

        // Builds the card content into the root view from the listener.
        CardFactory cardFactory = new CardFactory(this.getActivity(), (ViewGroup) contentView, listener);
        cardFactory.setup();

        TextView upperName = (TextView) contentView.findViewById(R.id.upper_name);

        View chevronContainer = contentView.findViewById(R.id.chevron_container);
        chevronContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chevron closes the whole dialog, not just the sheet.
                FullScreenKitDialog.this.dismiss();
            }
        });
        return contentView;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onStart() {
        super.onStart();
        final Dialog dialog = getDialog();
        if (dialog != null) {
            // Clearing the dim and sizing the window to match its parent in both dimensions makes
            // the dialog cover the screen; this runs in onStart, once the dialog and its window
            // exist.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // On API 35 and above, where windows draw edge to edge, the root view is padded so content
        // clears the system bars; requestApplyInsets triggers the first pass.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (contentView != null) {
                ViewCompat.setOnApplyWindowInsetsListener(contentView, (v, insets) -> applyWindowInsets(v, insets));
                ViewCompat.requestApplyInsets(contentView);
            }
        }
    }

    @Override
    public void show(String text) {
        // toastBehavior and toastText are assigned only in onCreateView when a listener exists.
        BottomSheetHelper.showLaterText(toastBehavior, text, toastText, 2000);
    }

    /**
     * Requires onCreateView to have run with a listener, since both fields are assigned there.
     */
    public void collapseSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        glassView.setVisibility(View.GONE);
    }

    public void setListener(KitActionListener listener) {
        this.listener = listener;
    }
}
