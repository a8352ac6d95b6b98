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
import androidx.core.view.s0_2;
import androidx.core.view.u1_2;
import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.kitcreator.CustomKit;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.smoqgames.smoqgames26.R;

import app.core.BottomSheetHelper;
import app.core.MainActivity;
import app.market.MarketActions;

/**
 * Full-screen dialog for one kit. It has a hidden bottom sheet, a glass overlay that collapses the
 * sheet when tapped, and a separate sheet for short toast messages.
 */
public class FullScreenKitDialog extends androidx.fragment.app.e_2 implements MarketActions.MessageCallback {

    public static String TAG = "FullScreenDialog";

    public interface KitActionListener {
        void onSelectKit();
        void onEditKit();

        void onDeleteKit();


        CustomKit getKit();
    }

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
     * Hides the sheet and the overlay together, so the overlay never stays visible over a closed
     * sheet.
     */
    private void onGlassClicked(View view) {
        collapseSheet();
    }

    // Pads the bottom of the view by the inset reported for the requested inset types.
    private static u1_2 applyWindowInsets(View v, u1_2 insets) {
        int bottomInset = insets.f(u1_2.m_2.e()).d;
        v.setPadding(
                v.getPaddingLeft(),
                v.getPaddingTop(),
                v.getPaddingRight(),
                bottomInset
        );
        return insets;
    }

    /**
     * Returns null and shows nothing unless both the controller checks and the fragment manager
     * checks pass. Callers must handle a null dialog.
     */
    static public FullScreenKitDialog showDialog(KitActionListener listener, Fragment controller) {
        boolean isFragmentValid = controller.o0() && !controller.t0();
        if (isFragmentValid) {
            androidx.fragment.app.w_2 fragmentManager = controller.O();

            boolean isManagerInvalid = fragmentManager == null || fragmentManager.P0();
            if (!isManagerInvalid) {
                FullScreenKitDialog dialog = new FullScreenKitDialog();
                // The listener must be set before the call below. Content setup returns only the
                // bare layout when the listener is null.
                dialog.setListener(listener);
                dialog.l2(controller.O(), TAG);
                return dialog;
            }
        }
        return null;
    }

    @Override
    public void D0(Bundle savedInstanceState) {
        super.D0(savedInstanceState);
        j2(0, R.style.FullScreenDialogStyle);
    }

    @Override
    public View H0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.H0(inflater, container, savedInstanceState);

        View contentView = inflater.inflate(R.layout.layout_circle_view, container, false);
        this.contentView = contentView;

        // With no listener, the sheets, glass view and card are never bound, so collapseSheet and
        // show would hit null fields.
        if (listener == null) {
            return contentView;
        }

        MainActivity mainActivity = (MainActivity) A();


        customSheet = (ConstraintLayout) contentView.findViewById(R.id.custom_bottom_sheet);
        dialogContent = (ViewGroup) contentView.findViewById(R.id.dialog_content);
        sheetBehavior = BottomSheetBehavior.m0(customSheet);
        sheetBehavior.G0(false);

        toastSheet = (ConstraintLayout) contentView.findViewById(R.id.toast);
        toastBehavior = BottomSheetBehavior.m0(toastSheet);
        toastText = (TextView) toastSheet.findViewById(R.id.toast_text);
        toastBehavior.U0(BottomSheetBehavior.STATE_HIDDEN);
        toastBehavior.G0(false);

        glassView = contentView.findViewById(R.id.glass_view);
        glassView.setOnClickListener(this::onGlassClicked);
        // This must run after glassView and sheetBehavior are assigned, because collapseSheet uses
        // both.
        collapseSheet();

        CardFactory cardFactory = new CardFactory(this.A(), (ViewGroup) contentView, listener);
        cardFactory.setup();

        TextView upperName = (TextView) contentView.findViewById(R.id.upper_name);

        View chevronContainer = contentView.findViewById(R.id.chevron_container);
        chevronContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FullScreenKitDialog.this.Y1();
            }
        });
        return contentView;
    }

    @Override
    public void Y1() {
        super.Y1();
    }

    @Override
    public void a1() {
        super.a1();
        final Dialog dialog = b2();
        if (dialog != null) {
            // When a dialog exists, its window loses the dim behind it and is sized to match the
            // parent in both directions.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void c1(View view, Bundle savedInstanceState) {
        super.c1(view, savedInstanceState);
        // Inset padding is installed only on API 35 and newer, and only when contentView was
        // inflated.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            if (contentView != null) {
                s0_2.u0(contentView, (v, insets) -> applyWindowInsets(v, insets));
                s0_2.g0(contentView);
            }
        }
    }

    @Override
    public void show(String text) {
        // Relies on toastBehavior and toastText, which are set only when the dialog was built with
        // a listener.
        BottomSheetHelper.showLaterText(toastBehavior, text, toastText, 2000);
    }

    public void collapseSheet() {
        sheetBehavior.U0(BottomSheetBehavior.STATE_HIDDEN);
        glassView.setVisibility(View.GONE);
    }

    public void setListener(KitActionListener listener) {
        this.listener = listener;
    }
}
