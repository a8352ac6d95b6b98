/*
 * Defines the kinds of duel question and, for each one, how a card becomes a comparable number and
 * a localized question text. getAttributeOverall gives the value compared between cards.
 * getQuestion builds the prompt. getAttributeResId supplies the attribute label placed inside the
 * six stat prompts. For goalkeeper cards, each outfield stat label is swapped for its goalkeeper
 * counterpart, using the same pairing that EvolutionBonusType uses.
 */
package com.solvenix.smoqgames26.duel;

import android.app.Activity;

import com.smoqgames.smoqgames26.R;

import app.data.Card;
import app.ui.ViewHelper;

public enum DuelQuestionType {

    PAC, SHO, PAS, DRI, DEF, PHY, OVERALL, NAME, CLUB, NATION;

    /**
     * Only the three identity types NAME, CLUB and NATION return true; the six stats and OVERALL
     * return false.
     */
    public boolean shouldShowAttributes() {
        switch (this) {
            case NAME:
            case CLUB:
            case NATION:
                return true;
            default:
                return false;
        }
    }

    // Text attributes (name, club) are compared through their hash codes
    public int getAttributeOverall(Card card) {
        switch (this) {
            case PAC:
                return card.getPace();
            case SHO:
                return card.getShooting();
            case PAS:
                return card.getPassing();
            case DRI:
                return card.getDribbling();
            case DEF:
                return card.getDefending();
            case PHY:
                return card.getPhysical();
            // Equal display names give equal hash codes, so two cards with the same display name
            // produce the same value.
            case NAME:
                return card.getDisplayName(true).hashCode();
            case CLUB:
                return card.club.name.hashCode();
            case NATION:
                // Nation is compared by its numeric id directly, so no hashing is needed.
                return card.nationId;
            // Only OVERALL reaches the default branch, which returns the card's overall rating.
            default:
                return card.overall;
        }
    }

    public String getQuestion(Activity avt, Card card) {
        // The goalkeeper check is made once, and that single flag picks both the question template
        // and the attribute name passed into it.
        boolean isGoalkeeper = card.isGoalkeeper();

        switch (this) {
            case PAC:
                // For example, a goalkeeper card with PAC uses duel_question_div filled with the
                // div label, while an outfield card uses duel_question_pac filled with the pac
                // label.
                return avt.getString(isGoalkeeper ? R.string.duel_question_div : R.string.duel_question_pac, avt.getString(getAttributeResId(isGoalkeeper)));
            case SHO:
                return avt.getString(isGoalkeeper ? R.string.duel_question_han : R.string.duel_question_sho, avt.getString(getAttributeResId(isGoalkeeper)));
            case PAS:
                return avt.getString(isGoalkeeper ? R.string.duel_question_kic : R.string.duel_question_pas, avt.getString(getAttributeResId(isGoalkeeper)));
            case DRI:
                return avt.getString(isGoalkeeper ? R.string.duel_question_ref : R.string.duel_question_dri, avt.getString(getAttributeResId(isGoalkeeper)));
            case DEF:
                return avt.getString(isGoalkeeper ? R.string.duel_question_spe : R.string.duel_question_def, avt.getString(getAttributeResId(isGoalkeeper)));
            case PHY:
                return avt.getString(isGoalkeeper ? R.string.duel_question_pos : R.string.duel_question_phy, avt.getString(getAttributeResId(isGoalkeeper)));
            case NAME:
                return getNameQuestion(avt, card);
            case CLUB:
                return getClubQuestion(avt, card);
            case NATION:
                return getNationQuestion(avt, card);
            // Only OVERALL arrives here, and its template takes no argument.
            default:
                return avt.getString(R.string.duel_question_overall);

        }

    }

    private String getNationQuestion(Activity avt, Card card) {
        // The nation's display name is resolved from its nameKey through ViewHelper and then
        // inserted into the nation template.
        return avt.getString(R.string.duel_question_nation, new ViewHelper(avt).getStringOrThrow(card.nation.nameKey));

    }

    private String getClubQuestion(Activity avt, Card card) {
        // The club name is inserted as stored, without any string-resource lookup.
        return avt.getString(R.string.duel_question_club, card.club.name);

    }

    private String getNameQuestion(Activity avt, Card card) {
        // Uses the same display name, with the true flag, that getAttributeOverall hashes for
        // NAME.
        return avt.getString(R.string.duel_question_name, card.getDisplayName(true));

    }

    /**
     * Returns 0 for NAME, CLUB, NATION and OVERALL. getQuestion calls it only for the six stat
     * types, so a 0 id never reaches getString there.
     */
    public int getAttributeResId(boolean isGoalkeeper) {
        if (isGoalkeeper) {
            switch (this) {
                case PAC:
                    return R.string.div;
                case SHO:
                    return R.string.han;
                case PAS:
                    return R.string.kic;
                case DRI:
                    return R.string.ref;
                case DEF:
                    return R.string.spe;
                case PHY:
                    return R.string.pos;
                default:
                    return 0;
            }
        } else {
            switch (this) {
                case PAC:
                    return R.string.pac;
                case SHO:
                    return R.string.sho;
                case PAS:
                    return R.string.pas;
                case DRI:
                    return R.string.dri;
                case DEF:
                    return R.string.def;
                case PHY:
                    return R.string.phy;
                default:
                    return 0;
            }
        }
    }

}
