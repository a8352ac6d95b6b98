/*
 * Drives a squad screen: it binds the 23 card slots from the shared Squad state and shows
 * chemistry, position colours, status icons and stamina on them. It also keeps the chemistry
 * total, overall rating, five stars and progress bar in step with the squad, and moves 11 mini
 * markers to the positions given by the formation's links. The constructor looks up the header
 * views, then calls bindAllSlots, which wires a click listener to each slot and binds it. Later
 * changes to the Squad reach the screen only through refresh or refreshSlots. Compact mode and the
 * highlighted position are only read during the next bind or refresh, so callers set them before
 * rebinding.
 */
package app.squad2;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;

import com.solvenix.smoqgames26.app.SquadShieldType;
import com.solvenix.smoqgames26.gamemodel.CardType;
import com.solvenix.smoqgames26.squadbuilder.DrawView;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.common.AnimatorEndListener;

import app.core.CardViewHelper;
import app.core.MainActivity;

import app.data.Badge;
import app.data.Player;

import app.squad3.ManagerCards;
import app.squad3.Squad;

import app.ui.ViewHelper;

public class SquadFormationView {

    private final TextView chemRatingView;
    private final TextView overallRatingView;
    private final View star1View;
    private final View star2View;
    private final View star3View;
    private final View star4View;
    private final View star5View;
    private final ProgressBar progressBar;
    /**
     * Slot view ids by index. Indices 0 to 10 are the starting eleven, which get position labels
     * and chemistry, and 11 to 22 are the bench, as the loops below treat them. Squad indices
     * passed to getPlayer and getSlotChemistry use the same numbering.
     */
    private final static int[] cardSlotIds = new int[]{R.id.card_1, R.id.card_2, R.id.card_3, R.id.card_4,
            R.id.card_5, R.id.card_6, R.id.card_7, R.id.card_8, R.id.card_9, R.id.card_10, R.id.card_11,
            R.id.card_12, R.id.card_13, R.id.card_14, R.id.card_15, R.id.card_16, R.id.card_17, R.id.card_18, R.id.card_19,
            R.id.card_20, R.id.card_21, R.id.card_22, R.id.card_23};

    /**
     * Mini marker ids for the 11 starters, matched index by index with formation.links in
     * animateInWithCallback and layoutLinks.
     */
    private final static int[] miniSlotIds = new int[]{R.id.mini1, R.id.mini2, R.id.mini3, R.id.mini4,
            R.id.mini5, R.id.mini6, R.id.mini7, R.id.mini8, R.id.mini9, R.id.mini10, R.id.mini11};

    private ViewGroup rootView;
    private Activity activity;
    /**
     * Resolved once from the formation name in the constructor. Its links array is read for
     * indices 0 to 10 when positioning the mini markers.
     */
    private ChatMessage formation;
    private SquadShieldType shieldType;
    private boolean isBench;
    private Squad squadState;
    private SquadFormationView.PositionClickListener clickListener;
    /**
     * Keyed by the player's base id when that is non-zero, otherwise by the plain id. The values
     * are the status codes that bindStatusIcon maps to icons.
     */
    private Map statusByPlayer;
    /**
     * Uses the same key rule as statusByPlayer. The values are stamina numbers shown on each card,
     * and an empty map turns the stamina display off entirely.
     */
    private Map staminaByPlayer;
    private ViewGroup placeholderView;
    private DrawView linksView;
    private List substitutePlayerIds;
    private boolean compactMode;
    /**
     * When set, slot labels of players whose names appear in this slot's player's linked names are
     * drawn in white by applyPositionColors.
     */
    private Integer highlightedPosition = null;

