/*
 * Shows a cup's knockout matches as a list and opens a full-screen detail dialog for a match.
 * newInstance stores the PlayoffsDataSource, which setupItems and every binding read. setupContent
 * creates the ViewHelper and sets the title. setupItems flattens the pairings into Integer round
 * markers and MatchResult entries for MatchAdapter, and bindRow draws each item as a header or a
 * match card. Row clicks and card clicks both lead to showMatchDialog, where the loading flag
 * keeps a second dialog from opening while one is shown.
 */
package app.tournament;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solvenix.smoqgames26.ui.ViewUtils;
import app.core.GridListFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.ui.ViewHelper;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

public class PlayoffsFragment extends GridListFragment {

    private PlayoffsDataSource dataSource;

    private ViewHelper loader;
    private boolean showing = false;

    /**
     * True from the moment dialog content is created until the dialog is dismissed.
     */
    boolean loading = false;

    /**
     * Gives the fragment everything it reads: the number compared with team ids to highlight
     * names, flag or club image mode, dialog badges and the pairings to list.
     */
    public interface PlayoffsDataSource {

        int getRoundCount();

        boolean isFlagged();

        Drawable getBadge(int nationId);

        List<MatchPairing> getEliminations();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.wc_groups_layout_new, viewGroup, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();
        // The ViewHelper is only created here, so bindMatch, which uses it, works only after
        // setupContent has run.
        loader = new ViewHelper(activity);
        TextView upperName = (TextView) rootView.findViewById(R.id.upper_name);
        upperName.setText(activity.getString(R.string.playoffs));
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    @Override
    public void setupItems() {
        TextView noEliminationsText = (TextView) rootView.findViewById(R.id.no_eleminations_text);

        int visibility;
        List<MatchPairing> matchPairings = dataSource.getEliminations();

        if (!matchPairings.isEmpty()) {
            // Round marker 1, first legs, round marker 2, second legs.
            List<Object> roundNumbers = new ArrayList();

            // With two pairings A and B the list becomes [1, A.left, B.left, 2, A.right, B.right],
            // six rows, and bindRow shows the Integers as matchday headers.
            roundNumbers.add(1);
            for (MatchPairing matchPairing : matchPairings) {
                roundNumbers.add(matchPairing.left);
            }
            roundNumbers.add(2);
            for (MatchPairing matchPairing : matchPairings) {
                roundNumbers.add(matchPairing.right);
            }
            this.showMatches(roundNumbers);
            // 8 and 0 are View.GONE and View.VISIBLE: the empty-state text is hidden when there
            // are pairings and shown otherwise, and in that case no adapter is set here.
            visibility = 8;
        } else {
            visibility = 0;
        }
        noEliminationsText.setVisibility(visibility);
    }


    private void showMatches(final List<Object> items) {
        // The listener closes over items so onClick3 can map a clicked position back to its entry;
        // only played MatchResult rows open the dialog, and header rows do nothing.
        listAdapter = new MatchAdapter(items, this.activity, new MatchAdapter.MatchClickListener() {
            @Override
            public void onBindMatch(final MatchAdapter.MatchViewHolder matchViewHolder, Object obj) {
                PlayoffsFragment.this.bindRow(matchViewHolder, obj);
            }

            public void onClick3(View view, int pos) {
                if (items.get(pos) instanceof MatchResult) {
                    MatchResult matchResult = (MatchResult) items.get(pos);
                    if (matchResult.isPlayed()) {
                        PlayoffsFragment.this.showMatchDialog(matchResult);
                    }
                }
            }
        });
        this.recyclerView.setAdapter(this.listAdapter);
    }


    /**
     * Every item must be a MatchResult or an Integer, since anything else is cast to Integer for
     * the header text. A match row hides matchday_text and shows main_button, and a header does
     * the reverse, so a recycled row switches correctly between the two kinds.
     */
    private void bindRow(MatchAdapter.MatchViewHolder matchViewHolder, Object obj) {
        TextView textView = (TextView) matchViewHolder.itemView.findViewById(R.id.matchday_text);
        ViewGroup viewGroup = (ViewGroup) matchViewHolder.itemView.findViewById(R.id.main_button);
        if (obj instanceof MatchResult) {
            this.bindMatch((MatchResult) obj, (ViewGroup) matchViewHolder.itemView);
            textView.setVisibility(View.GONE);
            viewGroup.setVisibility(View.VISIBLE);
            return;
        }
        textView.setVisibility(View.VISIBLE);
        textView.setText(activity.getString(R.string.matchday, (Integer) obj));
        viewGroup.setVisibility(View.GONE);
    }


    private void bindMatch(final MatchResult matchResult, ViewGroup viewGroup) {
        // Both badges follow the data source's isFlagged choice and are looked up by team id.
        Drawable homeDrawable = loader.getFlagOrHerbDrawable(dataSource.isFlagged(), matchResult.getHome().id);
        Drawable awayDrawable = loader.getFlagOrHerbDrawable(dataSource.isFlagged(), matchResult.getAway().id);
        this.fillMatchCard(matchResult, viewGroup, matchResult.isPlayed(), matchResult.getIndex(), homeDrawable, awayDrawable, matchResult.getHomeGoals(), matchResult.getAwayGoals(), matchResult.getHome().name, matchResult.getAway().name);
    }


