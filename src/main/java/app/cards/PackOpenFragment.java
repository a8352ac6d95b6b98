/*
 * Runs the pack-opening reveal screen. It picks which card or cards of a filtered pack result to
 * show, binds their images, banners and texts, and then plays one chained AnimatorSet: an optional
 * tunnel intro, the attribute reveal, a rating count-up, the card details and an optional swap to
 * a second card, along with konfetti, shimmer, zoom and a walkout sound. setupContent waits for
 * layout and then either restarts the reveal of an already selected card or builds a new reveal
 * from the host's pack result. Both paths end in startMainAnimation, and when mainAnimator ends a
 * root click is bound that either goes back or hands the result to the host once through
 * finishOpening. The host set through setHost is queried at almost every step, so it must be set
 * before setupContent runs.
 */
package app.cards;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.solvenix.smoqgames26.cards.FlagAnimationView;
import com.solvenix.smoqgames26.cards.WavingFlagView;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.smoqgames.smoqgames26.R;

import app.common.AnimatorEndListener;
import app.anim.AnimatorStartListener;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.core.MainActivity;
import app.core.OneShotClickListener;
import app.data.Card;
import app.reveal.RevealTask;
import app.squad.CardGroup;
import app.ui.Animations;
import app.ui.ViewHelper;

import java.util.Arrays;

import nl.dionsegijn.konfetti.KonfettiView;
import nl.dionsegijn.konfetti.models.Shape;
import nl.dionsegijn.konfetti.models.Size;

/**
 * Implements Finishable through isFinished, which reports the inputLocked flag rather than the
 * finished flag.
 */
public class PackOpenFragment extends BaseFragment implements PackPresenter.Finishable {

    /**
     * Cards whose overall is at or above this value get the tunnel intro and the stored walkout
     * sound player. The field is static and public, so when setupContent raises it to 200 for a
     * non-subscribed activity, every later instance in the same process sees the raised value.
     */
    public static int ratingThreshold = 83;

    /**
     * Sheen overlays for the first and second card. They are made visible only on API levels above
     * 28, and the skip button hides both.
     */
    private ViewGroup shimmerContainer;
    private ViewGroup shimmerContainer2;
    private ViewGroup packOpenerContainer;
    /**
     * Rebuilt by every playRevealAnimations call. startMainAnimation attaches its end listener to
     * whichever instance is current, so bindCardViews must run first.
     */
    private AnimatorSet mainAnimator;
    /**
     * The card revealed first. initCardReveal sets it to the pack's second item when that item's
     * overall is 83 or more; otherwise it is the first item.
     */
    private Card currentCard;
    private SquadView packHost;
    private boolean showKonfetti = true;
    private Button skipButton;
    private ViewHelper textFormatter;
    /**
     * The filtered result from the host. finishOpening passes it back, so it is null on the path
     * that restarts a selected card.
     */
    private CardGroup packSession;
    private ImageBundle cardViewData;
    private PackConfig pack;
    private ImageView bannerLeft;
    private ImageView bannerRight;
    private ImageView bannerLeft2;
    private ImageView bannerRight2;

    private TextView overallText;
    private TextView positionText;
    /**
     * Runs outside mainAnimator, so ending mainAnimator does not stop it; the skip handler ends it
     * separately.
     */
    private Animator zoomAnimator;
    /**
     * Created only when the delayed skip-button reveal is scheduled. The skip click and onStop
     * clear all of its callbacks.
     */
    private Handler delayHandler;
    /**
     * Starts true and is cleared when an animation sequence starts. bindSkipClick and
     * finishOpening set it again, and isFinished reports it to the presenter.
     */
    private boolean inputLocked = true;
    /**
     * Non-null only after initCardReveal found a second pack item with overall 83 or more. It then
     * holds the pack's first card, which is shown after currentCard in the swap at the end of the
     * sequence.
     */
    private Card nextCard;
    private Button nextButton;
    /**
     * Guards finishOpening so the result is handed over at most once. bindSkipClick resets it on
     * the non-changed path.
     */
    private boolean finished;
    private boolean animationsEnabled = true;

    /**
     * Set only in the high-rated branch of playWalkoutSound. The skip handler seeks this player
     * forward, so the low-rated sound cannot be skipped.
     */
    private MediaPlayer soundPlayer2;
    private RevealTask revealTask;
    private RevealTask revealTaskSecond;

    /**
     * Cancels and clears both reveal tasks. A null task is skipped, and an exception from one task
     * is swallowed so the other still gets stopped and teardown carries on.
     */
    private void stopRevealTasks() {

        // Arrays.asList accepts null elements, so unassigned tasks do not make building the list
        // fail.
        for(RevealTask task : Arrays.asList(revealTask, revealTaskSecond)) {
            if(task != null) {
                try {
                    task.cancel();
                    task.clear();
                }catch (Exception e) {

                }
            }
        }
    }

    /**
     * Sets the alpha to 0 at once, so the view stays hidden while the returned animator waits in a
     * delayed or sequenced set. The animator is not started and has no duration of its own; the
     * enclosing set decides its timing.
     */
    public static ObjectAnimator fadeIn(ViewGroup root, int id) {
        View view = root.findViewById(id);
        view.setAlpha(0);
        return ObjectAnimator.ofFloat(view, "alpha", 0.0f, 1.0f);
    }

    /**
     * Slides relative to the view's current translationY. For example, a translation of -20 with a
     * current value of 0 animates from -20 to 0, so the text drops into place from above. The id
     * must resolve to a TextView.
     */
    public static AnimatorSet fadeSlideIn(ViewGroup root, int id, int translation) {

        ObjectAnimator animatorAlpha = fadeIn(root, id);

        TextView textView = root.findViewById(id);

        AnimatorSet animatorSetFirst = new AnimatorSet();
        animatorSetFirst.playTogether(animatorAlpha,
                ObjectAnimator.ofFloat(textView, "translationY", textView.getTranslationY() + translation, textView.getTranslationY()));
        return animatorSetFirst;
    }

