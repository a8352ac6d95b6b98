/*
 * Shows the Champions screen for a ChampionsHost: a connecting view while sign-in is checked and
 * the record is fetched, then the record, the play, finish and leaderboards buttons and a ladder
 * of ranks with their reward tiers. setupContent chains host.checkLogin and then host.fetchStats,
 * and only after both succeed binds the buttons and rebuilds the ladder. setupItems builds the
 * adapter, which calls bindRow for each row with the neighbouring rows' minPoints so the progress
 * marker and connecting bars can be placed. Finishing goes through showPlayPrompt or
 * showRankDialog to host.submitResult with this fragment's session id.
 */
package com.solvenix.smoqgames26.champions;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.solvenix.smoqgames26.match.RankTables;
import com.solvenix.smoqgames26.seasonsobjectives.SeasonRewardsFragment;
import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.UUID;

import com.solvenix.smoqgames26.ui.ViewUtils;
import app.core.GridListFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.core.ThrottledClickListener;
import app.dialog.FullScreenDialog;
import app.dialog.MessagePresenter;
import app.ui.ViewHelper;
import draft.DraftMasterFragment;
import game.reward.ItemReward;

public class ChampionsFragment extends GridListFragment {
    private ChampionsHost host;
    private View futChampLayout;
    private View connectingLayout;
    /**
     * A fresh random id per fragment instance, sent with every submission made from it.
     */
    private String sessionId = UUID.randomUUID().toString();

    /**
     * under is the previous row's minPoints (0 on row 0) and maxRank the next row's (0 on the last
     * row); progress is the same pickFirst value the host uses to mark the selected row.
     */
    private void bindRow(ChampionsRanksAdapter.RankViewHolder holder, ChampionsEntry entry, int index, int rowCount, int under, int maxRank) {
        int progress = RankTables.pickFirst(host.getWins(), host.getLoses());
        holder.xpBarUpperProgress.setBackgroundColor(activity.getColor(R.color.ChampionsLine));
        holder.xpBarUpperPrev.setBackgroundColor(activity.getColor(R.color.ChampionsLine));
        holder.xpBarUpperProgressHalf.setBackgroundColor(activity.getColor(R.color.ChampionsLine));

        holder.rewardContainer.setSelected(entry.selected);
        holder.name.setText(entry.opponent.name);

        int myRank = entry.opponent.minPoints;
        // The starting row with 0 points shows no wins text; other rows use the plural form with
        // minPoints as both the quantity and the argument.
        if (myRank > 0) {
            holder.winsNeeded.setText(activity.getResources().getQuantityString(R.plurals.many_wins
                    , myRank, myRank));
        } else {
            holder.winsNeeded.setText("");
        }

        holder.shield.setImageDrawable(entry.opponent.icon);

        ItemReward itemReward1 = new ItemReward(entry.opponent.tierOneText);

        // Each container is cleared before its reward is shown, so a recycled row does not keep
        // the reward views of the row it showed before.
        holder.rewardContainer1.removeAllViews();
        itemReward1.show((MainActivity) activity, holder.rewardContainer1, true);

        ItemReward itemReward2 = new ItemReward(entry.opponent.tierTwoText);

        holder.rewardContainer2.removeAllViews();
        itemReward2.show((MainActivity) activity, holder.rewardContainer2, true);

        ItemReward itemReward3 = new ItemReward(entry.opponent.tierThreeText);

        holder.rewardContainer3.removeAllViews();
        itemReward3.show((MainActivity) activity, holder.rewardContainer3, true);

        // Row numbers are shown starting from 1.
        holder.levelCircleText.setText(String.valueOf(index + 1));

        Float percent = SeasonRewardsFragment.computeProgress(index == 0, progress, under, entry.opponent.minPoints, maxRank);
        // With no progress yet, the marker is forced to the middle of row 0 and hidden on every
        // other row, whatever computeProgress returned.
        if (progress == 0) {
            if (index == 0) {
                percent = 0.5f;
            } else {
                percent = null;
            }
        }

        holder.xpBarUpperProgressHalf.setVisibility(View.GONE);

        // A non-null percent puts the marker on this row at that horizontal bias; row 0 shows the
        // half bar in place of the full progress bar.
        if (percent != null) {
            holder.xpIcon.setVisibility(View.VISIBLE);
            if (index == 0) {
                holder.xpBarUpperProgressHalf.setVisibility(View.VISIBLE);

                holder.xpBarUpperProgress.setVisibility(View.GONE);
            } else {
                holder.xpBarUpperProgress.setVisibility(View.VISIBLE);
            }

            holder.xpBarUpperPrev.setVisibility(View.GONE);

            ConstraintLayout.LayoutParams layoutParams =
                    (ConstraintLayout.LayoutParams) holder.xpIcon.getLayoutParams();
            layoutParams.horizontalBias = percent;
            holder.xpIcon.setLayoutParams(layoutParams);
        } else {

            holder.xpIcon.setVisibility(View.GONE);

            holder.xpBarUpperProgress.setVisibility(View.GONE);

            // Without the marker, the passed bar shows only when progress is above this row's
            // under value; e.g. under 3 and progress 5 show it, while under 5 and progress 5 hide
            // it.
            if (under >= progress) {
                holder.xpBarUpperPrev.setVisibility(View.GONE);
            } else {
                holder.xpBarUpperPrev.setVisibility(View.VISIBLE);
            }
        }

        // The lower connector is dropped on the last row and the upper one on row 0, so no
        // connector is drawn past either end of the ladder.
        if (index + 1 == rowCount) {
            holder.xpBarLower.setVisibility(View.GONE);
        } else {
            holder.xpBarLower.setVisibility(View.VISIBLE);
        }

        if (index == 0) {
            holder.xpBarUpper.setVisibility(View.GONE);
        } else {
            holder.xpBarUpper.setVisibility(View.VISIBLE);
        }
    }

