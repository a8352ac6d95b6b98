/*
 * Drives a one-card reveal sequence on a pack-opening screen. Callers must run bindViews, then
 * show, then play. bindViews caches views and pulls the card from the SquadListener. show binds
 * the card art and text and builds, but does not start, the main AnimatorSet, and play fires
 * confetti and starts that set. When the set ends, the listener's onDismiss is called unless
 * cancel ran first or the host can no longer show UI, so the cancelled flag and mainAnimator are
 * the state these steps share.
 */
package app.dortezo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.cards.FlagAnimationView;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import nl.dionsegijn.konfetti.KonfettiView;

import app.ui.Animations;
import app.ui.ViewHelper;
import app.data.Card;
import app.cards.ImageBundle;
import app.cards.PackOpenFragment;
import app.cards.SquadListener;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.common.AnimatorEndListener;

public class CardRevealAnimator {
    private ViewHelper animationHelper;
    private ImageView bannerLeft;
    private ImageView bannerRight;
    /**
     * Set by cancel before the animator is ended, so the end callback in startAnimation can tell a
     * forced stop from a natural finish.
     */
    private boolean cancelled = false;
    private Card card;
    private ViewGroup cardContainer;
    private ImageBundle cardStyle;
    private SquadListener listener;
    /**
     * Built in playIntro during show and only started in play; startAnimation and cancel both
     * dereference it, so show must have run before either.
     */
    private AnimatorSet mainAnimator;
    private TextView overallView;
    private TextView positionView;
    private Activity activity;
    private ViewGroup rootView;
    private BaseFragment host;
    /**
     * Never changed in the shown code, so the confetti call always receives true.
     */
    private boolean autoAdvance = true;

    public CardRevealAnimator(Activity activity, BaseFragment host, SquadListener listener, ViewGroup rootView) {
        this.activity = activity;
        this.host = host;
        this.listener = listener;
        this.rootView = rootView;
    }

    /**
     * Hides the view at once by setting alpha to 0, so it stays invisible through the main set's
     * start delay and until its turn in the sequence, then returns an animator that raises alpha
     * back to 1.
     */
    private ObjectAnimator createFadeIn(int viewId) {
        View theView = this.rootView.findViewById(viewId);
        theView.setAlpha(0.0f);
        return ObjectAnimator.ofFloat(theView, "alpha", new float[]{0.0f, 1.0f});
    }

