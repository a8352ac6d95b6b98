/*
 * Shows a 16-team knockout ladder for the current tournament, with an action button beneath it,
 * and every piece of data and every action goes through the TournamentHost given to newInstance.
 * setupContent finds the views, shows a waiting state and registers refreshScreen as a layout
 * listener on the root. refresh does one of two things. For a full tournament it draws the ladder
 * and offers either the next match or the reward claim. While teams are still joining it
 * subscribes to the host and fills cells as players and scores arrive. The subscription is kept in
 * a field so that onPause can cancel it.
 */
package app.tournament2;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.dialog.FullScreenDialog;
import app.market.MarketActions;
import app.ui.ViewHelper;

import com.solvenix.smoqgames26.match.AdditionalRewardHelper;
import com.solvenix.smoqgames26.tournaments.LinesDrawerView;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

import nl.dionsegijn.konfetti.KonfettiView;

public class TournamentFragment extends BaseFragment {
    private ViewGroup ladderView;
    private TournamentHost host;
    private LinesDrawerView linesView;
    private ImageView progressView;
    private ViewGroup nextMatchInfoView;
    private Button actionButton;
    private ImageView myBadgeView;
    private TextView team1NameView;
    private TextView team2NameView;
    private TextView upperNameView;
    private ImageView opponentBadgeView;
    /**
     * Set only by refresh while the tournament is not full, so it stays null until then, which is
     * why onPause checks it.
     */
    private TournamentManager.PlayersSubscription subscription;

    /**
     * Marks a ladder cell as the player's own team by changing the background of the container
     * that holds it and recolouring the name. The container is ids[index / 2] because each
     * container holds two teams. Nothing is reset for other teams, so once the highlight is set it
     * stays.
     */
    private void applyTeamHighlight(int index, TournamentPlayer player, int[] ids, TextView nameView) {
        boolean isMyTeam = player != null && player.isMyTeam;
        if (isMyTeam) {
            View container = rootView.findViewById(ids[index / 2]);
            container.setBackgroundResource(R.drawable.tournament_cell_background_my_team);
            nameView.setTextColor(activity.getResources().getColor(R.color.PrimaryTextColor));
        }
    }

    /**
     * Fills one slot of a two-team cell: index / 2 picks the container from ids and the parity
     * picks the slot. For example, index 5 lands in ids[2], in the second slot (badge2, name2).
     */
    private void showTeamCell(int index, TournamentPlayer player, int[] ids) {
        ViewGroup page = (ViewGroup) rootView.findViewById(ids[index / 2]);
        RelativeLayout badgeView;
        TextView nameView;
        if (index % 2 == 0) {
            badgeView = (RelativeLayout) page.findViewById(R.id.badge1);
            nameView = (TextView) page.findViewById(R.id.name1);
        } else {
            badgeView = (RelativeLayout) page.findViewById(R.id.badge2);
            nameView = (TextView) page.findViewById(R.id.name2);
        }

        setBadge(badgeView, player);
        // Only the first three characters are shown, so a seven-letter name shows its first three
        // letters, while the Math.min bound keeps a two-letter name whole.
        nameView.setText(player.name.substring(0, Math.min(player.name.length(), 3)));
        applyTeamHighlight(index, player, ids, nameView);
    }

