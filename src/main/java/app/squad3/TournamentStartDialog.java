/*
 * Builds the content of the tournament start dialog for the host's current formation model: its
 * asset image, its title, an optional card grid and the requirement check for the squad. The check
 * decides the confirm button. If the requirements are unmet, it reads OK and only closes the
 * dialog. If they are met, it reads Play and passes this object to TournamentPlayListener, which
 * reads its activity, squad, count and fragment to queue the join.
 */
package app.squad3;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.grid.InfoGridAdapter;
import app.sbc.SbcSquadInfo;
import app.ui.ViewHelper;

class TournamentStartDialog implements FullScreenDialog.ContentFactory {

     final TournamentsFragment fragment;

     final MainActivity activity;

     final Squad squad;

     /**
      * TournamentsFragment passes the squad rating here; it is forwarded to joinQueue.
      */
     final int count;

     TournamentStartDialog(TournamentsFragment fragment, MainActivity activity, Squad lineup, int count) {
        this.fragment = fragment;
        this.activity = activity;
        this.squad = lineup;
        this.count = count;
    }


    @Override
    public View createContent(ViewGroup viewGroup, FullScreenDialog fullScreenDialog) {
        SbcSquadInfo sbcSquadInfo = fragment.getTournamentsHost().getFormationModel();
        View v = LayoutInflater.from(activity).inflate(R.layout.dialog_tournament_start, viewGroup, false);

        // Image comes from the "tournaments" asset folder, named by sbcSquadInfo.iconName.
        Drawable drawable = new ViewHelper(activity).loadAssetDrawable("tournaments", sbcSquadInfo.iconName);
        ((ImageView) v.findViewById(R.id.tournament_image)).setImageDrawable(drawable);
        GridView gridView = (GridView) v.findViewById(R.id.gridview);
        ((TextView) v.findViewById(R.id.tournament_name)).setText(sbcSquadInfo.title);
        // With no cards, the grid is hidden instead of being left empty.
        if (sbcSquadInfo.cards != null) {
            gridView.setAdapter(new InfoGridAdapter(sbcSquadInfo.cards, activity, gridView, sbcSquadInfo.locked));
        } else {
            gridView.setVisibility(View.GONE);
        }
        // Only this boolean decides whether the confirm button can start a join.
        boolean meetsRequirements = SbcSquadFragment.updateRequirements(squad, activity, sbcSquadInfo.requirements, v);
        v.findViewById(R.id.cancel_button).setOnClickListener(view -> dismissCancel(fullScreenDialog, view));
        ViewGroup buttonView = (ViewGroup) v.findViewById(R.id.ok_button);
        TextView buttonTextView = (TextView) buttonView.findViewById(R.id.ok_button_text);
        if (!meetsRequirements) {
            buttonTextView.setText(R.string.ok);
            buttonView.setOnClickListener(view -> dismissOk(fullScreenDialog, view));
        } else {
            buttonTextView.setText(R.string.play);
            buttonView.setOnClickListener(new TournamentPlayListener(this, buttonView, sbcSquadInfo, fullScreenDialog));
        }
        return v;
    }

    /**
     * Both this and dismissCancel only close the dialog, without starting a join.
     */
    private static void dismissOk(FullScreenDialog dialog, View view) {
        dialog.dismiss();
    }

    private static void dismissCancel(FullScreenDialog dialog, View view) {
        dialog.dismiss();
    }


}