    private void submitResults(FullScreenDialog dialog) {
        host.submitResult(sessionId, dialog);
    }

    private void bindButtonsAndStats() {
        // Captured at bind time; the play check below uses these values, so it reflects the record
        // as of the last bindButtonsAndStats call.
        int wins = host.getWins();
        int loses = host.getLoses();
        ViewGroup leaderboards_button = rootView.findViewById(R.id.leaderboards_button);
        ViewGroup playButton = rootView.findViewById(R.id.play_button);
        ViewGroup finish_button = rootView.findViewById(R.id.finish_button);
        ViewUtils.clickTarget(leaderboards_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.openLeaderboards();
            }
        });
        ViewUtils.clickTarget(playButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Play is refused once wins plus losses reach 15; e.g. a 9-6 record shows the
                // already-played message.
                if (wins + loses < 15) {
                    host.playMatch();
                } else {
                    MessagePresenter.ofResource(activity, R.string.you_have_played, 0).showMessage();
                }
            }
        });
        ViewUtils.clickTarget(finish_button).setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onThrottledClick(View v) {
                showPlayPrompt();
            }
        });

        TextView matches_left = rootView.findViewById(R.id.matches_left);
        TextView total = rootView.findViewById(R.id.total);
        TextView locked_text = rootView.findViewById(R.id.champions_locked_text);


        int score = host.getFormScore();
        ViewGroup form_container = rootView.findViewById(R.id.form_container);
        // When locked, the form views are hidden and the locked text is shown; the form is still
        // drawn into its hidden container below.
        if(host.isLocked()) {
            View form_text = rootView.findViewById(R.id.form_text_view);
            form_text.setVisibility(View.GONE);
            form_container.setVisibility(View.GONE);
            locked_text.setVisibility(View.VISIBLE);
        }
        else{
            locked_text.setVisibility(View.GONE);
        }

        TextView time_left = rootView.findViewById(R.id.time_left);

        time_left.setText(host.getTimeLeft());

        DraftMasterFragment.showMatchResults(score, form_container);

        int totallls = host.getTotalMatches();
        int leftls = host.getMatchesLeft();

        // Shows the record as wins-losses and then score and matches left, e.g. "7-2" and "10:7"
        // for score 10 and difficulty 3.
        total.setText(wins + "-" + loses);
        matches_left.setText(totallls + ":" + leftls);
    }

    private void submitWithoutDialog() {
        // The short-run path passes a null dialog because no rank dialog is open to close.
        submitResults(null);
    }

    private static void doNothing() {
        // Intentionally empty
    }

    /**
     * The host is set on the new instance, and every screen method reads it.
     */
    public static ChampionsFragment newInstance(ChampionsHost host) {
        ChampionsFragment fragment = new ChampionsFragment();
        fragment.host = host;
        return fragment;
    }

    private void showPlayPrompt() {
        int wins = host.getWins();
        int loses = host.getLoses();
        // Under 5 matches the player must confirm finishing, since the run then ends without
        // rewards; confirming submits with no dialog and cancelling does nothing.
        if (wins + loses < 5) {
            showConfirmDialogThen(activity.getString(R.string.fut_champions_play_at_least),
                    activity.getString(R.string.finish), activity.getString(R.string.cancel), () -> submitWithoutDialog(), ChampionsFragment::doNothing, null);
        } else {
            showRankDialog(wins, loses);
        }
    }

    /**
     * Previews the rank these wins and losses reach. OK shows progress on the button and submits
     * with this dialog, so the host can dismiss it once the server answers; cancel just closes it.
     */
    public void showRankDialog(int wins, int loses) {
        FullScreenDialog.ContentFactory dialogFactory = new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup parent, final FullScreenDialog dialog) {
                View view = LayoutInflater.from(activity).inflate(R.layout.dialog_champions_rank
                        , parent, false);

                RankTables.RankInfo rankInfo = RankTables.buildRankInfo(activity, wins, loses);

                ((ImageView) view.findViewById(R.id.cover)).setImageDrawable(rankInfo.icon);
                ((TextView) view.findViewById(R.id.name)).setText(rankInfo.name);

                ViewGroup okButton = view.findViewById(R.id.ok_button);

                ((TextView) view.findViewById(R.id.ok_button_text)).setText(R.string.finish);

                okButton.setOnClickListener(new OneShotClickListener() {
                    @Override
                    public void onSafeClick(View v) {
                        ViewHelper.showOkButtonProgress(okButton);
                        submitResults(dialog);
                    }
                });
                view.findViewById(R.id.cancel_button).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                return view;
            }
        };

        showDialog(dialogFactory);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_new_champions_layout, parent, false);
    }

    @Override
    public void setupContent() {
        super.setupContent();
        futChampLayout = rootView.findViewById(R.id.fut_champ_layout);
        connectingLayout = rootView.findViewById(R.id.connecting_server_layout);


        TextView textView = (TextView) rootView.findViewById(R.id.upper_name);
        textView.setText(activity.getString(R.string.fut_champions));

        // The connecting view stays up until both the login check and the stats fetch succeed; any
        // failure shows a message and then goes back.
        connectingLayout.setVisibility(View.VISIBLE);
        futChampLayout.setVisibility(View.GONE);
        ViewHelper.startProgressAnimation(rootView.findViewById(R.id.progress));

        host.checkLogin(new ChampMatchController.ResultCallback() {
            @Override
            public void onResult(boolean loggedIn) {
                // Results can arrive after the fragment can no longer show UI, so each callback
                // returns early when canShowUi is false.
                if (!canShowUi()) return;
                if (!loggedIn) {
                    showMessageThen(activity.getString(R.string.draftmaster_cant_login), host::goBack);
                    return;
                }

                host.fetchStats(new ChampMatchController.ResultCallback() {
                    @Override
                    public void onResult(boolean success) {
                        if (!canShowUi()) return;
                        if (success) {
                            connectingLayout.setVisibility(View.GONE);
                            futChampLayout.setVisibility(View.VISIBLE);
                            bindButtonsAndStats();
                            // The ladder was built before the fetch; rebuilt from the fetched record.
                            setupItems();
                        } else {
                            showMessageThen(activity.getString(R.string.network_error), host::goBack);
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void applyDecoration() {

    }

    @Override
    public void setupItems() {
        // The entries are fixed for this adapter, and each bind reads the neighbours' minPoints;
        // e.g. rows with 0, 2 and 5 points give row 1 under 0 and maxRank 5, and the last row
        // maxRank 0.
        final List<ChampionsEntry> entries = host.getRounds();
        listAdapter = new ChampionsRanksAdapter(entries, activity, new ChampionsRanksAdapter.RankClickListener() {
            @Override
            public void onRankClick(ChampionsRanksAdapter.RankViewHolder holder, ChampionsEntry entry, int index) {
                int under = (index == 0) ? 0 : entries.get(index - 1).opponent.minPoints;
                int maxRank = (index == entries.size() - 1) ? 0 : entries.get(index + 1).opponent.minPoints;
                bindRow(holder, entry, index, entries.size(), under, maxRank);
            }
        });
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Everything the screen needs from its owner: record counts, the ladder, the sign-in and fetch
     * steps with their callbacks, submission and navigation; ChampionsController implements it.
     */
    public interface ChampionsHost {
        int getMatchesLeft();

        int getTotalMatches();

        void fetchStats(ChampMatchController.ResultCallback callback);

        void openLeaderboards();

        void submitResult(String sessionId, FullScreenDialog dialog);

        List getRounds();

        int getFormScore();

        void checkLogin(ChampMatchController.ResultCallback resultCallback);

        void goBack();

        boolean isLocked();

        int getLoses();

        int getWins();

        String getTimeLeft();

        void playMatch();
    }
}