    /**
     * Assembles the reveal as one sequential AnimatorSet with a 1200 ms start delay: first a quick
     * group (rating count-up, the club, nation and league slides, and the side flag, badge and
     * label fades), then both faces over 1000 ms, then the position text, then the staggered stat
     * rows, and last the name. Only the glass shine is started here; everything else waits for
     * play.
     */
    private void playIntro() {
        ObjectAnimator facePosition = createFadeIn(R.id.overall_left);
        ObjectAnimator overallPosition = createFadeIn(R.id.position_left);
        Animations.shine(this.rootView.findViewById(R.id.glass), 500).start();
        ObjectAnimator faceAnimator = createFadeIn(R.id.face);
        ObjectAnimator face2Animator = createFadeIn(R.id.face2);
        AnimatorSet faceSet = new AnimatorSet();
        faceSet.setDuration(1000);
        faceSet.playTogether(new Animator[]{faceAnimator, face2Animator});
        ObjectAnimator rightFlagAnimator = createFadeIn(R.id.flag_right);
        ObjectAnimator rightBadgeAnimator = createFadeIn(R.id.badge_right);
        AnimatorSet flag2Set = new AnimatorSet();
        flag2Set.playTogether(new Animator[]{rightFlagAnimator});
        AnimatorSet alt2WebSet = new AnimatorSet();
        alt2WebSet.playTogether(new Animator[]{rightBadgeAnimator});
        AnimatorSet positionAnimatorSet = new AnimatorSet();
        // Despite the variable names, this pair fades in the overall_left and position_left
        // labels.
        positionAnimatorSet.playTogether(new Animator[]{overallPosition, facePosition});
        AnimatorSet backgroundSet = new AnimatorSet();
        backgroundSet.playTogether(new Animator[]{flag2Set, alt2WebSet, positionAnimatorSet});
        // A duration set on the parent set overrides its children's, so the flag, badge and side
        // labels all fade over 1000 ms.
        backgroundSet.setDuration(1000);
        TextView rating = (TextView) this.rootView.findViewById(R.id.rating);
        ValueAnimator ratingAnimator = new ValueAnimator();
        // Counts the shown rating from 25 up to the card's overall over 1500 ms; for an overall of
        // 87 the text steps through the integers 25 to 87. Both endpoints are Integer objects, so
        // the animated value arrives as an Integer, which the cast below relies on.
        ratingAnimator.setObjectValues(25, this.card.overall);
        ratingAnimator.setDuration(1500);
        final TextView finalRating = rating;
        ratingAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                finalRating.setText(String.valueOf(((Integer) valueAnimator.getAnimatedValue()).intValue()));
            }
        });
        ObjectAnimator fadeInPos = createFadeIn(R.id.position);
        ObjectAnimator fadeInClub = createFadeIn(R.id.club);
        ObjectAnimator fadeInCountry = createFadeIn(R.id.nation);
        ObjectAnimator fadeInCompetition = createFadeIn(R.id.league);
        View position = (TextView) this.rootView.findViewById(R.id.position);
        AnimatorSet positionSet = new AnimatorSet();
        // Slide offsets are read from the views' current getWidth and getHeight, so they only give
        // motion once the views are laid out; at size 0 a view just fades. Position enters from
        // half its width to the left, nation from its full width to the left, club from its full
        // width to the right and league from its height below.
        positionSet.playTogether(new Animator[]{fadeInPos, ObjectAnimator.ofFloat(position, "translationX", new float[]{-position.getWidth() / 2.0f, 0.0f})});
        View country = (ImageView) this.rootView.findViewById(R.id.nation);
        AnimatorSet countrySet = new AnimatorSet();
        countrySet.playTogether(new Animator[]{fadeInCountry, ObjectAnimator.ofFloat(country, "translationX", new float[]{(float) (-country.getWidth()), 0.0f})});
        View club = (ImageView) this.rootView.findViewById(R.id.club);
        AnimatorSet clubSet = new AnimatorSet();
        clubSet.playTogether(new Animator[]{fadeInClub, ObjectAnimator.ofFloat(club, "translationX", new float[]{(float) club.getWidth(), 0.0f})});
        View competition = (ImageView) this.rootView.findViewById(R.id.league);
        AnimatorSet competitionSet = new AnimatorSet();
        competitionSet.playTogether(new Animator[]{fadeInCompetition, ObjectAnimator.ofFloat(competition, "translationY", new float[]{(float) competition.getHeight(), 0.0f})});
        AnimatorSet nameAnimatorSet = PackOpenFragment.fadeSlideIn(this.rootView, R.id.name, -20);
        AnimatorSet attPacAnimatorSet = PackOpenFragment.fadeSlideInPair(this.rootView, R.id.att_pac_txt, 20, R.id.att_pac);
        AnimatorSet attShoAnimatorSet = PackOpenFragment.fadeSlideInPair(this.rootView, R.id.att_sho_txt, 20, R.id.att_sho);
        // Inside the parent playTogether these start delays stagger the six stat rows at 0, 100,
        // 300, 400, 500 and 600 ms.
        attShoAnimatorSet.setStartDelay(100);
        AnimatorSet attPasAnimatorSet = PackOpenFragment.fadeSlideInPair(this.rootView, R.id.att_pas_txt, 20, R.id.att_pas);
        attPasAnimatorSet.setStartDelay(300);
        AnimatorSet attDriAnimatorSet = PackOpenFragment.fadeSlideInPair(this.rootView, R.id.att_dri_txt, 20, R.id.att_dri);
        attDriAnimatorSet.setStartDelay(400);
        AnimatorSet attDefAnimatorSet = PackOpenFragment.fadeSlideInPair(this.rootView, R.id.att_def_txt, 20, R.id.att_def);
        attDefAnimatorSet.setStartDelay(500);
        AnimatorSet attPhyAnimatorSet = PackOpenFragment.fadeSlideInPair(this.rootView, R.id.att_phy_txt, 20, R.id.att_phy);
        attPhyAnimatorSet.setStartDelay(600);
        AnimatorSet attAnimatorSet = new AnimatorSet();
        attAnimatorSet.playTogether(new Animator[]{attPacAnimatorSet, attShoAnimatorSet, attPasAnimatorSet, attDriAnimatorSet, attDefAnimatorSet, attPhyAnimatorSet});
        AnimatorSet quickSet = new AnimatorSet();
        quickSet.playTogether(new Animator[]{ratingAnimator, clubSet, countrySet, competitionSet, backgroundSet});
        this.mainAnimator = new AnimatorSet();
        this.mainAnimator.setStartDelay(1200);
        this.mainAnimator.playSequentially(new Animator[]{quickSet, faceSet, positionSet, attAnimatorSet, nameAnimatorSet});
    }

    /**
     * Needs bindViews first, which supplies card, animationHelper, cardContainer and the two side
     * labels. Applies the type-specific background, podium and banner images, gives the card-style
     * bitmaps to both flag views, binds the card with its current selection state, and then builds
     * the reveal through playIntro.
     */
    private void bindCard() {
        this.cardStyle = PackOpenFragment.createCardViewData(this.card, this.animationHelper);
        PackOpenFragment.BackgroundResources res = PackOpenFragment.resolveBackgroundResources(this.card);
        ((ImageView) this.rootView.findViewById(R.id.background_line)).setVisibility(View.VISIBLE);
        ((ImageView) this.rootView.findViewById(R.id.background_line)).setImageResource(res.backgroundLine);
        ((ImageView) this.rootView.findViewById(R.id.podest_bottom)).setImageResource(res.podestBottom);
        ((ImageView) this.rootView.findViewById(R.id.banner_background_left)).setImageResource(res.bannerBackground);
        ((ImageView) this.rootView.findViewById(R.id.banner_background_right)).setImageResource(res.bannerBackground);
        ((FlagAnimationView) this.rootView.findViewById(R.id.flag_right)).setBitmap(this.cardStyle.background);
        ((FlagAnimationView) this.rootView.findViewById(R.id.badge_right)).setBitmap(this.cardStyle.icon);
        String position = this.animationHelper.getPositionName(this.card.position);
        String overallS = String.valueOf(this.card.overall);
        CardViewHelper.bindPackCard(this.activity, this.cardContainer, this.card, this.listener.isCardSelected(this.card.id), false);
        this.overallView.setText(overallS);
        this.positionView.setText(position);
        ((TextView) this.rootView.findViewById(R.id.rating)).setText("");
        playIntro();
        this.cardStyle = PackOpenFragment.createCardViewData(this.card, this.animationHelper);
    }

    /**
     * Colors both banners and the side labels and sets the card color image, all chosen from the
     * card's type.
     */
    private void setupHeader() {
        PackOpenFragment.applyBannerColors(this.bannerLeft, this.bannerRight, this.overallView, this.positionView, this.card.type);
        CardType.setCardImage(this.activity, (ImageView) this.rootView.findViewById(R.id.card_color), this.card.type);
    }

    /**
     * Confetti starts together with the main set; the end listener runs both on a natural finish
     * and when cancel calls end().
     */
    private void startAnimation() {
        PackOpenFragment.launchKonfetti((KonfettiView) this.rootView.findViewById(R.id.viewKonfetti), this.card, this.autoAdvance);
        this.mainAnimator.start();
        this.mainAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // onDismiss is skipped if the host can no longer show UI or if the end came from
                // cancel.
                if (CardRevealAnimator.this.host.canShowUi() && !CardRevealAnimator.this.cancelled) {
                    CardRevealAnimator.this.listener.onDismiss();
                }
            }
        });
    }

    public void bindViews() {
        this.animationHelper = new ViewHelper(this.activity);
        this.bannerLeft = (ImageView) this.rootView.findViewById(R.id.banner_left);
        this.bannerRight = (ImageView) this.rootView.findViewById(R.id.banner_right);
        this.overallView = (TextView) this.rootView.findViewById(R.id.overall_left);
        this.positionView = (TextView) this.rootView.findViewById(R.id.position_left);
        this.card = this.listener.getCard();
        this.cardContainer = (ViewGroup) this.rootView.findViewById(R.id.pack_opener_card);
        setupHeader();
    }

    public void onPause() {
    }

    /**
     * end() jumps the set to its final values and triggers the end listener, so the flag is set
     * first to keep that listener from dismissing.
     */
    public void cancel() {
        this.cancelled = true;
        this.mainAnimator.end();
    }

    public void show() {
        bindCard();
    }

    public void play() {
        startAnimation();
    }
}
