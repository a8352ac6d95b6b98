/*
 * Contract for a squad screen: state queries such as read-only, editing, searching, full and
 * changed; placing a card at a position; filter access; and showing or setting a CardGroup result.
 */
package app.cards;

import app.data.Card;
import app.squad.CardGroup;

import java.util.List;

public interface SquadView {
    boolean isReadOnly();

    boolean hasPendingChanges();

    void goBack();

    boolean isChanged();

    void setCardAt(int position, Card card);

    boolean isOpen();

    /**
     * Both filter methods take a PackConfig: this one returns a plain list, while
     * getFilteredResult returns a CardGroup.
     */
    List getFilteredCards(PackConfig config);

    void setResult(CardGroup result);

    boolean isEditing();

    boolean isCardInSquad(int index);

    boolean isSearching();

    void showResult(CardGroup result);

    boolean isCompleted();

    PackConfig getPositionFilter();

    void clearFilters();

    boolean isFull();

    int getCardCount(Card card);

    CardGroup getFilteredResult(PackConfig config);

    void reload();

    Card getSelectedCard();

    PackOverrides getCurrentSlot();

    ShopTab getFilterConfig();
}
