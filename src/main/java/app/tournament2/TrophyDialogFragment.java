/*
 * A full-screen dialog showing one trophy's name, image and win count. show checks that the host
 * fragment can still commit a dialog, then sets the TrophyEntry before showing it. onCreateView
 * fills the views from that entry. onResume removes dimming and stretches the window, and on API
 * 35 and later the content is padded above the system bars. Dismissing the dialog clears the
 * entry.
 */
package app.tournament2;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.ui.ViewHelper;
import trophies.TrophyEntry;

public class TrophyDialogFragment extends DialogFragment {
    /**
     * Fragment tag used for every shown instance.
     */
    public static String TAG = "FullScreenDialog";
    private View contentView;
    /**
     * Held only in a field, not in the fragment arguments. When it is null, onCreateView returns
     * the layout unfilled.
     */
    private TrophyEntry tournament;

    /**
     * Replaces only the bottom padding with the bottom inset of Type.systemBars(). The insets are returned
     * unconsumed.
     */
    private static WindowInsetsCompat applyBottomInset(View view, WindowInsetsCompat insets) {
        Insets insetsForType = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), insetsForType.bottom);
        return insets;
    }

    /**
     * Shows the trophy dialog if the given fragment can still host it.
     */
    public static void show(TrophyEntry tournament, Fragment fragment) {
        // Skips a host that is detached or being removed.
        if (fragment.isAdded() && !fragment.isRemoving()) {
            FragmentManager manager = fragment.getFragmentManager();
            // Showing after the state has been saved would make the fragment commit throw
            // IllegalStateException, so the dialog is not shown in that case.
            if (manager != null && !manager.isStateSaved()) {
                TrophyDialogFragment dialog = new TrophyDialogFragment();
                dialog.setTournament(tournament);
                dialog.show(fragment.getFragmentManager(), TAG);
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The style must be set in onCreate, before the dialog is built, for FullScreenDialogStyle
        // to take effect.
        setStyle(DialogFragment.STYLE_NORMAL,
                R.style.FullScreenDialogStyle);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        contentView = inflater.inflate(R.layout.layout_trophy_circle_view, container, false);
        // With no entry, the inflated layout is returned without any text or image set.
        if (tournament == null) {
            return contentView;
        }

        final MainActivity activity = (MainActivity) getActivity();
        TextView nameText = (TextView) contentView.findViewById(R.id.upper_name);
        nameText.setText(tournament.name);

        ViewHelper viewHelper = new ViewHelper(activity);
        ImageView trophyImage = (ImageView) contentView.findViewById(R.id.trophy);
        // The trophy id, such as t12, serves as the image key here.
        trophyImage.setImageDrawable(viewHelper.loadAssetDrawable("tournaments", tournament.id));

        TextView countText = (TextView) contentView.findViewById(R.id.count);
        countText.setText(String.valueOf(tournament.count));

        return contentView;
    }

    @Override
    public void onResume() {
        super.onResume();

        Dialog dialog = getDialog();
        if (dialog != null) {
            // Runs on every resume, once the dialog window exists. It turns off background dimming
            // and makes the window fill the screen in both directions.
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The listener reapplies the bottom padding whenever insets change, and requestApplyInsets
        // triggers the first pass.
        if (Build.VERSION.SDK_INT >= 35 && contentView != null) {
            ViewCompat.setOnApplyWindowInsetsListener(contentView, TrophyDialogFragment::applyBottomInset);
            ViewCompat.requestApplyInsets(contentView);
        }
    }

    /**
     * Must be called before the view is created, as show does, or onCreateView leaves the layout
     * empty.
     */
    public void setTournament(TrophyEntry tournament) {
        this.tournament = tournament;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Drops the entry on dismiss, so any later view creation takes the empty-layout path.
        if (tournament != null) {
            tournament = null;
        }

    }
}