    /**
     * Slides the two views toward each other: the first starts offset by minus the translation and
     * the second by plus it. With 20, the label moves down from -20 and the value moves up from
     * +20 while both fade in.
     */
    public static AnimatorSet fadeSlideInPair(ViewGroup root, int idFirst, int translation, int idSecond) {
        ObjectAnimator animatorAlphaFirst = fadeIn(root, idFirst);

        TextView textViewFirst = root.findViewById(idFirst);

        AnimatorSet animatorSetFirst = new AnimatorSet();
        animatorSetFirst.playTogether(animatorAlphaFirst,
                ObjectAnimator.ofFloat(textViewFirst, "translationY", textViewFirst.getTranslationY() - translation, textViewFirst.getTranslationY()));


        ObjectAnimator animatorAlphaSecond = fadeIn(root, idSecond);

        TextView textViewSecond = root.findViewById(idSecond);

        AnimatorSet animatorSetSecond = new AnimatorSet();
        animatorSetSecond.playTogether(animatorAlphaSecond,
                ObjectAnimator.ofFloat(textViewSecond, "translationY", textViewSecond.getTranslationY() + translation, textViewSecond.getTranslationY()));

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(animatorSetFirst, animatorSetSecond);

        // A duration set on an AnimatorSet overrides its children, so all four animators in the
        // pair run for 200 ms.
        animatorSet.setDuration(200);
        return animatorSet;
    }

    /**
     * Builds the banner data for a card. The background prefers the "flagsbig" folder and falls
     * back to "flags" when that lookup returns null. The icon is loaded by herbId, but only when
     * the card's herb field is non-null.
     */
    public static ImageBundle createCardViewData(Card card, ViewHelper textFormatter) {
        ImageBundle ret = new ImageBundle();
        ret.title = textFormatter.getPositionName(card.position);
        ret.count = card.overall;
        ret.background = textFormatter.loadBitmapOrNull("flagsbig", card.getNation());
        if(ret.background == null) {
            ret.background = textFormatter.loadBitmapInFolder("flags", card.getNation());
        }
        if(card.herb!=null) {
            ret.icon = textFormatter.getHerbBitmap(card.herbId);
        } else {
            ret.icon = null;
        }
        return ret;
    }

    /**
     * Card type is checked first. The remaining types split on special and overall above 74, so a
     * non-special 75 gets gold, a 74 gets silver, and a special 80 gets the totw set. Fields not
     * set in a branch keep the defaults declared above.
     */
    public static BackgroundResources resolveBackgroundResources(Card card) {
        int podestBottom;
        int bannerBackground;
        int bannerMiddle = R.drawable.banner_middle_silver_gold;
        int backgroundLine = R.drawable.pustak;
        int spirala = R.drawable.totw_spirala;

        // Only three of the five resources are overridden here, so icon-like cards keep the
        // default background line and spiral.
        if (card.cardType == CardType.LEGEND || card.cardType == CardType.PREORDER_ICON || card.cardType == CardType.PREORDER_ICON_PRIME) {
            podestBottom = R.drawable.podest_icon;
            bannerBackground = R.drawable.banner_icon;
            bannerMiddle = R.drawable.banner_middle_icon2;
        } else if (card.cardType == CardType.HERO_CLUB) {
            podestBottom = R.drawable.podest_hero;
            bannerBackground = R.drawable.banner_hero;
            bannerMiddle = R.drawable.banner_middle_totw_hero;
            backgroundLine = R.drawable.background_line_hero;
            spirala = R.drawable.spirala_hero;
        } else if (card.cardType == CardType.CORNERSTONES) {
            podestBottom = R.drawable.podest_cornerstones;
            bannerBackground = R.drawable.banner_world_tour;
            bannerMiddle = R.drawable.banner_middle_totw_hero;
            backgroundLine = R.drawable.background_line_cornerstones;
            spirala = R.drawable.pustak;
        } else if (card.cardType == CardType.WORLD_TOUR || card.cardType == CardType.WORLD_TOUR_SILVER) {
            podestBottom = R.drawable.podest_world_tour;
            bannerBackground = R.drawable.banner_world_tour;
            bannerMiddle = R.drawable.banner_middle_totw_hero;
            backgroundLine = R.drawable.background_line_world_tour;
            spirala = R.drawable.pustak;
        } else if (card.cardType == CardType.RTTK || card.cardType == CardType.WOMEN_RTTK) {
            podestBottom = R.drawable.podest_rttk_ucl;
            bannerBackground = R.drawable.banner_ucl_rttk;
            bannerMiddle = R.drawable.banner_middle_totw_hero;
            backgroundLine = R.drawable.background_line_rttk;
            spirala = R.drawable.pustak;
        } else {
            int overall = card.overall;
            boolean special = card.isSpecial();
            // A special card at 74 or below does not match this branch and falls through to the
            // silver resources.
            if (special && overall > 74) {
                podestBottom = R.drawable.dol_podest_totw;
                bannerBackground = R.drawable.banner_totw;
                bannerMiddle = R.drawable.banner_middle_totw_hero;
            } else if (overall > 74) {
                podestBottom = R.drawable.dol_podest;
                bannerBackground = R.drawable.banner_gold;
                backgroundLine = R.drawable.pustak;
                spirala = R.drawable.pustak;
            } else {
                podestBottom = R.drawable.podest_silver;
                bannerBackground = R.drawable.banner_silver;
                backgroundLine = R.drawable.background_line_silver;
                spirala = R.drawable.pustak;
            }
        }

        return new BackgroundResources(podestBottom, bannerBackground, bannerMiddle, backgroundLine, spirala);
    }

    private void resumeCardReveal() {
        restartReveal();
    }

