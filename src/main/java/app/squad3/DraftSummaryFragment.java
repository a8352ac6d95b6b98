/*
 * Shows the end-of-draft summary: the best attacker, midfielder and defender cards, animated
 * rating, chemistry and score figures with stars, and up to three league or nation slots with
 * player counts. Every value comes from a SummaryHost that newInstance stores. setupContent reads
 * one SummaryData, binds the static text, hides the animated parts, and builds one chained
 * animation that reveals them in a fixed order. The animation starts on the first layout pass, and
 * the bottom area appears only when it ends. The host must be set before setupContent runs, since
 * it is called there at once.
 */
package app.squad3;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.data.Card;
import app.data.League;
import app.data.LeagueRepository;
import app.data.Nation;
import app.data.ClubLookup;
import app.ui.Animations;
import app.ui.ViewHelper;

public class DraftSummaryFragment extends BaseFragment {

    private View okButton;
    private ImageView ratingStars1;
    private ImageView ratingStars2;
    private ImageView ratingStars3;
    private ImageView ratingStars4;
    private ImageView ratingStars5;
    private AnimatorSet summaryAnimator;
    private ViewGroup cardLeft;
    private ViewGroup cardCenter;
    private ViewGroup cardRight;
    /**
     * Supplies the summary, the lookup tables, card binding and the OK action. newInstance is the
     * only place in the shown code that sets it.
     */
    protected SummaryHost host;
    private ViewHelper assets;

    /**
     * Fills a slot as a nation. The flag is set only when the nation has a logo. An id with no
     * nation clears the name but keeps the count text.
     */
    private void bindNationSlot(ViewGroup root, int scount, ClubLookup nations2, int n) {
        Nation nation = nations2.get(n);

        ((TextView)root.findViewById(R.id.nationPlayers)).setText(activity.getString(R.string.draft_players_count, scount ));

        if (nation != null) {
            ((TextView) root.findViewById(R.id.nationName)).setText(nation.name);

            if (nation.hasLogo)
                ((ImageView) root.findViewById(R.id.nationFlag)).setImageDrawable(assets.getLeagueDrawable(n));
        }
        else {
            ((TextView) root.findViewById(R.id.nationName)).setText("");

        }
    }

    /**
     * Fills a slot as a league. The name is set only when league.nameKey resolves to a string
     * resource, that is, when the id is not 0. An id with no league changes only the count text.
     */
    private void bindLeagueSlot(ViewGroup root, int scount, LeagueRepository nations2, int n) {
        League league = (League) nations2.get(n);
        ((TextView)root.findViewById(R.id.nationPlayers)).setText(activity.getString(R.string.draft_players_count, scount ));

        if (league != null) {

            int res_id = assets.getStringResourceId(league.nameKey);
            if (res_id != 0)
                ((TextView)root.findViewById(R.id.nationName)).setText(res_id);

            ((ImageView) root.findViewById(R.id.nationFlag)).setImageDrawable(assets.getLeagueDrawable(n));
        }
    }