    private void fillMatchCard(final MatchResult matchResult, ViewGroup viewGroup, boolean played, int index, Drawable drawable, Drawable drawable2, int homeGoals, int awayGoals, String homeName, String awayName) {
        // The home badge goes into flag or club and the away badge into the matching _2 view, so
        // only the image pair for the current mode is filled. Scores show as "-" until the match
        // is played. A name is drawn in WCColorPrimary when its team id equals getRoundCount,
        // otherwise white.
        int awayBadgeId;
        if (dataSource.isFlagged()) {
            ((ImageView) viewGroup.findViewById(R.id.flag)).setImageDrawable(drawable);
            awayBadgeId = R.id.flag_2;
        } else {
            ((ImageView) viewGroup.findViewById(R.id.club)).setImageDrawable(drawable);
            awayBadgeId = R.id.club_2;
        }
        ((ImageView) viewGroup.findViewById(awayBadgeId)).setImageDrawable(drawable2);
        ((TextView) viewGroup.findViewById(R.id.name)).setText(homeName);
        ((TextView) viewGroup.findViewById(R.id.name_2)).setText(awayName);
        ((TextView) viewGroup.findViewById(R.id.goals)).setText(played ? String.valueOf(homeGoals) : "-");
        ((TextView) viewGroup.findViewById(R.id.goals_2)).setText(played ? String.valueOf(awayGoals) : "-");

        ((TextView) viewGroup.findViewById(R.id.name)).setTextColor(matchResult.getHome().id == dataSource.getRoundCount() ?
                ContextCompat.getColor(activity, R.color.WCColorPrimary) : ContextCompat.getColor(activity, R.color.white));
        ((TextView) viewGroup.findViewById(R.id.name_2)).setTextColor(matchResult.getAway().id == dataSource.getRoundCount() ?
                ContextCompat.getColor(activity, R.color.WCColorPrimary) : ContextCompat.getColor(activity, R.color.white));

        // The card's click target opens the dialog directly, without the isPlayed check that
        // onClick3 makes for the whole row.
        ViewUtils.clickableView(viewGroup).setOnClickListener(v -> onMatchClick(matchResult, v));
    }

    private void onMatchClick(MatchResult matchResult, View view) {
        showMatchDialog(matchResult);
    }


    /**
     * The data source is assigned straight to the field, not passed through fragment arguments, so
     * only instances built here have it.
     */
    public static PlayoffsFragment newInstance(PlayoffsDataSource dataSource) {
        PlayoffsFragment matchesFragment = new PlayoffsFragment();
        matchesFragment.dataSource = dataSource;
        return matchesFragment;
    }

    private void showMatchDialog(final MatchResult matchResult) {
        if (loading) {
            return;
        }

        FullScreenDialog.showIn(this, new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup p1, FullScreenDialog fullScreenDialog) {
                // Raising the flag inside createContent means it covers the time the dialog is on
                // screen; the dismiss listener below lowers it again.
                PlayoffsFragment.this.loading = true;
                // The score is home goals then away goals joined by a colon, e.g. 2:1.
                View inflate = PlayoffsFragment.this.layoutInflater.inflate(R.layout.dialog_cup_match, p1, false);
                ((TextView) inflate.findViewById(R.id.score_view)).setText(matchResult.getHomeGoals() + ":" + matchResult.getAwayGoals());
                // Dialog badges come from the data source's getBadge, not from the ViewHelper used
                // for list rows.
                Drawable teamBadge = PlayoffsFragment.this.dataSource.getBadge(matchResult.getHome().id);
                Drawable teamBadge2 = PlayoffsFragment.this.dataSource.getBadge(matchResult.getAway().id);
                ((TextView) inflate.findViewById(R.id.team1_name)).setText(matchResult.getHome().name);
                ((TextView) inflate.findViewById(R.id.team2_name)).setText(matchResult.getAway().name);
                ((ImageView) inflate.findViewById(R.id.clan1_badge)).setImageDrawable(teamBadge);
                ((ImageView) inflate.findViewById(R.id.clan2_badge)).setImageDrawable(teamBadge2);

                List<MatchTally> goalScorers = matchResult.getGoalScorers();
                // A null scorer list becomes an empty one, so MatchInfoAdapter always gets a list
                // and the goals view just shows no rows.
                if (goalScorers == null) {
                    goalScorers = new ArrayList<>();
                }
                MatchInfoAdapter matchInfoAdapter = new MatchInfoAdapter(goalScorers, (MainActivity) PlayoffsFragment.this.activity, PlayoffsFragment.this.layoutInflater);
                ((ListView) inflate.findViewById(R.id.match_goals)).setAdapter(matchInfoAdapter);

                // Clearing loading here is what lets the next match dialog open; without it every
                // later showMatchDialog call would return early.
                fullScreenDialog.setDismissListener(new Runnable() {
                    @Override
                    public void run() {
                        PlayoffsFragment.this.loading = false;
                    }
                });

                return inflate;
            }
        });
    }

}
