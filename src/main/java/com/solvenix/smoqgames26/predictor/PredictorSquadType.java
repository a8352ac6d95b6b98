/*
 * Enumerates the predictor squad categories and attaches a CardType to each. Every constant uses
 * RARE_GOLD except TOTW, which uses TOTW_GOLD. PredictorSquad's name-based lookup never yields
 * GUESS_THE_PLAYER.
 */
package com.solvenix.smoqgames26.predictor;

import com.solvenix.smoqgames26.gamemodel.CardType;

public enum PredictorSquadType {

    GUESS_THE_PLAYER(CardType.RARE_GOLD), TOTY(CardType.RARE_GOLD), TOTW(CardType.TOTW_GOLD), TOTS(CardType.RARE_GOLD), OTHER(CardType.RARE_GOLD);

    private CardType cardType;

    PredictorSquadType(CardType type) {
        cardType = type;
    }

    public CardType getCardType() {
        return cardType;
    }
}
