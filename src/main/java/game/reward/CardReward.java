/*
 * Card reward identified by a card id: claim adds the card through the card manager, while show
 * and getIcon look it up in the player pool to build its view or bitmap.
 */
package game.reward;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.core.CardViewHelper;
import app.core.MainActivity;
import app.data.Card;
import app.ui.ViewHelper;

public class CardReward implements Reward {

    private int cardId;
    private boolean isHidden = false;

    public CardReward(int cardId) {
        this.cardId = cardId;
    }

    @Override
    public Object claim(MainActivity page) {
        // The second argument is passed as true, and the manager's result is returned to the
        // caller.
        return page.getAppComponent().getCardManager().addCardById(cardId, true);
    }

    @Override
    public void show(MainActivity page, ViewGroup parent, boolean isHidden) {
        Card card = findCard(page);

        // Card data is built at level 0, inflated against parent, and then added to it.
        parent.addView(CardViewHelper.inflateSbCard(page,
                CardViewHelper.buildCardDataWithLevel(page.getAppComponent().getCardManager(), card, 0, this.isHidden),
                parent));
    }

    @Override
    public Bitmap getIcon(MainActivity page) {
        Card card = findCard(page);
        return new ViewHelper(page).getPlayerBitmap(card.id, card.faceKey, card.cardType, card.altFaceKey);
    }

    @Override
    public String getDescription(MainActivity page) {
        return "";
    }

    public Card findCard(MainActivity page) {
        Card card = page.getAppComponent().getPlayerPool().getCard(cardId);
        // Missing ids fail at once, so show and getIcon throw too rather than working with a null
        // card.
        if (card == null) throw new RuntimeException("Card not found, cardId: " + cardId);
        return card;
    }

    public int getCardId() {
        return cardId;
    }
}
