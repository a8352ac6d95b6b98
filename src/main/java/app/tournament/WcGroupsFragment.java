/*
 * Lists one group's matches as rows, with a matchday header before every eighteen matches, and
 * opens a full-screen dialog with the score and scorers for a match. setupItems builds a mixed
 * list of Integer headers and MatchResult rows and hands it to a MatchAdapter, whose bind callback
 * dispatches on the item type. It then scrolls toward the user's team's first unplayed match. Team
 * images, names and the own-team id come through WcGroupsCallbacks, which WcGroupsPresenter
 * supplies. The dialogShown flag keeps a second dialog from opening while one is up.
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

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.core.GridListFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import com.solvenix.smoqgames26.ui.ViewUtils;
import app.ui.ViewHelper;

public class WcGroupsFragment extends GridListFragment {

    /**
     * Set when the dialog content is built and cleared by the dialog's dismiss listener; while it
     * is true, showMatchDetails returns at once.
     */
    boolean dialogShown = false;

    private WcGroupsCallbacks callbacks;
    private int groupIndex;
    private ViewHelper imageLoader;
    private boolean pending = false;

    public interface WcGroupsCallbacks {
        int getMyTeamId();
        GroupStandings getGroup(int group);
        boolean isNational();
        Drawable getBadge(int position);
    }

    public static WcGroupsFragment newInstance(WcGroupsCallbacks wcGroupsFragment) {
        WcGroupsFragment fragment = new WcGroupsFragment();
        fragment.callbacks = wcGroupsFragment;
        return fragment;
    }

    private void onMatchClicked(MatchResult match, View row) {
        showMatchDetails(match);
    }

    /**
     * Adapter clicks open details only for a MatchResult that has been played; header positions
     * and unplayed matches do nothing.
     */
    private void setupAdapter(final List items) {
        listAdapter = new MatchAdapter(items, activity, new MatchAdapter.MatchClickListener() {
            @Override
            public void onClick3(View view, int position) {
                if (items.get(position) instanceof MatchResult) {
                    MatchResult match = (MatchResult) items.get(position);
                    if (match.isPlayed()) {
                        showMatchDetails(match);
                    }
                }
            }

            @Override
            public void onBindMatch(MatchAdapter.MatchViewHolder holder, Object item) {
                bindRow(holder, item);
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Items are either a MatchResult or the Integer matchday from setupItems; anything else fails
     * the Integer cast.
     */
    private void bindRow(MatchAdapter.MatchViewHolder holder, final Object item) {
        TextView textView = holder.itemView.findViewById(R.id.matchday_text);
        ViewGroup mainButton = holder.itemView.findViewById(R.id.main_button);

        if (item instanceof MatchResult) {
            MatchResult match = (MatchResult) item;
            bindMatch(match, (ViewGroup) holder.itemView);
            textView.setVisibility(View.GONE);
            mainButton.setVisibility(View.VISIBLE);
        } else {
            mainButton.setVisibility(View.GONE);
            textView.setVisibility(View.VISIBLE);
            int matchDay = (Integer) item;
            textView.setText(activity.getString(R.string.matchday, matchDay));
        }
    }

    private void bindMatch(MatchResult match, ViewGroup mainView) {
        Drawable homeDrawable = imageLoader.getFlagOrHerbDrawable(callbacks.isNational(), match.getHome().id);
        Drawable awayDrawable = imageLoader.getFlagOrHerbDrawable(callbacks.isNational(), match.getAway().id);
        bindMatchRow(match, mainView, match.isPlayed(), match.getIndex(), homeDrawable, awayDrawable, match.getHomeGoals(), match.getAwayGoals(), match.getHome().name, match.getAway().name);
    }

    /**
     * An unplayed match shows "-" for both scores. A team whose id equals getMyTeamId has its name
     * drawn in the primary color, and every other team in white.
     */
    private void bindMatchRow(MatchResult match, final ViewGroup row, boolean played, int i, Drawable home, Drawable away, int scoreHome, int scoreAway, String nameHome, String nameAway) {
        boolean national = callbacks.isNational();
        ImageView h = row.findViewById(national ? R.id.flag : R.id.club);
        ImageView a  = row.findViewById(national ? R.id.flag_2 : R.id.club_2);

        h.setImageDrawable(home);
        a.setImageDrawable(away);

        ((TextView)row.findViewById(R.id.name)).setText(nameHome);
        ((TextView)row.findViewById(R.id.name_2)).setText(nameAway);
        ((TextView)row.findViewById(R.id.goals)).setText(played ? String.valueOf(scoreHome) : "-");
        ((TextView)row.findViewById(R.id.goals_2)).setText(played ? String.valueOf(scoreAway) : "-");

        ((TextView)row.findViewById(R.id.name)).setTextColor(
                match.getHome().id == callbacks.getMyTeamId() ? ContextCompat.getColor(activity, R.color.WCColorPrimary) : ContextCompat.getColor(activity, R.color.white));
        ((TextView)row.findViewById(R.id.name_2)).setTextColor(
                match.getAway().id == callbacks.getMyTeamId() ? ContextCompat.getColor(activity, R.color.WCColorPrimary) : ContextCompat.getColor(activity, R.color.white));

        // Clicking the row calls showMatchDetails for its match, played or not.
        ViewUtils.clickable(row).setOnClickListener(view -> onMatchClicked(match, view));
    }

    private void showMatchDetails(final MatchResult match) {
        // Ignores clicks while a detail dialog is already showing.
        if (dialogShown) {
            return;
        }

        FullScreenDialog.ContentFactory contentFactory = new FullScreenDialog.ContentFactory() {

            @Override
            public View createContent(ViewGroup container, FullScreenDialog dialog) {
                // Cleared again by the dismiss listener set below.
                dialogShown = true;
                View dialogView = layoutInflater.inflate(R.layout.dialog_cup_match, container, false);

                TextView scoreTextView = dialogView.findViewById(R.id.score_view);
                scoreTextView.setText(match.getHomeGoals() + ":" + match.getAwayGoals());
                
                Drawable homeClubBadge = callbacks.getBadge(match.getHome().id);
                Drawable awayClubBadge = callbacks.getBadge(match.getAway().id);

                TextView homeName = dialogView.findViewById(R.id.team1_name);
                homeName.setText(match.getHome().name);
                TextView awayName = dialogView.findViewById(R.id.team2_name);
                awayName.setText(match.getAway().name);

                ImageView homeBadge = dialogView.findViewById(R.id.clan1_badge);
                homeBadge.setImageDrawable(homeClubBadge);
                ImageView awayBadge = dialogView.findViewById(R.id.clan2_badge);
                awayBadge.setImageDrawable(awayClubBadge);

                // A null scorer list becomes an empty one, so the adapter always gets a list.
                List matchGoals = match.getGoalScorers();
                if (matchGoals == null) {
                    matchGoals = new ArrayList<>();
                }

                MatchInfoAdapter matchInfoAdapter = new MatchInfoAdapter(matchGoals, (MainActivity) activity, layoutInflater);
                ListView matchGoalsList = dialogView.findViewById(R.id.match_goals);
                matchGoalsList.setAdapter(matchInfoAdapter);

                dialog.setDismissListener(new Runnable() {
                    @Override
                    public void run() {
                        dialogShown = false;
                    }
                });

                return dialogView;
            }
        };

        FullScreenDialog.showIn(this, contentFactory);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.wc_groups_layout_new, parent, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();

        imageLoader = new ViewHelper(activity);

        TextView upperName = rootView.findViewById(R.id.upper_name);
        upperName.setText(activity.getString(R.string.group_stage));
    }

    @Override
    public int getSpanCount() {
        return 1;
    }

    /**
     * Rebuilds the whole list from the group at groupIndex each time, then resets the scroll
     * position.
     */
    @Override
    public void setupItems() {
        GroupStandings items = callbacks.getGroup(groupIndex);
        List<MatchResult> matches = items.getMatches();
        List<Object> data = new ArrayList<>();
        int scrollPos = -1;
        boolean playableScroll = false;

        for (int i = 0; i < matches.size(); i++) {
            // Adds a header before matches 0, 18, 36 and so on, holding 1, 2, 3: for example, 40
            // matches give headers 1, 2 and 3 and 43 items.
            if (i % 18 == 0) {
                data.add(i / 18 + 1);
            }
            
            data.add(matches.get(i));
            
            // scrollPos keeps the index of the first unplayed match involving the user's team;
            // playableScroll notes that some match is unplayed.
            if (!matches.get(i).isPlayed()) {
                if (matches.get(i).involvesTeam(callbacks.getMyTeamId()) && scrollPos == -1) {
                    scrollPos = i;
                }
                playableScroll = true;
            }
        }

        setupAdapter(data);

        // For example, scrollPos 40 gives page 40 / 18 - 1 = 1 and position 1 * 18 + 1 = 19, the
        // header for matchday 2. A scrollPos of 18 or less, or no unplayed match, scrolls to the
        // top.
        if (playableScroll && scrollPos > 18) {
            // every block of 18 matches is preceded by one matchday header row
            int page = scrollPos / 18 - 1;
            recyclerView.scrollToPosition(page * 18 + page);
        } else {
            recyclerView.scrollToPosition(0);
        }
    }
}