    public SquadFormationView(Activity activity, ViewGroup rootView, String formationName, SquadShieldType shieldType,
                              boolean isBench, Squad squadState, SquadFormationView.PositionClickListener clickListener,
                              Map statusByPlayer, Map staminaByPlayer,
                              List substitutePlayerIds) {

        this.rootView = rootView;
        this.activity = activity;
        this.formation = PositionSelectionSource.forName(formationName);
        this.shieldType = shieldType;
        this.isBench = isBench;

        this.squadState = squadState;
        this.clickListener = clickListener;
        this.statusByPlayer = statusByPlayer;
        this.staminaByPlayer = staminaByPlayer;

        this.placeholderView = rootView.findViewById(R.id.placeholder);
        linksView = rootView.findViewById(R.id.links_view);

        chemRatingView = rootView.findViewById(R.id.chem_rating);
        overallRatingView = rootView.findViewById(R.id.overall_rating);
        star1View = rootView.findViewById(R.id.star1);
        star2View = rootView.findViewById(R.id.star2);
        star3View = rootView.findViewById(R.id.star3);
        star4View = rootView.findViewById(R.id.star4);
        star5View = rootView.findViewById(R.id.star5);
        progressBar = rootView.findViewById(R.id.progress_bar);
        this.substitutePlayerIds = substitutePlayerIds;
        compactMode = false;

        // Binding happens inside the constructor, so every field used by bindSlot must already be
        // assigned above this call.
        bindAllSlots();
    }

    /**
     * Repaints chemistry circles and position colours for the current Squad without rebinding the
     * cards themselves. Use it after chemistry or validity changes.
     */
    private void updateSlots() {
        for (int i = 0; i < 11; i++) {
            int chemistry = squadState.getSlotChemistry(i);
            ImageView imageView = rootView.findViewById(cardSlotIds[i]).findViewById(R.id.chemistry_image);
            if (imageView != null) {
                CardViewHelper.setChemistryCircle(imageView, chemistry, squadState.isSlotValid(i), shieldType == SquadShieldType.TOTW);
            }
        }
        // Bench slots carry no chemistry, so their chemistry image is cleared to no resource when
        // the view has a bench.
        if (isBench) {
            for (int i = 11; i < 23; i++) {
                ImageView imageView = rootView.findViewById(cardSlotIds[i]).findViewById(R.id.chemistry_image);
                if (imageView != null) {
                    imageView.setImageResource(0);
                }
            }
        }
        // Position colours are reapplied in a second pass so that a change to highlightedPosition
        // or slot validity shows even on slots whose card did not change.
        for (int i = 0; i < 11; i++) {
            TextView posText = rootView.findViewById(cardSlotIds[i]).findViewById(R.id.pos);
            ViewGroup imageView = rootView.findViewById(cardSlotIds[i]).findViewById(R.id.position_oval);

            if (posText != null) {

                applyPositionColors(i, posText, imageView);
            }
        }

    }

    private void updateRatings() {
        // Ratings are skipped entirely when the layout has no chemistry or overall text view, for
        // example a layout without a header.
        if (chemRatingView != null && overallRatingView != null) {
            int rating = squadState.calcRating();
            int chemSum = squadState.getChemSum();
            // Empty bench slots are passed on so the overall text can show a penalty suffix, as
            // updateRatingTexts does.
            int countEmptyBench = squadState.countEmptyBench();

            updateRatingTexts(chemSum, rating, countEmptyBench);
        }
    }

    public static void setStarBackground(View starView, int pos, int overall) {
        int starResource = starResource(pos, overall);

        if (starView != null) {
            starView.setBackgroundResource(starResource);
        }
    }

    public static void setStarImage(ImageView starView, int pos, int overall) {
        int starResource = starResource(pos, overall);

        if (starView != null) {
            starView.setImageResource(starResource);
        }
    }

    public void animateIn() {
        animateInWithCallback(null);
    }

