/*
 * Each constant carries the display strings, colours and reward level of one card design, and the
 * predicates group constants for chemistry, reward and display rules. The display fields are
 * mutable, and updateValues overwrites them on the shared constant, so the change is seen
 * everywhere in the process. Image lookups prefer bitmaps an update delivered and otherwise
 * resolve a drawable resource from the constant's own enum name, handing back a fresh drawable
 * each time.
 */
package com.solvenix.smoqgames26.gamemodel;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.solvenix.smoqgames26.updatechecker.AdditionalCardType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.cards.PackTag;
import game.reward.ItemReward;

/**
 * Card designs. Each type has a big card image (drawable card_NAME) and a small squad-builder
 * image (drawable sb_NAME), colours as "#RRGGBB" strings and its chemistry rules. An update can
 * replace the name, colours and images of a type through updateValues.
 */
public enum CardType {
    /**
     * Arguments in order: display name, card-name colour, overall-and-position colour,
     * squad-builder position colour, properties colour, banner colour, banner text colour and
     * reward level.
     */
    NONRARE_BRONZE("Bronze", "#3A2A1A", "#3A2A1A", "#3A2A1A", "#3A2A1A", "#C08050", "#FFFFFF", 0),
    RARE_BRONZE("Rare Bronze", "#3A2A1A", "#3A2A1A", "#3A2A1A", "#3A2A1A", "#A0602A", "#FFFFFF", 0),
    NONRARE_SILVER("Silver", "#2A2A2A", "#2A2A2A", "#2A2A2A", "#2A2A2A", "#B0B0B0", "#000000", 0),
    RARE_SILVER("Rare Silver", "#2A2A2A", "#2A2A2A", "#2A2A2A", "#2A2A2A", "#909090", "#FFFFFF", 0),
    NONRARE_GOLD("Gold", "#3A3010", "#3A3010", "#3A3010", "#3A3010", "#E0C060", "#000000", 0),
    RARE_GOLD("Rare Gold", "#3A3010", "#3A3010", "#3A3010", "#3A3010", "#C8A030", "#000000", 0),
    TOTW_GOLD("Team of the Week", "#F0D070", "#F0D070", "#F0D070", "#F0D070", "#202020", "#F0D070", 1),
    TOTY("Team of the Year", "#F0E0A0", "#F0E0A0", "#F0E0A0", "#F0E0A0", "#101848", "#F0E0A0", 1),
    LEGEND("Icon", "#3A3020", "#3A3020", "#3A3020", "#3A3020", "#F0E8D0", "#3A3020", 1),
    PREORDER_ICON("Pre-order Icon", "#3A3020", "#3A3020", "#3A3020", "#3A3020", "#E8D8B0", "#3A3020", 1),
    PREORDER_ICON_PRIME("Pre-order Prime Icon", "#3A3020", "#3A3020", "#3A3020", "#3A3020", "#D8C890", "#3A3020", 1),
    HERO_CLUB("Hero", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#6020A0", "#FFFFFF", 1),
    CORNERSTONES("Cornerstones", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#1060A0", "#FFFFFF", 1),
    RTTK("Road to the Knockouts", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#102060", "#FFFFFF", 1),
    WOMEN_RTTK("Women Road to the Knockouts", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#602060", "#FFFFFF", 1),
    EURO_RTTK("Euro Road to the Knockouts", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#E06010", "#FFFFFF", 1),
    CONFERENCE_RTTK("Conference Road to the Knockouts", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#10A060", "#FFFFFF", 1),
    WORLD_TOUR("World Tour", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#108080", "#FFFFFF", 1),
    WORLD_TOUR_SILVER("World Tour Silver", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#608080", "#FFFFFF", 1),
    FLASH("Flashback", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#A01030", "#FFFFFF", 1),
    PRO("Pro Player", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#204020", "#FFFFFF", 0),
    EVOLUTIONS1("Evolution", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#2090C0", "#FFFFFF", 0),
    EVOLUTIONS2("Evolution II", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#FFFFFF", "#1070A0", "#FFFFFF", 0);

    /**
     * Not final, so updateValues can replace it. The resource lookups use name() instead, which
     * stays the constant's identifier.
     */
    private String name;
    private String colorForCardName;
    private String overallAndPositionColor;
    private String sbPositionColor;
    private String propertiesColor;
    private String bannerColor;
    private String textColorBanner;
    /** Collection rewards: 0 none, 1 one 83+ pack for completing the type. */
    private final int rewardLevel;
    /**
     * Null until an update supplies colours.
     */
    private String[] konfettiColors;
    private boolean dynamic;
    /**
     * Both stay null until an update sends image bytes, and once set they take priority over the
     * bundled resources.
     */
    private Drawable bigCard;
    private Drawable miniCard;

    CardType(String name, String colorForCardName, String overallAndPositionColor, String sbPositionColor, String propertiesColor, String bannerColor, String textColorBanner, int rewardLevel) {
        this.name = name;
        this.colorForCardName = colorForCardName;
        this.overallAndPositionColor = overallAndPositionColor;
        this.sbPositionColor = sbPositionColor;
        this.propertiesColor = propertiesColor;
        this.bannerColor = bannerColor;
        this.textColorBanner = textColorBanner;
        // rewardLevel is final, so updateValues never changes which types pay a collection reward.
        this.rewardLevel = rewardLevel;
    }

    /**
     * The plain gold, silver and bronze types, in collection order.
     */
    public static List<CardType> getStandardCardList() {
        // A new fixed-size list on each call; isRegular checks membership against it.
        return Arrays.asList(RARE_GOLD, NONRARE_GOLD, RARE_SILVER, NONRARE_SILVER, RARE_BRONZE, NONRARE_BRONZE);
    }

    public static void setCardImage(Activity activity, ImageView imageView, CardType cardType) {
        // Receives null when neither an update image nor a card_ resource exists, which leaves the
        // ImageView empty.
        imageView.setImageDrawable(cardType.getBigDrawable(activity));
    }

    public static void setSBCardImage(Activity activity, ImageView imageView, CardType cardType) {
        imageView.setImageDrawable(getSBDrawable(activity, cardType));
    }

    public static Drawable getSBDrawable(Activity activity, CardType cardType) {
        if (cardType.miniCard != null) {
            // A new drawable from the shared constant state, so each ImageView gets its own
            // instance rather than sharing one drawable's bounds and state.
            return cardType.miniCard.getConstantState().newDrawable(activity.getResources());
        }
        return cardType.loadDrawable(activity, "sb_");
    }

    private Drawable getBigDrawable(Context context) {
        // Same order as getSBDrawable: the update image first, then the card_ resource.
        if (bigCard != null) {
            return bigCard.getConstantState().newDrawable(context.getResources());
        }
        return loadDrawable(context, "card_");
    }

    private Drawable loadDrawable(Context context, String prefix) {
        // Resolved from the enum constant's lower-cased identifier, not the updatable display
        // name, so TOTW_GOLD with prefix card_ looks up card_totw_gold. getIdentifier returns 0
        // when no such drawable exists, and the result is then null.
        int id = context.getResources().getIdentifier(prefix + name().toLowerCase(), "drawable", context.getPackageName());
        return id == 0 ? null : ContextCompat.getDrawable(context, id);
    }

    /**
     * Takes the name, colours and images an update delivered for this type. Missing values keep
     * the current ones.
     */
    public void updateValues(Context context, AdditionalCardType values) {
        if (values.name != null) name = values.name;
        if (values.nameColor != null) colorForCardName = values.nameColor;
        if (values.overallAndPositionColor != null) overallAndPositionColor = values.overallAndPositionColor;
        if (values.sbPositionColor != null) sbPositionColor = values.sbPositionColor;
        if (values.propertiesColor != null) propertiesColor = values.propertiesColor;
        if (values.bannerColor != null) bannerColor = values.bannerColor;
        if (values.textColorBanner != null) textColorBanner = values.textColorBanner;
        if (values.konfettiColors != null) konfettiColors = values.konfettiColors;
        // Unlike the other fields, dynamic is always overwritten, so an update that leaves it
        // false clears it.
        dynamic = values.dynamic;
        if (values.bigCard != null) {
            // Each update decodes the bytes into a new drawable that replaces any earlier one.
            bigCard = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(values.bigCard, 0, values.bigCard.length));
        }
        if (values.miniCard != null) {
            miniCard = new BitmapDrawable(context.getResources(), BitmapFactory.decodeByteArray(values.miniCard, 0, values.miniCard.length));
        }
    }

    public String getName() {
        return name;
    }

    public String getColorForCardName() {
        return colorForCardName;
    }

    public String getOverallAndPositionColor() {
        return overallAndPositionColor;
    }

    public String getSBPositionColor() {
        return sbPositionColor;
    }

    public String getPropertiesColor() {
        return propertiesColor;
    }

    public String getBannerColor() {
        return bannerColor;
    }

    public String getTextColorBanner() {
        return textColorBanner;
    }

    /** Confetti colours for opening such a card, or null for the default celebration. */
    public String[] getKonfettiColors() {
        return konfettiColors;
    }

    /** Set by an update for card types whose cards change after release. */
    public boolean isDynamic() {
        return dynamic;
    }

    /** Every type but the non-rare bronze, silver and gold. */
    public boolean isRare() {
        // PRO, EVOLUTIONS1 and EVOLUTIONS2 count as rare here too.
        return this != NONRARE_BRONZE && this != NONRARE_SILVER && this != NONRARE_GOLD;
    }

    public boolean isTotw() {
        return this == TOTW_GOLD;
    }

    /** Flashback cards: an older season's version of a player. */
    public boolean isAncient() {
        return this == FLASH;
    }

    public boolean hasReward() {
        // True for the 14 types from TOTW_GOLD to FLASH, whose reward level is 1.
        return rewardLevel > 0;
    }

    public List getRewards() {
        if (!hasReward()) {
            // The empty list returned here is immutable, while the filled one is a new raw list.
            return Collections.emptyList();
        }
        List rewards = new ArrayList();
        // Any positive level gives this same single pack reward; the level's value is not
        // otherwise read.
        rewards.add(new ItemReward(PackTag.PLUS_83.getKey()));
        return rewards;
    }

    public boolean isLegend() {
        return this == LEGEND || this == PREORDER_ICON || this == PREORDER_ICON_PRIME;
    }

    public boolean isRegular() {
        // True only for the six types in the standard list.
        return getStandardCardList().contains(this);
    }

    public boolean isRed() {
        // The four Road to the Knockouts variants, including the women's, Euro and Conference
        // ones.
        return this == RTTK || this == WOMEN_RTTK || this == EURO_RTTK || this == CONFERENCE_RTTK;
    }

    public boolean isStdUCL() {
        // Only the base RTTK, not its three variants.
        return this == RTTK;
    }

    /** Cornerstones cards count twice for their club, nation and league links. */
    public boolean isDoubleChemistry() {
        return this == CORNERSTONES;
    }

    /** Team of the Year cards always have full chemistry. */
    public boolean hasPremiumChemistry() {
        return this == TOTY;
    }

    public boolean isLegendChemistry() {
        // The same three types as isLegend: LEGEND and both pre-order icons.
        return isLegend();
    }

    /**
     * Hero cards list a league in the club column and link to every club of that league.
     */
    public boolean clubHeroesChemistry() {
        return this == HERO_CLUB;
    }

    public boolean shouldShowLeagueInsteadOfClub() {
        // Tied to the same single type as clubHeroesChemistry.
        return this == HERO_CLUB;
    }
}
