/*
 * Full-screen dialog that shows a card with its options, plus a bottom sheet for extra content.
 * The static show creates the dialog only when the host fragment can commit, setContents stores
 * the model, and onCreateView builds the views from that model. Afterwards, setContent and
 * showStats fill and expand the sheet, while show(String) raises a short toast sheet. showSheet
 * and hideSheet keep the sheet and the glass overlay behind it in step. Dismissing the dialog
 * notifies the model.
 */
package app.core;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.market.MarketActions;

import app.cardactions.CardOptionsView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.util.List;

import packs.ScreenUtils;

import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class FullScreenDialog extends androidx.fragment.app.DialogFragment implements MarketActions.MessageCallback {

    public static String DIALOG_TAG = "FullScreenDialog";

    /**
     * Set only through setContents before the dialog is shown; a dialog the framework recreates
     * gets none, and onCreateView then returns the bare layout.
     */
    private CardOptionsView.CardOptionsModel dialogContents;
    private ViewGroup dialogContent;
    private BottomSheetBehavior sheetBehavior;
    private View glassView;
    private ViewGroup cardView;
    /**
     * Used as the parent for layout parameters when the stats view is inflated.
     */
    private ConstraintLayout customSheet;
    private ConstraintLayout toastLayout;
    private TextView toastText;
    private BottomSheetBehavior toastBehavior;
    private View chevronContainer;
    private View rootView;

    /**
     * Tapping the glass behind the sheet closes only the sheet, not the dialog.
     */
    private void onGlassClicked(View view) {
        hideSheet();
    }

    // Pads the view's bottom by the inset so content stays clear of the system bars.
    private static WindowInsetsCompat applyInsets(View view, WindowInsetsCompat insets) {
        // Only the bottom padding changes; the other three sides keep their padding, and the
        // insets are returned unchanged so children still receive them.
        int bottomInset = insets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), bottomInset);
        return insets;
    }

    public static void show(CardOptionsView.CardOptionsModel model, Fragment fragment) {
        // The fragment must be attached and not being removed, and its manager must not have saved
        // state, because committing the show after state is saved throws IllegalStateException.
        if (fragment.isAdded() && !fragment.isRemoving()) {
            androidx.fragment.app.FragmentManager manager = fragment.getParentFragmentManager();
            if (manager != null && !manager.isStateSaved()) {
                FullScreenDialog dialog = new FullScreenDialog();
                dialog.setContents(model);
                dialog.show(fragment.getParentFragmentManager(), DIALOG_TAG);
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setStyle(0, com.smoqgames.smoqgames26.R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        super.onCreateView(inflater, group, bundle);
        View circleView = inflater.inflate(com.smoqgames.smoqgames26.R.layout.layout_circle_view, group, false);
        rootView = circleView;
        // Without contents none of the fields below are set, so methods that touch the sheet, the
        // glass or the card cannot be used on such a dialog.
        if (dialogContents == null) {
            return circleView;
        }
        MainActivity activity = (MainActivity) getActivity();
        customSheet = circleView.findViewById(com.smoqgames.smoqgames26.R.id.custom_bottom_sheet);
        dialogContent = circleView.findViewById(com.smoqgames.smoqgames26.R.id.dialog_content);
        sheetBehavior = BottomSheetBehavior.from(customSheet);
        // Both sheets are made non-draggable so they move only when code sets their state.
        sheetBehavior.setDraggable(false);
        toastLayout = circleView.findViewById(com.smoqgames.smoqgames26.R.id.toast);
        toastBehavior = BottomSheetBehavior.from(toastLayout);
        toastText = toastLayout.findViewById(com.smoqgames.smoqgames26.R.id.toast_text);
        // The toast starts hidden, which showDelayed requires before it will show a message.
        toastBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        toastBehavior.setDraggable(false);
        FullScreenDialog dialog = this;
        glassView = circleView.findViewById(com.smoqgames.smoqgames26.R.id.glass_view);
        glassView.setOnClickListener(view3 -> dialog.onGlassClicked(view3));
        // The options sheet and its glass start hidden.
        hideSheet();
        // TalkBack mode comes from the app's own TALKBACK setting and is false when there is no
        // activity.
        boolean talkback = activity != null && activity.getCardFactory().getSettings().isEnabled("TALKBACK");
        new CardOptionsView(activity, this, (ViewGroup) circleView, dialogContents, talkback).show();
        cardView = circleView.findViewById(com.smoqgames.smoqgames26.R.id.card);
        ((TextView) circleView.findViewById(com.smoqgames.smoqgames26.R.id.upper_name)).setText(dialogContents.getSubtitle());
        View clubTextContainer = circleView.findViewById(com.smoqgames.smoqgames26.R.id.club_text_container);
        clubTextContainer.setVisibility(View.VISIBLE);
        ((TextView) clubTextContainer.findViewById(com.smoqgames.smoqgames26.R.id.club_text)).setText(dialogContents.getDescription());
        chevronContainer = circleView.findViewById(com.smoqgames.smoqgames26.R.id.chevron_container);
        // The chevron closes the whole dialog, which leads to onDismiss.
        chevronContainer.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                FullScreenDialog.this.dismiss();
            }
        });
        return circleView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() can be null, so the window is changed only when a dialog exists.
        if (dialog != null) {
            dialog.getWindow().clearFlags(2);
            dialog.getWindow().setLayout(-1, -1);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Inset padding applies only on API 35 and above; requestApplyInsets makes the listener
        // run now rather than at the next inset change.
        if (Build.VERSION.SDK_INT >= 35) {
            View root = rootView;
            if (root != null) {
                ViewCompat.setOnApplyWindowInsetsListener(root, (view2, insets) -> applyInsets(view2, insets));
                ViewCompat.requestApplyInsets(rootView);
            }
        }
    }

    @Override
    public void show(String message) {
        // The toast appears after 500 ms and hides 2000 ms later. A message that arrives while the
        // toast is still visible is dropped, because showDelayed refuses a sheet that is not
        // hidden.
        BottomSheetHelper.showLaterText(toastBehavior, message, toastText, 2000);
    }

    @Override
    public void onDismiss(DialogInterface di) {
        super.onDismiss(di);
        // Null when the dialog was built without contents.
        CardOptionsView.CardOptionsModel model = dialogContents;
        if (model != null) {
            model.onDismiss();
        }
    }

    public StatsAdapter createStatsAdapter() {
        List stats = dialogContents.getStats();
        return new StatsAdapter(stats, getActivity(), new StatsAdapter.Binder() {
            public void bind(StatsAdapter.StatHolder holder, StatRow stat) {
                holder.nameText.setText(stat.name);
                // Shows the number when the stat has no text and the text otherwise; text must not
                // be null, or isEmpty throws.
                boolean empty = stat.text.isEmpty();
                holder.valueText.setText(empty ? String.valueOf(stat.value) : stat.text);
            }
        });
    }


    /**
     * Rebuilds the card and its options from the current state of the contents.
     */
    public void setupContent() {
        // Needs onCreateView to have run with contents, since cardView and rootView are used
        // directly.
        MainActivity activity = (MainActivity) getActivity();
        boolean talkback = activity != null && activity.getCardFactory().getSettings().isEnabled("TALKBACK");
        // Clears the old card first so the rebuilt view is not added beside it.
        cardView.removeAllViews();
        new CardOptionsView(activity, this, (ViewGroup) rootView, dialogContents, talkback).show();
    }

    public void hideSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_HIDDEN);
        glassView.setVisibility(View.GONE);
    }

    public interface ContentBuilder {
        View buildView(ViewGroup group, FullScreenDialog dialog);
    }

    public void setContents(CardOptionsView.CardOptionsModel model) {
        dialogContents = model;
    }

    public void showSheet() {
        sheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
        glassView.setVisibility(View.VISIBLE);
    }

    /**
     * Replaces whatever the sheet held, then expands the sheet with the glass shown.
     */
    public void setContent(ContentBuilder builder) {
        dialogContent.removeAllViews();
        ViewGroup group = dialogContent;
        group.addView(builder.buildView(group, this));
        showSheet();
    }

    public void showStats() {
        MainActivity activity = (MainActivity) getActivity();
        setContent(new ContentBuilder() {
            public View buildView(ViewGroup group, FullScreenDialog dialog) {
                // Inflated against customSheet for layout parameters but not attached; setContent
                // adds the view to dialogContent.
                View view = activity.getLayoutInflater().inflate(com.smoqgames.smoqgames26.R.layout.dialog_stats, customSheet, false);
                RecyclerView list = view.findViewById(com.smoqgames.smoqgames26.R.id.recycle_list);
                list.setLayoutManager(new LinearLayoutManager(getActivity()));
                // Rows are spaced at half the usual screen spacing.
                list.addItemDecoration(new SpacingDecoration(ScreenUtils.getSpacing(getActivity()) / 2));
                list.setAdapter(createStatsAdapter());
                return view;
            }
        });
    }

}