    /**
     * When the host reports an open state, one remaining reward is used up before the reveal is
     * built.
     */
    private void onPackReady(RewardDialog rewardDialog) {
        if(packHost.isOpen()) {
            rewardDialog.decrementRemaining();
        }
        initCardReveal();
    }

    /**
     * Card types give their konfetti colours as colour strings such as "#eede88".
     */
    private static int[] parseColors(String[] colors) {
        // Color.parseColor throws IllegalArgumentException for an unknown colour string, and that
        // exception propagates to the caller.
        int[] result = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            result[i] = Color.parseColor(colors[i]);
        }
        return result;
    }

    /**
     * Colours defined by the card type take priority. Without them, a card below 75 gets a grey
     * stream of 50 particles and any other card a gold stream of 100. In every branch, a false
     * showKonfetti returns before anything is emitted.
     */
    public static void launchKonfetti(KonfettiView viewKonfetti, Card currentCard, boolean showKonfetti) {

        if(currentCard.cardType.getKonfettiColors() == null) {
            if(currentCard.overall < 75) {
                if(!showKonfetti) {
                    return;
                }
                // The emitter spans x from -50 to the view width plus 50 at y -50, so particles
                // start just above the top edge across the full width. The width is read at call
                // time, so a view that has not been laid out gives a narrow strip.
                viewKonfetti.build()
                        .addColors(Color.parseColor("#d4d4d4"))
                        .setDirection(0d, 359d)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(2000L)
                        .addShapes(Shape.RECT)
                        .addSizes(new Size(8, 5.0f))
                        .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                        .streamFor(50, 2500L);
            } else {
                if(!showKonfetti) {
                    return;
                }
                viewKonfetti.build()
                        .addColors(Color.parseColor("#eede88"))
                        .setDirection(0d, 359d)
                        .setSpeed(1f, 5f)
                        .setFadeOutEnabled(true)
                        .setTimeToLive(2000L)
                        .addShapes(Shape.RECT)
                        .addSizes(new Size(8, 5.0f))
                        .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                        .streamFor(100, 2500L);
            }
            return;
        }

        if(!showKonfetti) {
            return;
        }

        viewKonfetti.build()
                .addColors(parseColors(currentCard.cardType.getKonfettiColors()))
                .setDirection(0d, 359d)
                .setSpeed(1f, 5f)
                .setFadeOutEnabled(true)
                .setTimeToLive(2000L)
                .addShapes(Shape.RECT)
                .addSizes(new Size(8, 5.0f))
                .setPosition(-50f, viewKonfetti.getWidth() + 50f, -50f, -50f)
                .streamFor(100, 2500L);
    }

    /**
     * Runs when mainAnimator ends and locks input again. If the host reports a change, a tap
     * anywhere goes back; otherwise finished is reset so that a tap stops the reveal tasks and
     * hands over the result.
     */
    private void bindSkipClick() {
        inputLocked = true;

        if(packHost.isChanged()) {
            rootView.setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSafeClick(View v) {
                    packHost.goBack();
                }
            });
        } else {
            finished = false;
            rootView.setOnClickListener(new OneShotClickListener() {
                @Override
                public void onSafeClick(View v) {
                    stopRevealTasks();
                    finishOpening();
                }
            });
        }
    }

    /**
     * Builds mainAnimator as a sequence: an optional tunnel intro, attributes, the rating count-up
     * with club, nation and league, then face, position, name and side banners, and finally an
     * optional swap to nextCard. The glass pulse is started at once, outside the sequence.
     */
    private void playRevealAnimations() {
        ObjectAnimator overallAnimator = fadeIn(rootView, R.id.overall_left);
        ObjectAnimator positionAnimator = fadeIn(rootView, R.id.position_left);

        Animator glowAnimator = Animations.pulse(rootView.findViewById(R.id.glass), 500);
        glowAnimator.start();

        ObjectAnimator faceAnimator = fadeIn(rootView, R.id.face);
        ObjectAnimator face2Animator = fadeIn(rootView, R.id.face2);

        AnimatorSet animatorSetFace = new AnimatorSet();
        // The set's duration overrides the default duration of both face fades.
        animatorSetFace.setDuration(1000);
        animatorSetFace.playTogether(faceAnimator, face2Animator);

        ObjectAnimator animatorFlagRight = fadeIn(rootView, R.id.flag_right);
        ObjectAnimator animatorBadgeRight = fadeIn(rootView, R.id.badge_right);


        AnimatorSet animatorSetFlagRight = new AnimatorSet();
        animatorSetFlagRight.playTogether(animatorFlagRight);

        AnimatorSet animatorSetBadgeRight = new AnimatorSet();
        animatorSetBadgeRight.playTogether(animatorBadgeRight);

        AnimatorSet animatorSetLeft = new AnimatorSet();
        animatorSetLeft.playTogether(positionAnimator, overallAnimator);

        AnimatorSet animatorSetRight = new AnimatorSet();
        animatorSetRight.playTogether(
                animatorSetFlagRight,
                animatorSetBadgeRight,
                animatorSetLeft
        );
        // Forces one second on the nested flag, badge and left-text sets as well.
        animatorSetRight.setDuration(1000);


        TextView rating = rootView.findViewById(R.id.rating);
        ValueAnimator ratingAnimator = new ValueAnimator();

        // Counts from 25 up to the card overall, or to the slot count when a slot override exists.
        // An overall of 88, for example, ticks from 25 to 88 over 1500 ms; a value below 25 counts
        // down.
        if(packHost.getCurrentSlot() == null) {
            ratingAnimator.setObjectValues(25, currentCard.overall);
        } else {
            ratingAnimator.setObjectValues(25, packHost.getCurrentSlot().getSlotCount());
        }
        ratingAnimator.setDuration(1500);
        ratingAnimator.addUpdateListener( new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(final ValueAnimator animation) {
                int value = (Integer) animation.getAnimatedValue();
                rating.setText(String.valueOf(value));
            }
        });

        ObjectAnimator positionAnimator2 = fadeIn(rootView, R.id.position);
        ObjectAnimator clubAnimator = fadeIn(rootView, R.id.club);
        ObjectAnimator nationAnimator = fadeIn(rootView, R.id.nation);
        ObjectAnimator leagueAnimator = fadeIn(rootView, R.id.league);
        ObjectAnimator fistOwnerAnimator = fadeIn(rootView, R.id.first_owner);

        TextView position = rootView.findViewById(R.id.position);
        AnimatorSet animatorSetPosition = new AnimatorSet();
        // Widths and heights are read now, which is why setupContent defers the reveal until
        // layout. A position view 100 px wide slides in from 20 px.
        animatorSetPosition.playTogether(positionAnimator2,
                ObjectAnimator.ofFloat(position, "translationX", position.getWidth() / 5.0f, 0f));

        ImageView firstOwner = rootView.findViewById(R.id.first_owner);
        AnimatorSet animatorSetFistOwner = new AnimatorSet();
        animatorSetFistOwner.playTogether(fistOwnerAnimator,
                ObjectAnimator.ofFloat(firstOwner, "translationX", firstOwner.getWidth() / 1.5f, 0f));

        ImageView nation = rootView.findViewById(R.id.nation);
        AnimatorSet animatorSetNation = new AnimatorSet();
        animatorSetNation.playTogether(nationAnimator,
                ObjectAnimator.ofFloat(nation, "translationY", nation.getHeight() / 2.0f, 0f));

        ImageView club = rootView.findViewById(R.id.club);
        AnimatorSet animatorSetClub = new AnimatorSet();
        animatorSetClub.playTogether(clubAnimator,
                ObjectAnimator.ofFloat(club, "translationY", club.getHeight() / 2.0f, 0f));

        ImageView league = rootView.findViewById(R.id.league);
        AnimatorSet animatorSetLeague = new AnimatorSet();
        animatorSetLeague.playTogether(leagueAnimator,
                ObjectAnimator.ofFloat(league, "translationY", league.getHeight() / 2.0f, 0f));

        AnimatorSet animatorSetName = fadeSlideIn(rootView, R.id.name, -20);
        AnimatorSet animatorSetPac = fadeSlideInPair(rootView, R.id.att_pac_txt, 20, R.id.att_pac);
        AnimatorSet animatorSetSho = fadeSlideInPair(rootView, R.id.att_sho_txt, 20, R.id.att_sho);
        // The attribute pairs start at 0, 125, 375, 500, 625 and 750 ms. Each lasts 200 ms, so the
        // whole attribute set takes about 950 ms.
        animatorSetSho.setStartDelay(125);

        AnimatorSet animatorSetPas = fadeSlideInPair(rootView, R.id.att_pas_txt, 20, R.id.att_pas);
        animatorSetPas.setStartDelay(375);

        AnimatorSet animatorSetDri = fadeSlideInPair(rootView, R.id.att_dri_txt, 20, R.id.att_dri);
        animatorSetDri.setStartDelay(500);

        AnimatorSet animatorSetDef = fadeSlideInPair(rootView, R.id.att_def_txt, 20, R.id.att_def);
        animatorSetDef.setStartDelay(625);

        AnimatorSet animatorSetPhy = fadeSlideInPair(rootView, R.id.att_phy_txt, 20, R.id.att_phy);
        animatorSetPhy.setStartDelay(750);


        AnimatorSet animatorSetAttributes = new AnimatorSet();
        animatorSetAttributes.playTogether(animatorSetPac, animatorSetSho, animatorSetPas, animatorSetDri, animatorSetDef, animatorSetPhy);

        AnimatorSet animatorSetNotes = new AnimatorSet();
        animatorSetNotes.playTogether(ratingAnimator, animatorSetClub, animatorSetNation, animatorSetLeague);

        AnimatorSet animatorSetSecond = new AnimatorSet();
        // The first-owner slide is included when there is no slot or the slot is featured.
        if(packHost.getCurrentSlot()!=null && !packHost.getCurrentSlot().isFeatured) {
            animatorSetSecond.playTogether(animatorSetFace, animatorSetPosition, animatorSetName, animatorSetRight);
        } else {
            animatorSetSecond.playTogether(animatorSetFace, animatorSetPosition, animatorSetName, animatorSetFistOwner, animatorSetRight);
        }

        mainAnimator = new AnimatorSet();

        AnimatorSet animatorSetFirst = new AnimatorSet();
        // The tunnel intro is used only when the host is not searching and either card reaches
        // ratingThreshold. With a threshold of 83, a current card of 80 and a next card of 85
        // still get the tunnel, and its flag and badge images then come from nextCard.
        if(!packHost.isSearching() && (currentCard.overall >= ratingThreshold || nextCard!= null && nextCard.overall >= ratingThreshold)) {
            Card cardForImages = nextCard != null ? nextCard : currentCard;
            ViewGroup tunelsContainer = rootView.findViewById(R.id.tunels_container);
            WavingFlagView flagView = null;
            {

                // ===== Parent =====
                flagView = rootView.findViewById(R.id.flagView1);

                flagView.setBannerResource(activity, R.drawable.flag26_test);

                // ===== Parent =====
                flagView.setBadgeText(textFormatter.getPositionName(cardForImages.position));
                flagView.setBadgeTextWidthPercent(0.35f); // szerokość strefy tekstu (parent)
                flagView.setBadgeTypeface(ResourcesCompat.getFont(activity, R.font.din_bold));
                flagView.setBadgeTextSizeRange(10f, 1000f, 0.9f);

                flagView.setBadgeTextColor(activity.getColor(R.color.white));
                flagView.setBadgeTextBold(true);

                // ===== Animacja flagi =====
                flagView.setAmplitudeDp(12f);
                flagView.setWaves(2.0f);
                flagView.setSpeedHz(0.40f);

            }

            // The four waving flags carry the position text, the nation flag, the league badge and
            // the herb drawable, in that order.
            WavingFlagView flagView2 = rootView.findViewById(R.id.flagView2);
            {

                // ===== 1) BANNER =====
                flagView2.setBannerResource(activity, R.drawable.flag26_test);

                // ===== 2) BADGE =====
                flagView2.setBadgeDrawable(activity, textFormatter.getBigFlagDrawable(cardForImages.nationId));
                flagView2.setBadgeWidthPercent(0.50f);
                flagView2.setBadgeCenter(0.50f, 0.50f); // parent: (cx,cy)

                flagView2.setAmplitudeDp(16f);
                flagView2.setWaves(2.3f);
                flagView2.setSpeedHz(0.55f);

            }

            WavingFlagView flagView3 = rootView.findViewById(R.id.flagView3);
            {

                // ===== 1) BANNER =====
                flagView3.setBannerResource(activity, R.drawable.flag26_test);

                // ===== 2) BADGE =====
                flagView3.setBadgeDrawable(activity, textFormatter.getLeagueDrawable(cardForImages.leagueId));
                flagView3.setBadgeWidthPercent(0.50f);
                flagView3.setBadgeCenter(0.50f, 0.50f); // parent: (cx,cy)

                flagView3.setAmplitudeDp(14f);
                flagView3.setWaves(2.3f);
                flagView3.setSpeedHz(0.55f);

            }

            WavingFlagView flagView4 = rootView.findViewById(R.id.flagView4);
            {
                flagView4.setBannerResource(activity, R.drawable.flag26_test);

                // ===== 2) BADGE =====
                flagView4.setBadgeDrawable(activity, textFormatter.getFlagOrHerbDrawable(false, cardForImages.herbId));
                flagView4.setBadgeWidthPercent(0.50f);
                flagView4.setBadgeCenter(0.50f, 0.50f); // parent: (cx,cy)

                flagView4.setAmplitudeDp(12f);
                flagView4.setWaves(2.0f);
                flagView4.setSpeedHz(0.40f);
            }

            ViewGroup tunel1 = rootView.findViewById(R.id.tunel1);
            ViewGroup tunel2 = rootView.findViewById(R.id.tunel2);
            ViewGroup tunel3 = rootView.findViewById(R.id.tunel3);
            ViewGroup tunel4 = rootView.findViewById(R.id.tunel4);

            // Types not listed here keep whatever tunnel images the layout already holds.
            if (cardForImages.cardType.isLegend()) {
                setTunnelImages(rootView, R.drawable.tunel_tilted_icon);
            } else if(cardForImages.cardType == CardType.HERO_CLUB) {
                setTunnelImages(rootView, R.drawable.tunel_hero);
            } else if(cardForImages.cardType == CardType.CORNERSTONES) {
                setTunnelImages(rootView, R.drawable.tunel_cornerstones);
            } else if(cardForImages.cardType == CardType.WORLD_TOUR) {
                setTunnelImages(rootView, R.drawable.tunel_tilted_world_tour);
            } else if(cardForImages.cardType == CardType.RTTK || cardForImages.cardType == CardType.WOMEN_RTTK) {
                setTunnelImages(rootView, R.drawable.tunel_ucl);
            } else if(cardForImages.cardType == CardType.EURO_RTTK) {
                setTunnelImages(rootView, R.drawable.tunel_euro_rttk);
            } else if(cardForImages.cardType == CardType.CONFERENCE_RTTK) {
                setTunnelImages(rootView, R.drawable.tunel_conf_rttk);
            }

            // Only tunel1 is visible at the start. Each segment's end listener reveals the next
            // tunnel, so they appear one after another as the sequence advances.
            tunel1.setVisibility(View.VISIBLE);
            float angleTunel = 0.1f;
            AnimatorSet animatorSet1 = new AnimatorSet();
            animatorSet1.playTogether(Animations.scale(tunel1,1.1f,1.2f,1200), Animations.tilt(tunel1, angleTunel, 0.05f,1200));
            animatorSet1.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tunel2.setVisibility(View.VISIBLE);
                }
            });

            AnimatorSet animatorSet2 = new AnimatorSet();
            animatorSet2.playTogether(Animations.scale(tunel2,1f,1.1f,1200),Animations.tilt(tunel2, -0.05f, 0f,1200));
            animatorSet2.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tunel3.setVisibility(View.VISIBLE);
                }
            });

            AnimatorSet animatorSet3 = new AnimatorSet();
            animatorSet3.playTogether(Animations.scale(tunel3,1.1f,1.05f,1200),Animations.tilt(tunel3,0.02f, 0.02f,1200));
            animatorSet3.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tunel4.setVisibility(View.VISIBLE);
                }
            });

            AnimatorSet animatorSet4 = new AnimatorSet();
            animatorSet4.playTogether(Animations.scale(tunel4,1.1f,1.25f,1200),Animations.tilt(tunel4,-0.1f, 0f,1200));

            AnimatorSet animatorSetTunel = new AnimatorSet();
            // The legend sequence stops after three 1200 ms segments, about 3.6 s, instead of four
            // segments and 4.8 s.
            if(cardForImages.cardType.isLegend()) {
                animatorSetTunel.playSequentially(animatorSet1, animatorSet2, animatorSet3);
            } else {
                animatorSetTunel.playSequentially(animatorSet1, animatorSet2, animatorSet3, animatorSet4);
            }
            animatorSetFirst.playTogether(animatorSetTunel);
            // The container is shown before the intro and hidden when it ends, so the tunnels do
            // not cover the card reveal.
            tunelsContainer.setVisibility(View.VISIBLE);
            animatorSetFirst.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    tunelsContainer.setVisibility(View.GONE);
                }
            });
        }

        // initCardReveal sets nextCard only when the current card is 83 or higher, so on that path
        // this check is equivalent to nextCard being non-null.
        if(nextCard != null && currentCard.overall >= 83) {
            AnimatorSet animatorSetAll = new AnimatorSet();

            // The opener card fades out over 400 ms and is rebound to nextCard on end, so the swap
            // happens while it is invisible.
            Animator animatorOpener = Animations.fadeOut(packOpenerContainer, 400, new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    CardViewHelper.bindPackCard(activity, packOpenerContainer, nextCard, true, true);
                    packOpenerContainer.findViewById(R.id.evo_circle).setVisibility(View.GONE);
                }
            });

            // The second banner set is filled in up front; the right and left containers fade in
            // later as part of the swap set.
            ImageBundle nextCardViewData = createCardViewData(nextCard, textFormatter);
            FlagAnimationView bannerImage = rootView.findViewById(R.id.flag_right2);
            bannerImage.setBitmap(nextCardViewData.background);

            FlagAnimationView badgeImage = rootView.findViewById(R.id.badge_right2);
            badgeImage.setBitmap(nextCardViewData.icon);

            TextView nextCardOverall = rootView.findViewById(R.id.overall_left2);
            TextView nextCardPosition = rootView.findViewById(R.id.position_left2);
            nextCardOverall.setText(String.valueOf(nextCard.overall));
            nextCardPosition.setText(textFormatter.getPositionName(nextCard.position));
            applyBannerColors(bannerLeft2, bannerRight2, nextCardOverall, nextCardPosition, nextCard.cardType);



            animatorOpener.addListener(new AnimatorEndListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Shimmer for the second card is shown only on API levels above 28. Konfetti
                    // for the second card launches when the opener fade ends.
                    if(Build.VERSION.SDK_INT > 28 && nextCard!= null && nextCard.overall >= 0) {
                        shimmerContainer2.setVisibility(View.VISIBLE);
                        ImageView imageView = rootView.findViewById(R.id.sheen_card2);
                        CardType.setCardImage(activity, imageView, nextCard.cardType);
                    }

                    KonfettiView viewKonfetti = rootView.findViewById(R.id.viewKonfetti2);
                    launchKonfetti(viewKonfetti, nextCard, showKonfetti);
                }

            });


            ObjectAnimator rightAnimator2 = fadeIn(rootView, R.id.right_container2);
            ObjectAnimator leftAnimator2 = fadeIn(rootView, R.id.left_container2);

            AnimatorSet animatorSetFlags2 = new AnimatorSet();
            animatorSetFlags2.playTogether(rightAnimator2, leftAnimator2);

            animatorSetAll.playTogether(animatorOpener, animatorSetFlags2);
            // This repeats the threshold test without the searching check. When the tunnel branch
            // was skipped, animatorSetFirst is empty and adds no time to the sequence.
            if(currentCard.overall >= ratingThreshold || nextCard!= null && nextCard.overall >= ratingThreshold) {
                mainAnimator.playSequentially(animatorSetFirst, animatorSetAttributes, animatorSetNotes, animatorSetSecond, animatorSetAll);
            } else {
                mainAnimator.playSequentially(animatorSetAttributes, animatorSetNotes, animatorSetSecond, animatorSetAll);
            }
        } else {
            if(currentCard.overall >= ratingThreshold) {
                mainAnimator.playSequentially(animatorSetFirst, animatorSetAttributes, animatorSetNotes, animatorSetSecond);
            } else {
                mainAnimator.playSequentially(animatorSetAttributes, animatorSetNotes, animatorSetSecond);
            }
        }
        // When the attributes start, the shimmer, konfetti and the zoom of the zoomable view from
        // 1.2 down to 1 over 3500 ms begin, tying these effects to the reveal of the first card.
        animatorSetAttributes.addListener(new AnimatorStartListener() {
            @Override
            public void onAnimationStart(Animator animation) {

                KonfettiView viewKonfetti = rootView.findViewById(R.id.viewKonfetti);


                if(Build.VERSION.SDK_INT > 28 && currentCard.overall >= 0) {
                    shimmerContainer.setVisibility(View.VISIBLE);
                    ImageView imageView = rootView.findViewById(R.id.sheen_card);
                    CardType.setCardImage(activity, imageView, currentCard.cardType);
                }

                launchKonfetti(viewKonfetti, currentCard, showKonfetti);

                View zoomableView = rootView.findViewById(R.id.zoomable_view);

                zoomAnimator = Animations.scale(zoomableView, 1.2f, 1f, 3500);
                zoomAnimator.start();
            }
        });
        // At the end of the sequence, an editing host gets a next button that stops the reveal
        // tasks and finishes; otherwise the skip button is hidden because nothing is left to skip.
        mainAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if(packHost != null && packHost.isEditing()) {
                    nextButton.setVisibility(View.VISIBLE);
                    nextButton.setOnClickListener(new OneShotClickListener() {
                        @Override
                        public void onSafeClick(View v) {
                            stopRevealTasks();
                            finishOpening();
                        }
                    });
                } else {
                    skipButton.setVisibility(View.GONE);
                }

            }
        });

    }

    /**
     * Applies the resolved background resources and the banner bitmaps, binds the opener card from
     * the slot override or from currentCard, and clears the rating text so the count-up starts
     * from blank. It then builds mainAnimator, which is why it must run before startMainAnimation.
     */
    private void bindCardViews() {
        cardViewData = createCardViewData(currentCard, textFormatter);
        BackgroundResources backgroundResources = resolveBackgroundResources(currentCard);

        ((ImageView) rootView.findViewById(R.id.spirala)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.spirala)).setImageResource(backgroundResources.spirala);

        ((ImageView) rootView.findViewById(R.id.background_line)).setVisibility(View.VISIBLE);
        ((ImageView) rootView.findViewById(R.id.background_line)).setImageResource(backgroundResources.backgroundLine);

        ImageView podestBottom = rootView.findViewById(R.id.podest_bottom);
        podestBottom.setImageResource(backgroundResources.podestBottom);

        ImageView bannerImageLeft = rootView.findViewById(R.id.banner_background_left);
        bannerImageLeft.setImageResource(backgroundResources.bannerBackground);

        ImageView bannerImageRight = rootView.findViewById(R.id.banner_background_right);
        bannerImageRight.setImageResource(backgroundResources.bannerBackground);

        bannerLeft.setImageResource(backgroundResources.bannerMiddle);
        bannerRight.setImageResource(backgroundResources.bannerMiddle);

        bannerLeft2.setImageResource(backgroundResources.bannerMiddle);
        bannerRight2.setImageResource(backgroundResources.bannerMiddle);

        FlagAnimationView bannerImage = rootView.findViewById(R.id.flag_right);
        bannerImage.setBitmap(cardViewData.background);

        FlagAnimationView badgeImage = rootView.findViewById(R.id.badge_right);
        badgeImage.setBitmap(cardViewData.icon);

        PackOverrides slotOverrides = packHost.getCurrentSlot();
        // A slot override replaces the displayed overall with its slot count, matching the target
        // of the rating count-up.
        String overall = slotOverrides == null ? String.valueOf(currentCard.overall) : String.valueOf(slotOverrides.getSlotCount());
        String position = textFormatter.getPositionName(currentCard.position);

        if(slotOverrides == null) {
            CardViewHelper.bindPackCard(activity, packOpenerContainer, currentCard, packHost.isCardInSquad(currentCard.slot), true);
            packOpenerContainer.findViewById(R.id.evo_circle).setVisibility(View.GONE);
        } else {
            CardViewHelper.bindCardView(activity, packOpenerContainer, slotOverrides, packHost.isCardInSquad(currentCard.slot));
            packOpenerContainer.findViewById(R.id.evo_circle).setVisibility(View.GONE);
        }

        overallText.setText(overall);
        positionText.setText(position);
        TextView textView = rootView.findViewById(R.id.rating);
        textView.setText("");
        playRevealAnimations();
    }

    /**
     * All four tunnel backgrounds get the same drawable.
     */
    private static void setTunnelImages(ViewGroup rootView, int tunnelResource) {
        Log.i("smok", "setTunels " + tunnelResource);
        ImageView tunnel1 = rootView.findViewById(R.id.tunel_background1);
        ImageView tunnel2 = rootView.findViewById(R.id.tunel_background2);
        ImageView tunnel3 = rootView.findViewById(R.id.tunel_background3);
        ImageView tunnel4 = rootView.findViewById(R.id.tunel_background4);
        tunnel1.setImageResource(tunnelResource);
        tunnel2.setImageResource(tunnelResource);
        tunnel3.setImageResource(tunnelResource);
        tunnel4.setImageResource(tunnelResource);
    }

    /**
     * When a slot override exists, its card type takes precedence over the card's own type for the
     * banner colours.
     */
    private void updateBanners() {
        CardType card = packHost.getCurrentSlot()==null ? currentCard.cardType :  packHost.getCurrentSlot().getCardType();
        applyBannerColors(bannerLeft, bannerRight, overallText, positionText, card);
    }

    /**
     * The card type's banner text colour must be a colour string that Color.parseColor accepts.
     * When the type has no banner colour, the middle banners are tinted with a fixed default.
     */
    public static void applyBannerColors(ImageView bannerLeft, ImageView bannerRight, TextView overallText, TextView positionText, CardType card) {
        int textColor = Color.parseColor(card.getTextColorBanner());

        overallText.setTextColor(textColor);
        positionText.setTextColor(textColor);

        String middleBannerColorString = card.getBannerColor();
        if(middleBannerColorString == null) {
            middleBannerColorString = "#e8df7f";
        }

        int middleBannerColor = Color.parseColor(middleBannerColorString);

        bannerLeft.setColorFilter(middleBannerColor);
        bannerRight.setColorFilter(middleBannerColor);
    }

    /**
     * Hands over the result at most once and locks input. showResult is called before setResult,
     * and both receive the same session object.
     */
    private void finishOpening() {

        if(finished) {
            return;
        }

        finished = true;
        inputLocked = true;

        packHost.showResult(packSession);
        packHost.setResult(packSession);
    }

    /**
     * Needs at least two items in the filtered result, because get(1) throws otherwise. Items [A
     * 79, B 86] give current B and next A, so B is revealed and then swapped for A; items [A 90, B
     * 70] give current A and no next card.
     */
    private void initCardReveal() {
        packSession = packHost.getFilteredResult(pack);
        currentCard = packSession.getFirstCard();
        if(packSession.getItems().get(1).card.overall >= 83) {
            currentCard = packSession.getItems().get(1).card;
            nextCard = packSession.getFirstCard();
        } else {
            currentCard = packSession.getFirstCard();
            nextCard = null;
        }

        // The banners are coloured before the views are bound. bindCardViews builds mainAnimator,
        // and startMainAnimation then starts it; this order is required.
        updateBanners();
        bindCardViews();
        inputLocked = false;
        startMainAnimation();

        // Skip clears the delayed button reveal and ends mainAnimator. end() jumps to the final
        // values and fires its end listeners, so bindSkipClick and the end-of-sequence button
        // handling still run. The zoom and both shimmers are stopped separately.
        skipButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View v) {
                if(delayHandler != null) {
                    delayHandler.removeCallbacksAndMessages(null);
                }
                if(mainAnimator!=null) {
                    mainAnimator.end();
                }

                if(zoomAnimator != null) {
                    zoomAnimator.end();
                }

                skipButton.setVisibility(View.GONE);
                shimmerContainer.setVisibility(View.GONE);
                shimmerContainer2.setVisibility(View.GONE);

                // MediaPlayer calls such as isPlaying throw IllegalStateException in some player
                // states, so any failure is swallowed here and the rest of the skip handling still
                // runs.
                try {
                    // check for null
                    if(soundPlayer2 == null) {
                        // do nothing.
                    } else if (soundPlayer2 != null && soundPlayer2.isPlaying()
                && soundPlayer2.getCurrentPosition() < 4800 && soundPlayer2.getCurrentPosition() >=0) {
                        // Jumps a sound that is still before 4800 ms forward to 4800 ms; a sound
                        // already past that point is left alone.
                        soundPlayer2.seekTo(4800);
                    }
                }catch(Exception ex) {
                }

                // With a swap pending, the first card's konfetti is hidden so it does not overlap
                // the second card's konfetti.
                if(nextCard != null) {
                    rootView.findViewById(R.id.viewKonfetti).setVisibility(View.GONE);
                }
            }
        });

        // The skip button appears after 2000 ms, but only when the host has pending changes or the
        // card is below 75. canShowUi guards against the fragment no longer being able to show UI,
        // and an editing host never gets the button.
        if (packHost.hasPendingChanges() || currentCard.overall < 75) {
            delayHandler = new Handler();
            delayHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(canShowUi() && !packHost.isEditing()) {
                        skipButton.setVisibility(View.VISIBLE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * The end listener is added before start. Each call adds one more listener, but mainAnimator
     * is rebuilt by bindCardViews before every call, so each instance gets only one. The sound
     * starts together with the sequence.
     */
    private void startMainAnimation() {
        mainAnimator.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                bindSkipClick();
            }
        });

        mainAnimator.start();
        playWalkoutSound();
    }

    /**
     * Skips loading a session and reveals the currentCard that setupContent took from the host's
     * selected card.
     */
    private void restartReveal() {
        bindCardViews();
        inputLocked = false;
        startMainAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the unmute in setupContent, so background sound is muted again when this
        // screen goes away.
        getMainActivity().muteBackgroundSound();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_pack_open20, parent, false);
    }

    @Override
    protected void setupContent() {

        // Raising the threshold to 200 makes the tunnel intro and the stored sound player depend
        // on overalls of 200 or more for non-subscribed users.
        if(!((MainActivity) activity).isSubscribed()) {
            PackOpenFragment.ratingThreshold = 200;
        }
        ((MainActivity) activity).unmuteBackgroundSound();

        RewardDialog rewardDialog = new RewardDialog(this, (MainActivity) activity);
        if(packHost.isOpen()) {
            rewardDialog.checkRemaining();
        }

        pack = packHost.getPositionFilter();
        skipButton = rootView.findViewById(R.id.skip);
        nextButton = rootView.findViewById(R.id.next_button);
        skipButton.setVisibility(View.GONE);
        nextButton.setVisibility(View.GONE);
        textFormatter = new ViewHelper(activity);

        bannerLeft = rootView.findViewById(R.id.banner_left);
        bannerRight = rootView.findViewById(R.id.banner_right);
        bannerLeft2 = rootView.findViewById(R.id.banner_left2);
        bannerRight2 = rootView.findViewById(R.id.banner_right2);

        overallText = rootView.findViewById(R.id.overall_left);
        positionText = rootView.findViewById(R.id.position_left);

        packOpenerContainer = rootView.findViewById(R.id.pack_opener_card);
        pack = packHost.getPositionFilter();

        shimmerContainer = rootView.findViewById(R.id.shimmer_view_container);
        shimmerContainer2 = rootView.findViewById(R.id.shimmer_view_container2);

        // A changed host resumes with its selected card and colours the banners first. Otherwise
        // onPackReady loads a fresh result and may use up a reward.
        if (packHost.isChanged()) {
            currentCard = packHost.getSelectedCard();
            updateBanners();
            addLayoutListenerToRoot(() -> resumeCardReveal());
        } else {
            addLayoutListenerToRoot(() -> onPackReady(rewardDialog));
        }

    }

    @Override
    public void onStop() {
        // Pending callbacks and reveal tasks are stopped before super.onStop() so none of them runs
        // after teardown.
        if (delayHandler != null) delayHandler.removeCallbacksAndMessages(null);
        stopRevealTasks();

        super.onStop();
    }

    /**
     * Must be called before setupContent, because nearly every method dereferences packHost
     * without a null check.
     */
    public void setHost(SquadView packHost) {
        this.packHost = packHost;
    }

    /**
     * Immutable holder for the drawable ids chosen by resolveBackgroundResources.
     */
    public static class BackgroundResources {
        public final int podestBottom;
        public final int bannerBackground;
        public final int bannerMiddle;
        public final int backgroundLine;
        public final int spirala;

        public BackgroundResources(int podestBottom, int bannerBackground, int bannerMiddle, int backgroundLine, int spirala) {
            this.podestBottom = podestBottom;
            this.bannerBackground = bannerBackground;
            this.bannerMiddle = bannerMiddle;
            this.backgroundLine = backgroundLine;
            this.spirala = spirala;
        }
    }

    /**
     * When both cards are below ratingThreshold, the long sound plays with 4800 as its second
     * argument and the player is not kept, so skip cannot move it. Otherwise the player is stored
     * in soundPlayer2, starting with 1200 when either card has herbId 112658.
     */
    public void playWalkoutSound() {
        if (
                currentCard.overall < ratingThreshold
                        &&
                        ( nextCard == null || nextCard.overall < ratingThreshold )
        ) {
            int soundId = R.raw.walkout_sound_long;
            int delayMs = 4800;

            playSoundAt(soundId, delayMs);
        } else {
            if((nextCard != null && nextCard.herbId == 112658) || (currentCard.herbId == 112658)) {
                soundPlayer2 =
                        playSoundAt(R.raw.walkout_sound_long, 1200);
            } else {
                soundPlayer2 =
                        playSound(R.raw.walkout_sound_long);
            }

        }
    }

    /**
     * Returns the input lock rather than the finished flag, so the presenter sees true both before
     * the reveal starts and after the sequence ends.
     */
    @Override
    public boolean isFinished() {
        return inputLocked;
    }

}