    /**
     * Replaces the play action with the reward claim and hides both the spinner and the next-match
     * panel.
     */
    private void showClaimButton() {
        actionButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        nextMatchInfoView.setVisibility(View.GONE);
        actionButton.setText(R.string.claim_reward);


        actionButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A won tournament first shows the trophy dialog, whose button claims the reward;
                // otherwise the reward is claimed at once.
                CurrentTournament tournament = host.getTournament();
                if(tournament.isWon()) {
                    showTrophyDialog(tournament.getItem().imageKey);
                }
                else {
                    host.claimReward();
                }

                // INVISIBLE rather than GONE keeps the button's space in the layout, and an
                // invisible button takes no further taps, so the claim is not repeated from here.
                actionButton.setVisibility(View.INVISIBLE);

            }
        });
    }

    /**
     * Puts both badges and names into the next-match panel and makes the button start that match.
     */
    private void showNextMatch(TournamentPlayer myTeam, final TournamentPlayer opponent) {
        actionButton.setVisibility(View.VISIBLE);
        progressView.setVisibility(View.GONE);
        nextMatchInfoView.setVisibility(View.VISIBLE);
        myBadgeView.setImageDrawable(myTeam.icon);
        team1NameView.setText(myTeam.name);

        opponentBadgeView.setImageDrawable(opponent.icon);
        team2NameView.setText(opponent.name);


        View.OnClickListener opponentButtonListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // No match starts offline; the user only sees a short toast.
                if (!MarketActions.isOnline(activity)) {
                    Toast.makeText(activity, R.string.network_error, Toast.LENGTH_SHORT).show();
                    return;
                }

                AdditionalRewardHelper additionalRewardHelper = new AdditionalRewardHelper(TournamentFragment.this, (MainActivity) activity);
                // When out of coins, the match starts only through the callback given to
                // showIfOutOfCoins.
                // On both branches the coin is spent after the match has been requested.
                if (additionalRewardHelper.isOutOfCoins()) {
                    additionalRewardHelper.showIfOutOfCoins(()->{
                        playMatch();
                        additionalRewardHelper.spendOneCoin();
                    });
                }
                else {
                    host.playMatch();
                    additionalRewardHelper.spendOneCoin();
                }

            }

            // Lets the lambda given to showIfOutOfCoins start the match through the host.
            private void playMatch() {
                    host.playMatch();
            }
        };
        actionButton.setOnClickListener(opponentButtonListener);

    }

    private void refreshScreen() {
        refresh();
    }

    /**
     * The host is stored straight on the new instance, so the fragment must be created through
     * this method for host to be set when setupContent and refresh run.
     */
    public static TournamentFragment newInstance(TournamentHost host) {
        TournamentFragment tournamentFragment = new TournamentFragment();
        tournamentFragment.host = host;

        return tournamentFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        return (ViewGroup) layoutInflater.inflate(R.layout.tournament_layout_new
                , viewGroup, false);
    }

    /**
     * Looks up every view once, then shows the waiting state: the button is gone, the progress
     * image animates and the upper text asks the user to wait for players.
     */
    @Override
    protected void setupContent() {

        linesView = (LinesDrawerView) rootView.findViewById(R.id.links_view);
        actionButton = (Button) rootView.findViewById(R.id.ok_button);
        actionButton.setText(R.string.play);
        progressView = (ImageView) rootView.findViewById(R.id.progress);
        myBadgeView = (ImageView) rootView.findViewById(R.id.my_badge);
        team1NameView = (TextView) rootView.findViewById(R.id.team1_name);
        team2NameView = (TextView) rootView.findViewById(R.id.team2_name);
        opponentBadgeView = (ImageView) rootView.findViewById(R.id.next_opponent);
        nextMatchInfoView = (ViewGroup) rootView.findViewById(R.id.nextMatchInfo);
        ladderView = (ViewGroup) rootView.findViewById(R.id.ladder);


        actionButton.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);
        ViewHelper.startProgressAnimation(progressView);


        upperNameView = (TextView) rootView.findViewById(R.id.upper_name);
        upperNameView.setText(R.string.waiting_for_players);


        // When the tournament is already full, the button shows at once, and the next-match panel
        // shows only if an opponent is left. The panel's texts are filled later by refresh.
        CurrentTournament tournament = host.getTournament();
        if (tournament != null) {

            if (tournament.isFull()) {
                final TournamentPlayer nextOpponent = tournament.getOpponentTeam();
                actionButton.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);

                if (nextOpponent != null) {
                    nextMatchInfoView.setVisibility(View.VISIBLE);
                } else {
                    nextMatchInfoView.setVisibility(View.GONE);
                }

            } else {
                actionButton.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
            }
        }
        // refresh runs from a layout listener on the root rather than directly here, after all the
        // views above have been looked up.
        addLayoutListenerToRoot(() -> refreshScreen());
    }

    /**
     * A known player replaces any previous badge content with an image that fills the badge. A
     * null player, meaning a slot not yet filled, gets an indeterminate horizontal progress bar
     * instead.
     */
    private void setBadge(RelativeLayout badgeView, TournamentPlayer tournamentPlayer) {
        if (tournamentPlayer != null) {
            ImageView image = new ImageView(activity);
            image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            image.setImageDrawable(tournamentPlayer.icon);
            badgeView.removeAllViews();
            badgeView.addView(image);
        }
        else {
            ProgressBar image = new ProgressBar(activity, null, android.R.attr.progressBarStyleHorizontal);

            image.setIndeterminate(true);
            image.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

            badgeView.addView(image);
        }

    }

    /**
     * Redraws from the host's current tournament and does nothing while there is none.
     */
    private void refresh() {
        CurrentTournament currentTournament = host.getTournament();
        if (currentTournament == null) {
            return;
        }
        // For a full tournament the title comes from the host's status. Then either the next match
        // is shown or, with no opponent left, the end state: applause and confetti on a win, and
        // the claim button in both cases.
        if (currentTournament.isFull()) {
            upperNameView.setText(host.getTitle());
            TournamentPlayer opponentPlayer = currentTournament.getOpponentTeam();
            if (opponentPlayer != null) {
                showNextMatch(host.getMyTeam(), opponentPlayer);

            } else {
                if(currentTournament.isWon()) {
                    playSound(R.raw.applause_win_season);
                    showConfetti();
                }
                showClaimButton();
            }
            int round = currentTournament.getRound();

            Lines lines = currentTournament.getLines();

            // Lines and cells are drawn up to the current round; for example, round 2 shows the
            // first-, second- and third-round cells.
            CellIds.drawLines(linesView, rootView, lines, round, false);
            showChampions(currentTournament);
        } else {
            // round is captured here and reused by onScores, so the lines drawn there use the
            // round as it was at subscription time.
            int round = currentTournament.getRound();

            actionButton.setVisibility(View.GONE);
            progressView.setVisibility(View.VISIBLE);
            Lines lines = currentTournament.getLines();
            // While teams are still joining, only the round-zero lines are drawn.
            CellIds.drawLines(linesView, rootView, lines, 0, false);

            // The field keeps only the latest subscription, and onPause cancels that one.
            subscription = host.subscribe(new TournamentManager.PlayersListener() {
                @Override
                public void onPlayerAdded(int index, TournamentPlayer player) {
                    // Callbacks can arrive after the fragment is detached, and isAdded keeps them
                    // from touching views then.
                    if (isAdded()) {
                        showTeamCell(index, player, CellIds.ROUND_ONE);
                    }
                }

                @Override
                public void onScores(List scores) {
                    if (isAdded()) {
                        // Scores go to the host first, so the title, ladder and next opponent
                        // below are all read after the rewards are set.
                        host.setRewards(scores);
                        upperNameView.setText(host.getTitle());
                        showChampions(currentTournament);

                        Lines lines = currentTournament.getLines();
                        CellIds.drawLines(linesView, rootView, lines, round, false);
                        showChampions(currentTournament);

                        TournamentPlayer opponentPlayer = host.getOpponentTeam();
                        if (opponentPlayer != null) {
                            showNextMatch(host.getMyTeam(), opponentPlayer);
                        }
                    }

                }

            });
        }
    }

    /**
     * Fills the ladder round by round. Round 0 shows only the 16 first-round slots, round 1 adds
     * 8, round 2 adds 4, and round 3 or more also shows the two finalists and swaps in the smaller
     * vs image. With two slots per container, indexes 0 to 15 read CellIds.ROUND_ONE up to
     * position 7.
     */
    private void showChampions(CurrentTournament currentTournament) {
        int round = currentTournament.getRound();
        for (int i = 0; i < 16; i++) {
            TournamentPlayer player = currentTournament.getRoundOnePlayer(i);
            showTeamCell(i, player, CellIds.ROUND_ONE);
        }
        if(round>0) {
            for (int i = 0; i < 8; i++) {
                TournamentPlayer player = currentTournament.getRoundTwoPlayer(i);
                showTeamCell(i, player, CellIds.ROUND_TWO);
            }
        }
        if(round>1) {
            for (int i = 0; i < 4; i++) {
                TournamentPlayer player = currentTournament.getRoundThreePlayer(i);
                showTeamCell(i, player, CellIds.ROUND_THREE);
            }
        }
        if(round>2) {
            {
                // Finalists are shown with their full names rather than three letters, and they
                // also get the primary text colour when they are the player's team.
                TournamentPlayer champion1Player = currentTournament.getChampion(0);
                RelativeLayout badgeView = (RelativeLayout) rootView.findViewById(R.id.champion1badge);
                TextView nameView = (TextView) rootView.findViewById(R.id.champion1_name);
                nameView.setText(champion1Player.name);
                if(champion1Player.isMyTeam){
                    nameView.setTextColor(ViewHelper.getColor(activity.getResources(),R.color.PrimaryTextColor));
                }
                setBadge(badgeView, champion1Player);
            }
            {
                TournamentPlayer champion2Player = currentTournament.getChampion(1);
                RelativeLayout badgeView = (RelativeLayout) rootView.findViewById(R.id.champion2badge);
                TextView nameView = (TextView) rootView.findViewById(R.id.champion2_name);
                nameView.setText(champion2Player.name);
                if(champion2Player.isMyTeam){
                    nameView.setTextColor(ViewHelper.getColor(activity.getResources(),R.color.PrimaryTextColor));
                }
                setBadge(badgeView, champion2Player);
            }

            ImageView vsImageView = rootView.findViewById(R.id.vs_image);
            vsImageView.setImageResource(R.drawable.vs_circle_mini);
        }
    }

    private void showConfetti() {
        KonfettiView viewKonfetti = rootView.findViewById(R.id.viewKonfetti);
        viewKonfetti.build()//Start building the Party
                .addColors(Color.parseColor("#eede88")) //set the color of the particle
                .setDirection(0.0d, 359d) //set the angle in which the particle will move in the degree. Determines the Direction the particle should travel in
                .setSpeed(1f, 5f) //the meters/second, that the particle will travel
                .setFadeOutEnabled(true) //if you want to apply fade out effect on particles
                .setTimeToLive(2000) //particles will live till 2000 milli-seconds on the screen
                .addShapes(Shape.CIRCLE)
                .addSizes(new Size(12, 5f)) //sets the size of the particle
                .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50F) //what part of the screen to show the particles
                .streamFor(100, 2500); //how many particles to show and in how much time. (100, 2500) 100 particles in 2500ms

    }

    /**
     * Opens a full-screen dialog showing the trophy drawable loaded from the tournaments assets
     * under imageKey. Its button, labelled with the rewards text, claims the reward through the
     * host and then closes the dialog.
     */
    public void showTrophyDialog(String imageKey) {
        showDialog(new FullScreenDialog.ContentFactory() {
            @Override
            public View createContent(ViewGroup contentRoot, FullScreenDialog dialog) {
                View root = layoutInflater.inflate(R.layout.dialog_new_trophy, contentRoot, false);

                ViewHelper viewHelper = new ViewHelper(activity);

                ImageView trophyImageView = root.findViewById(R.id.trophy);
                Drawable trophyDrawable = viewHelper.loadAssetDrawable("tournaments", imageKey);
                trophyImageView.setImageDrawable(trophyDrawable);
                Button okButton = root.findViewById(R.id.ok_button);
                okButton.setText(R.string.rewards);
                okButton.setOnClickListener(v -> {
                    claimAndDismiss(dialog, v);
                });

                return root;
            }

            private void claimAndDismiss(FullScreenDialog dialog, View v) {
                host.claimReward();
                dialog.dismiss();
            }
        });
    }

    /**
     * Everything the fragment needs from outside: tournament data, the title, and the actions to
     * play, claim and follow joining players.
     */
    public interface TournamentHost {

        TournamentPlayer getMyTeam();

        /**
         * Receives the score list delivered to onScores before the screen reads the title and
         * ladder again.
         */
        void setRewards(List<Integer> scores);

        TournamentPlayer getOpponentTeam();

        CurrentTournament getTournament();

        void claimReward();

        String getTitle();

        void playMatch();

        /**
         * Returns a handle that the caller must keep and cancel; the fragment does this in
         * onPause.
         */
        TournamentManager.PlayersSubscription subscribe(TournamentManager.PlayersListener playersListener);

    }
    /**
     * Cancelling here stops player and score callbacks while the fragment is paused. A later
     * refresh subscribes again if the tournament is still not full.
     */
    @Override
    public void onPause() {
        if(subscription !=null) {
            subscription.cancel();
        }
        super.onPause();
    }

}