    @Override
    protected void setupContent() {
        // Must be created before the slot binders run, as both of them load drawables and strings
        // through it.
        assets = new ViewHelper(activity);

        okButton = rootView.findViewById(R.id.ok_button);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                host.onOkClicked();
            }
        });

        ratingStars1 = (ImageView)rootView.findViewById(R.id.ratingStars1);
        ratingStars2 = (ImageView)rootView.findViewById(R.id.ratingStars2);
        ratingStars3 = (ImageView)rootView.findViewById(R.id.ratingStars3);
        ratingStars4 = (ImageView)rootView.findViewById(R.id.ratingStars4);
        ratingStars5 = (ImageView)rootView.findViewById(R.id.ratingStars5);

        ViewGroup topPlayersArea = (ViewGroup)rootView.findViewById(R.id.topPlayersArea);
        ViewGroup nationsArea = (ViewGroup)rootView.findViewById(R.id.nationsArea);
        ViewGroup chemRatingScoreArea = (ViewGroup)rootView.findViewById(R.id.chemRatingScoreArea);

        ViewGroup bottomArea = (ViewGroup)rootView.findViewById(R.id.bottomArea);



        SummaryData summary = host.getSummary();
        LeagueRepository leagues = host.getLeagues();
        ClubLookup nations = host.getNations();

        // A zero id marks an empty slot, which keeps its layout defaults. For each slot the
        // presenter sets at most one of the bonus and penalty ids, so the two binders never write
        // to the same slot.
        if ( summary.leftNationBonus != 0 ) bindLeagueSlot( (ViewGroup)nationsArea.findViewById(R.id.nationLeft), summary.leftCount, leagues, summary.leftNationBonus );
        if ( summary.rightNationBonus != 0 ) bindLeagueSlot( (ViewGroup)nationsArea.findViewById(R.id.nationRight), summary.rightCount, leagues, summary.rightNationBonus );
        if ( summary.centerNationBonus != 0 ) bindLeagueSlot( (ViewGroup)nationsArea.findViewById(R.id.nationCenter), summary.centerCount, leagues, summary.centerNationBonus );

        if ( summary.leftNationPenalty != 0 ) bindNationSlot( (ViewGroup)nationsArea.findViewById(R.id.nationLeft), summary.leftCount, nations, summary.leftNationPenalty );
        if ( summary.rightNationPenalty != 0 ) bindNationSlot( (ViewGroup)nationsArea.findViewById(R.id.nationRight), summary.rightCount, nations, summary.rightNationPenalty );
        if ( summary.centerNationPenalty != 0 ) bindNationSlot( (ViewGroup)nationsArea.findViewById(R.id.nationCenter), summary.centerCount, nations, summary.centerNationPenalty );

        ProgressBar chemProgressBar = (ProgressBar)chemRatingScoreArea.findViewById(R.id.chemistryProgressBar);
        TextView chemistryText = (TextView)chemRatingScoreArea.findViewById(R.id.chemistry);
        TextView ratingText = (TextView)chemRatingScoreArea.findViewById(R.id.rating);
        TextView scoreText = (TextView)chemRatingScoreArea.findViewById(R.id.score);
        ProgressBar scoreProgress = (ProgressBar)chemRatingScoreArea.findViewById(R.id.scoreCircle);

        // All figures start from zero so that the count-up and fill animations begin at the
        // bottom.
        chemProgressBar.setProgress(0);
        scoreProgress.setProgress(0);

        chemistryText.setText("0");
        ratingText.setText("0");
        scoreText.setText("0");

        // The presenter puts the chemistry sum in summary.rating and the total rating in
        // summary.score, so these locals take them crosswise.
        int chem = summary.rating;
        int rating = summary.score;

        cardLeft = (ViewGroup)rootView.findViewById(R.id.cardLeft);
        cardCenter = (ViewGroup)rootView.findViewById(R.id.cardCenter);
        cardRight = (ViewGroup)rootView.findViewById(R.id.cardRight);

        // Alpha 0 is the start point for the fadeIn animations below. Until those run, the views
        // stay invisible but keep their layout space.
        cardLeft.setAlpha(0.0f);
        cardCenter.setAlpha(0.0f);
        cardRight.setAlpha(0.0f);
        nationsArea.setAlpha(0.0f);
        chemRatingScoreArea.setAlpha(0.0f);

        cardCenter.setAlpha(0.0f);
        cardLeft.setAlpha(0.0f);
        cardRight.setAlpha(0.0f);

        // Stays hidden until the whole summary animation has ended.
        bottomArea.setVisibility(View.INVISIBLE);

        host.showCard(summary.leftCard, cardLeft);
        host.showCard(summary.centerCard, cardCenter);
        host.showCard(summary.rightCard, cardRight);
        
        AnimatorSet playersAnim = new AnimatorSet();
        // The three cards fade in one after another, left, then centre, then right, at 500 ms
        // each, for 1.5 s in total.
        playersAnim.playSequentially(Animations.fadeIn(cardLeft, 500), Animations.fadeIn(cardCenter, 500), Animations.fadeIn(cardRight, 500));

        Animator a;
        a = Animations.countUp( rating, ratingText, 2000);
        a.setInterpolator(new AccelerateDecelerateInterpolator());

        AnimatorSet starsAnim = new AnimatorSet();
        // The rating number counts up and the five stars fill together, over the same 2000 ms.
        starsAnim.playTogether(a, Animations.fillStars(rating, 2000, ratingStars1, ratingStars2, ratingStars3, ratingStars4, ratingStars5));

        Animator a2 = Animations.fillProgress(chemProgressBar, chem, chemistryText, 2000);

        // The score circle fills to the sum of rating and chemistry. For example, a rating of 80
        // and chemistry of 30 fill it to 110.
        Animator a3 = Animations.fillProgress(scoreProgress, rating +chem, scoreText, 2000);

        AnimatorSet setAnim3 = new AnimatorSet();
        // Stars, then the chemistry bar, then the score circle, at 2 s each, so the counters take
        // 6 s.
        setAnim3.playSequentially(starsAnim, a2, a3);

        summaryAnimator = new AnimatorSet();

        // The full order is cards (1.5 s), score area fade (0.5 s), counters (6 s) and nations
        // fade (0.5 s). The bottom area therefore appears about 8.5 s after the start.
        summaryAnimator.playSequentially(playersAnim, Animations.fadeIn(chemRatingScoreArea, 500), setAnim3, Animations.fadeIn(nationsArea, 500));
        summaryAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Android also calls onAnimationEnd after a cancel, so the bottom area appears in
                // that case too.
                bottomArea.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        // Start the animation once the layout has been measured
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                // The listener is removed first, so later layout passes do not start the animation
                // again.
                ViewHelper.removeLayoutListener(rootView, this);

                summaryAnimator.start();

            }
        });
    }

    public static DraftSummaryFragment newInstance(SummaryHost host) {
        DraftSummaryFragment draft_summary = new DraftSummaryFragment();
        draft_summary.host = host;
        return draft_summary;
    }

    /**
     * A plain data holder that the host fills. Each of the left, centre and right positions has a
     * league id (bonus), a nation id (penalty), a player count and a card.
     */
    public static class SummaryData {
        public Squad team;
        public int rating;
        public int score;

        public int avgRatingA;
        public int avgRatingB;
        public int avgRatingC;

        public int centerNationBonus;
        public int leftNationBonus;
        public int rightNationBonus;

        public int centerNationPenalty;
        public int leftNationPenalty;
        public int rightNationPenalty;

        public int centerCount;
        public int leftCount;
        public int rightCount;

        public Card leftCard;
        public Card centerCard;
        public Card rightCard;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup)inflater.inflate(R.layout.dialog_draft_summary, parent, false);
    }


    /**
     * Implemented by the page that creates this fragment. getSummary is called once per
     * setupContent, and onOkClicked once per tap.
     */
    public interface SummaryHost {
        void showCard(Card card, ViewGroup cardLayout);
        SummaryData getSummary();
        void onOkClicked();
        LeagueRepository getLeagues();
        ClubLookup getNations();
    }
}