    /**
     * Runs 11 animators together for one second. Each one only supplies its animated fraction from
     * 0 to 1, and the 0 to 1000 values themselves are never read. Every frame moves its mini
     * marker from the centre toward its link position. The optional action runs once the whole set
     * ends; passing null skips it.
     */
    public void animateInWithCallback(Runnable action) {
        AnimatorSet animatorSet = new AnimatorSet();
        int dur = 1000;
        List<Animator> animators = new ArrayList<>();
        for (int i1 = 0; i1 < 11; i1++) {
            View miniView = placeholderView.findViewById(miniSlotIds[i1]);
            final int i = i1;
            ValueAnimator objectAnimator = new ValueAnimator();
            objectAnimator.setObjectValues(0, 1000);
            objectAnimator.setDuration(dur);
            objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    double fraction = valueAnimator.getAnimatedFraction();
                    Achievement link = formation.links[i];
                    applyLinkBias(miniView, link, fraction);
                }
            });
            animators.add(objectAnimator);
        }

        animatorSet.playTogether(animators);
        animatorSet.addListener(new AnimatorEndListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (action != null) {
                    action.run();
                }
            }
        });
        animatorSet.start();
    }

    /**
     * Rebinds only the listed slot indices, then refreshes ratings and all chemistry and colour
     * indicators. Other slots' chemistry can change when one slot changes.
     */
    public void refreshSlots(int... slotPositions) {
        for (int slotPosition : slotPositions) {
            updateSlot(slotPosition);
        }
        refresh();
    }

    public void refresh() {
        updateRatings();
        updateSlots();
    }

    /**
     * A LinkedHashMap keeps insertion order, so callers iterating it see the formations in exactly
     * the order listed here. A new map is built on every call.
     */
    public static LinkedHashMap getFormationDrawables() {

        LinkedHashMap<String, Integer> formationDrawables = new LinkedHashMap<>();
        formationDrawables.put("3-1-4-2", R.drawable.formation_3_1_4_2);
        formationDrawables.put("3-4-1-2", R.drawable.formation_3_4_1_2);
        formationDrawables.put("3-4-2-1", R.drawable.formation_3_4_2_1);
        formationDrawables.put("3-4-3", R.drawable.formation_3_4_3);
        formationDrawables.put("3-5-2", R.drawable.formation_3_5_2);
        formationDrawables.put("4-1-2-1-2", R.drawable.formation_4_1_2_1_2);
        formationDrawables.put("4-1-2-1-2 (2)", R.drawable.formation_4_1_2_1_2_2);
        formationDrawables.put("4-1-3-2", R.drawable.formation_4_1_3_2);
        formationDrawables.put("4-1-4-1", R.drawable.formation_4_1_4_1);
        formationDrawables.put("4-2-2-2", R.drawable.formation_4_2_2_2);
        formationDrawables.put("4-2-3-1", R.drawable.formation_4_2_3_1);
        formationDrawables.put("4-2-3-1 (2)", R.drawable.formation_4_2_3_1_2);
        formationDrawables.put("4-2-4", R.drawable.formation_4_2_4);
        formationDrawables.put("4-3-1-2", R.drawable.formation_4_3_1_2);
        formationDrawables.put("4-3-2-1", R.drawable.formation_4_3_2_1);
        formationDrawables.put("4-3-3", R.drawable.formation_4_3_3);
        formationDrawables.put("4-3-3 (2)", R.drawable.formation_4_3_3_2);
        formationDrawables.put("4-3-3 (3)", R.drawable.formation_4_3_3_3);
        formationDrawables.put("4-3-3 (4)", R.drawable.formation_4_3_3_4);
        formationDrawables.put("4-4-1-1 (2)", R.drawable.formation_4_4_1_1_2);
        formationDrawables.put("4-4-2", R.drawable.formation_4_4_2);
        formationDrawables.put("4-4-2 (2)", R.drawable.formation_4_4_2_2);
        formationDrawables.put("4-5-1", R.drawable.formation_4_5_1);
        formationDrawables.put("4-5-1 (2)", R.drawable.formation_4_5_1_2);
        formationDrawables.put("5-2-1-2", R.drawable.formation_5_2_1_2);
        formationDrawables.put("5-3-2", R.drawable.formation_5_3_2);
        formationDrawables.put("5-2-3", R.drawable.formation_5_2_3);
        formationDrawables.put("4-2-1-3", R.drawable.formation_4_2_1_3);
        return formationDrawables;
    }

    // Star "pos" is full above the upper threshold, half between the thresholds, else empty.
    public static int starResource(int pos, int overall) {
        // Star 1 is always full, whatever the rating. For stars 2 to 5, ratings at the lower
        // threshold but not above the upper one give a half star. With overall 75, stars 2 and 3
        // are full (75 > 61 and 75 > 65), star 4 is full (75 > 73) and star 5 is off (75 < 77).
        // With overall 61, star 2 is half and stars 3 to 5 are off.
        int resource = R.drawable.star_off;
        if (pos == 1) {
            resource = R.drawable.star_on;
        }
        if (pos == 2 && overall >= 60) {
            if (overall > 61) {
                resource = R.drawable.star_on;
            } else {
                resource = R.drawable.star_half;
            }
        }
        if (pos == 3 && overall >= 64) {
            if (overall > 65) {
                resource = R.drawable.star_on;
            } else {
                resource = R.drawable.star_half;
            }
        }
        if (pos == 4 && overall >= 70) {
            if (overall > 73) {
                resource = R.drawable.star_on;
            } else {
                resource = R.drawable.star_half;
            }
        }
        if (pos == 5 && overall >= 77) {
            if (overall > 80) {
                resource = R.drawable.star_on;
            } else {
                resource = R.drawable.star_half;
            }
        }
        return resource;
    }

    /**
     * Looks up the slot layout by index; the index must be within 0 to 22, or the array access
     * throws.
     */
    private void updateSlot(int i) {
        int id = cardSlotIds[i];
        ViewGroup slotLayout = rootView.findViewById(id);
        bindSlot(i, slotLayout);
    }

    /**
     * Binds one slot in a fixed order: position label, then card or shield, then chemistry, then
     * status, then the substitution marker, then stamina. Later steps can overwrite the chemistry
     * image set earlier.
     */
    private void bindSlot(int i, ViewGroup slotLayout) {
        // Only starting slots have a formation position, taken from the team's positions list at
        // the same index.
        if (i < 11) {
            String posName = (String) squadState.getTeam().positions.get(i);
            ViewHelper viewHelper = new ViewHelper(activity);
            TextView posText = slotLayout.findViewById(R.id.pos);
            ViewGroup posOval = slotLayout.findViewById(R.id.position_oval);

            posText.setText(viewHelper.getPositionName(posName));

            applyPositionColors(i, posText, posOval);
        }

        Player player = squadState.getPlayer(i);
        if (player != null) {
            showCard(slotLayout);

            // Compact mode binds card attributes only, while the normal mode binds the full player
            // card. The flag is read here, so toggling it needs a rebind to show.
            if (compactMode) {
                CardViewHelper.bindCardAttributes(activity, player, slotLayout, false);
            } else {
                CardViewHelper.bindPlayerCard(activity, player, slotLayout, false);
            }

            if (i < 11) {
                int chemistry = squadState.getSlotChemistry(i);
                ImageView imageView = slotLayout.findViewById(R.id.chemistry_image);
                CardViewHelper.setChemistryCircle(imageView, chemistry, squadState.isSlotValid(i), shieldType == SquadShieldType.TOTW);
            }

        } else {
            // An empty slot shows the shield image for the current shield type and hides the card
            // view.
            showShield(slotLayout);
        }
        if (statusByPlayer != null) {
            // An empty slot, or a player with no entry in the map, falls back to status 0, which
            // hides the icon and clears the mask.
            Integer st = new Integer(0);
            if (player != null) {

                int playerId = player.getBaseId() != 0 ? player.getBaseId() : player.getId();
                st = (Integer) statusByPlayer.get(playerId);
            }
            if (st == null) {
                st = 0;
            }
            bindStatusIcon(slotLayout, player, (ViewGroup) slotLayout.findViewById(R.id.card), st);
        }
        if (player != null) {
            ImageView imageView = slotLayout.findViewById(R.id.card).findViewById(R.id.chemistry_image);
            // This check comes after the chemistry circle was drawn, so a substituted player's
            // chemistry image is replaced by the substitution circle. The lookup uses the plain
            // id, not the base id.
            if (substitutePlayerIds != null && substitutePlayerIds.contains(player.getId())) {
                imageView.setVisibility(View.VISIBLE);
                imageView.setImageResource(R.drawable.substitution_circle);
            }
        }

        // Stamina is bound only when the map has entries and this player has a value. Empty slots
        // pass a null lookup result and are skipped.
        if (staminaByPlayer != null && !staminaByPlayer.isEmpty()) {
            Integer st = new Integer(0);
            if (player != null) {
                st = (Integer) staminaByPlayer.get(player.getBaseId() != 0 ? player.getBaseId() : player.getId());
            }

            if (st != null) {
                bindStamina(slotLayout, player, (ViewGroup) slotLayout.findViewById(R.id.card), st);
            }
        }
    }

    /**
     * Colours come from two states: whether a player occupies the slot and whether that slot is
     * valid. Both the text and the oval background are set from them.
     */
    private void applyPositionColors(int pos, TextView posText, ViewGroup posOval) {
        posText.setTextColor(getPositionColor(pos));
        posOval.setBackgroundResource(getPositionBackground(pos));

        // The highlight needs a player at highlightedPosition whose linked names include the name
        // at this slot. Only the text colour changes; the oval background keeps its state colour.
        if (highlightedPosition != null && squadState.getPlayer(highlightedPosition) != null
                && squadState.getPlayer(highlightedPosition).getLinkedNames().contains(squadState.getPlayerName(pos))) {

            posText.setTextColor(activity.getColor(R.color.white));
        }
    }

    private void bindStamina(ViewGroup slotLayout, Player player, ViewGroup cardView, int st) {
        ViewGroup staminaContainer = cardView.findViewById(R.id.stamina_container);
        TextView stamNum = cardView.findViewById(R.id.stam_num);
        ImageView staminaImage = cardView.findViewById(R.id.stamina_image);
        staminaContainer.setVisibility(View.VISIBLE);
        stamNum.setText(String.valueOf(st));

        // Stamina falls into five bands with exclusive lower bounds: 81 and up, 61 to 80, 41 to
        // 60, 21 to 40, and 20 or below. For example, 60 falls in the third band, not the second.
        // The same colour tints both the icon and the number.
        String color;
        if (st > 80) {
            color = "#2c833b";
        } else if (st > 60) {
            color = "#35b74c";
        } else if (st > 40) {
            color = "#ecba0f";
        } else if (st > 20) {
            color = "#f27e1f";
        } else {
            color = "#c21636";
        }
        staminaImage.setColorFilter(Color.parseColor(color));
        stamNum.setTextColor(Color.parseColor(color));
    }

    private void bindStatusIcon(ViewGroup slotLayout, Player player, ViewGroup cardView, int st) {
        View mask = cardView.findViewById(R.id.mask);
        View icon = cardView.findViewById(R.id.icon);
        // The slot's content description is cleared first, so only red card and injury statuses
        // leave a player description on the slot itself.
        slotLayout.setContentDescription(null);
        // Status 0 clears the mask and hides the icon. Codes 4, 5, 6, 7 and 8 each show a
        // different icon drawable. Any other code leaves the icon as it was.
        if (st == 0) {
            mask.setBackgroundResource(0);
            icon.setVisibility(View.GONE);
        } else if (st == 4) {
            icon.setBackgroundResource(R.drawable.red_card);
            icon.setContentDescription(this.activity.getString(R.string.red_card));

            icon.setVisibility(View.VISIBLE);
            if (player != null) {
                slotLayout.setContentDescription(player.getName() + "  " + this.activity.getString(R.string.red_card));
            }
        } else if (st == 8) {
            // Status 8 shows the tick icon without setting a content description.
            icon.setBackgroundResource(R.drawable.tick);

            icon.setVisibility(View.VISIBLE);
        } else if (st == 5) {
            icon.setBackgroundResource(R.drawable.yellow_card);
            icon.setContentDescription(this.activity.getString(R.string.yellow_card));

            icon.setVisibility(View.VISIBLE);
        } else if (st == 7) {
            icon.setBackgroundResource(R.drawable.yellow2);
            icon.setVisibility(View.VISIBLE);
            icon.setContentDescription(this.activity.getString(R.string.two_yellow_cards));
        } else if (st == 6) {
            icon.setBackgroundResource(R.drawable.injury);
            icon.setContentDescription(this.activity.getString(R.string.injury));

            icon.setVisibility(View.VISIBLE);
            if (player != null) {
                slotLayout.setContentDescription(player.getName() + "  " + this.activity.getString(R.string.injury));
            }
        }
    }


    private void showCard(ViewGroup slotLayout) {
        slotLayout.findViewById(R.id.shield).setVisibility(View.GONE);
        slotLayout.findViewById(R.id.card).setVisibility(View.VISIBLE);
    }

    private void showShield(ViewGroup slotLayout) {
        ImageView shieldImageView = slotLayout.findViewById(R.id.shield);
        shieldImageView.setVisibility(View.VISIBLE);
        shieldImageView.setImageResource(shieldType.getShieldResId());

        slotLayout.findViewById(R.id.card).setVisibility(View.GONE);
    }

    // Moves the mini view from the centre (bias 0.5) towards the link's position as fraction goes from 0 to 1.
    private void applyLinkBias(View miniView, Achievement link, double fraction) {
        // The link's vertical value is divided by 100, and its horizontal value is shifted by 0.5
        // first, then divided by 100. Both are clamped to the range 0 to 1 before use.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) miniView.getLayoutParams();
        double vertical = link.vertical / 100.0;
        double horizontal = (link.horizontal + 0.5) / 100.0;
        vertical = clampUnit(vertical);
        horizontal = clampUnit(horizontal);

        // The bias is interpolated from 0.5 toward its target. For a link with vertical 20 and
        // horizontal 79.5, the targets are 0.2 and 0.8. At fraction 0.5 this gives a horizontal
        // bias of 0.65 and a vertical bias of 0.35.
        layoutParams.horizontalBias = (float) (0.5 + (horizontal - 0.5) * fraction);
        layoutParams.verticalBias = (float) (0.5 + (vertical - 0.5) * fraction);

        // Setting the layout params again is what triggers a new layout with the changed biases.
        miniView.setLayoutParams(layoutParams);
    }

    /**
     * Keeps a bias inside the range ConstraintLayout accepts. For example, a link value of 120
     * gives 1.2, which becomes 1.
     */
    private double clampUnit(double value) {
        if (value > 1) {
            return 1;
        } else if (value < 0) {
            return 0;
        } else {
            return value;
        }
    }

    private void updateRatingTexts(int chemSum, int rating, int countEmptyBench) {
        chemRatingView.setText(String.valueOf(chemSum));
        String ratingText = String.valueOf(rating);
        // With rating 83 and two empty bench slots, the text becomes "83(-2)" and is coloured
        // red_ea. With no empty slots, it is plain and white.
        if (countEmptyBench > 0) {
            ratingText += "(-" + countEmptyBench + ")";
            overallRatingView.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.red_ea, null));
        } else {
            overallRatingView.setTextColor(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
        }
        overallRatingView.setText(ratingText);
        setStarBackground(star1View, 1, rating);
        setStarBackground(star2View, 2, rating);
        setStarBackground(star3View, 3, rating);
        setStarBackground(star4View, 4, rating);
        setStarBackground(star5View, 5, rating);
        // The progress bar is set to the raw chemistry sum, so its maximum in the layout sets the
        // scale.
        progressBar.setProgress(chemSum);
    }

    public void addSubstitute(int id) {
        // Changes only the list; the substitution circle appears the next time that player's slot
        // is bound.
        substitutePlayerIds.add(id);
    }

    /**
     * Inflates a manager card detached from the parent and fills it from the manager's card type,
     * club, face and flag drawables. Rating, position and club texts are left empty. A null
     * manager card gives an empty card background instead.
     */
    public ViewGroup createCardView(final ManagerCards.ManagerCard managerCard, LayoutInflater inflater, ViewGroup parent) {
        int R_layout = R.layout.sb_card_manager;
        ViewGroup v = (ViewGroup) inflater.inflate(R_layout, parent, false);
        TextView cardRatingText = v.findViewById(R.id.rating);
        TextView cardNameText = v.findViewById(R.id.name);
        TextView cardPosText = v.findViewById(R.id.position);
        ImageView nationView = v.findViewById(R.id.nation);
        ImageView faceView = v.findViewById(R.id.face);
        ImageView cardImageView = v.findViewById(R.id.card_color);
        TextView clubText = v.findViewById(R.id.club_text);
        ImageView clubImage = v.findViewById(R.id.club);
        TextView managerPosText = v.findViewById(R.id.manager_pos);

        if (managerCard != null) {
            cardNameText.setText(managerCard.name);
            final CardType cardType = managerCard.cardType;

            int posColor = CardViewHelper.parseOverallColor(cardType);
            int textPosColor = CardViewHelper.parsePositionColor(cardType);
            managerPosText.setTextColor(posColor);
            cardRatingText.setText("");
            cardRatingText.setTextColor(posColor);
            cardPosText.setText("");
            cardPosText.setTextColor(textPosColor);
            // Club lookup casts the activity to MainActivity, so this method throws a
            // ClassCastException when the view was built with any other Activity.
            Badge club = ((MainActivity) this.activity).getAppComponent().getClubs().getClub(managerCard.clubId);
            if (club != null) {
                clubImage.setBackground(new ViewHelper(this.activity).getLeagueDrawable(club.leagueId));
                clubText.setText("");
            }
            int nameColor = CardViewHelper.parseNameColor(cardType);
            ViewHelper viewHelper = new ViewHelper(this.activity);
            faceView.setImageDrawable(viewHelper.getManagerDrawable(managerCard.id));
            nationView.setImageDrawable(viewHelper.getFlagDrawable(managerCard.rating));

            cardNameText.setTextColor(nameColor);
            CardType.setSBCardImage(this.activity, cardImageView, cardType);

        } else {
            cardImageView.setBackgroundResource(R.drawable.empty_card_draft);
        }

        return v;
    }

    /**
     * Returns the card view inside a slot, which showCard and showShield toggle against the
     * shield.
     */
    public ViewGroup getCardView(int index) {
        return getSlotView(index).findViewById(R.id.card);
    }

    public ViewGroup getSlotView(int index) {
        return rootView.findViewById(cardSlotIds[index]);
    }

    /**
     * An occupied valid slot, an occupied invalid slot and an empty slot each get their own
     * colour; validity is ignored when the slot is empty.
     */
    public int getPositionColor(int position) {
        boolean hasPlayerAt = squadState.hasPlayerAt(position);
        boolean validSlot = squadState.isSlotValid(position);
        String color;
        if (hasPlayerAt) {
            if (validSlot) {
                color = "#1990ec";
            } else {
                color = "#fbcb28";
            }
        } else {
            color = "#989fa5";
        }

        return Color.parseColor(color);
    }

    /**
     * Uses the same three-way split as getPositionColor, so the text and oval always agree for a
     * given slot state.
     */
    public int getPositionBackground(int position) {
        boolean hasPlayerAt = squadState.hasPlayerAt(position);
        boolean validSlot = squadState.isSlotValid(position);

        if (hasPlayerAt) {
            return validSlot ? R.drawable.oval_position : R.drawable.oval_position_yellow;
        } else {
            return R.drawable.oval_position_grey;
        }
    }

    /**
     * Receives the slot index from 0 to 22 that was tapped, using the cardSlotIds numbering.
     */
    public interface PositionClickListener {
        void onPositionClick(int position);
    }

    /**
     * Rebinds every slot and resets its click listener. Slot ids missing from the layout are
     * skipped, so layouts with fewer slots still work. Ratings are updated before the slots here,
     * and before chemistry circles in refresh.
     */
    public void bindAllSlots() {
        updateRatings();
        for (int i = 0; i < cardSlotIds.length; i++) {
            int id = cardSlotIds[i];
            ViewGroup slotLayout = rootView.findViewById(id);
            if (slotLayout != null) {
                final int slot = i;
                slotLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        clickListener.onPositionClick(slot);
                    }
                });
                bindSlot(i, slotLayout);
            }
        }
    }

    public boolean isCompactMode() {
        return compactMode;
    }

    /**
     * Only stored here; the cards keep their look until they are rebound.
     */
    public void setCompactMode(boolean compactMode) {
        this.compactMode = compactMode;
    }

    public void setHighlightedPosition(Integer highlightedPosition) {
        this.highlightedPosition = highlightedPosition;
    }

    /**
     * Places all 11 mini markers at their final link positions at once, the same end state
     * animateIn reaches at fraction 1.
     */
    public void layoutLinks() {
        for (int i = 0; i < 11; i++) {
            View miniView = placeholderView.findViewById(miniSlotIds[i]);
            Achievement link = formation.links[i];
            applyLinkBias(miniView, link, 1D);
        }
    }
}
