/*
 * Shows the wishlist as a grid and lets the player add and remove cards, taking all data from the
 * TradeWishlistSource passed to newInstance. setupContent wires up the help text, the add button
 * and the grid, and then refreshGrid loads ids from the source into a CardGridAdapter. Adding
 * opens a card picker that excludes cards whose overall is above the energy maximum. Tapping a
 * grid cell opens a card options dialog, and dismissing that dialog removes the card and refreshes
 * the grid.
 */
package app.trade2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.smoqgames.smoqgames26.R;

import app.cardactions.CardOptionsMenu;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.FullScreenDialog;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.data.Card;
import app.dialog.MessagePresenter;
import app.squad4.CardsPresenter;
import app.ui.ViewHelper;

public class WishlistTradeFragment extends BaseFragment {

    private TradeWishlistSource source;
    private GridView gridView;
    private TextView emptyText;

    /**
     * The source is set directly on the field rather than through arguments, so only a fragment
     * created here has a source.
     */
    public static WishlistTradeFragment newInstance(TradeWishlistSource presenter) {
        WishlistTradeFragment fragment = new WishlistTradeFragment();
        fragment.source = presenter;

        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup)inflater.inflate(R.layout.fragment_trade_wish_list, container, false);
    }

    @Override
    protected void setupContent() {
        // maxOverall is captured as final so the help click handler below can use it. The same app
        // component value also fills the selection text.
        final int maxOverall = getMainActivity().getAppComponent().getEnergyMax();
        String selectionText = activity.getString(R.string.trade_max_overall, getMainActivity().getAppComponent().getEnergyMax());
        TextView selectionTextView = (TextView) rootView.findViewById(R.id.selection_info);
        selectionTextView.setText(selectionText);

        rootView.findViewById(R.id.trading_help).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMessage(activity.getString(R.string.trade_info_max, getMainActivity().getAppComponent().getSaveGame().getTradeLevel(), maxOverall));
            }
        });

        emptyText = (TextView) rootView.findViewById(R.id.no_cards_text);

        rootView.findViewById(R.id.add_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The add dialog opens only while fewer than 20 stored ids resolve to cards. At 20
                // or more, a message is shown instead.
                if (source.getWishlistCardIds().size() < 20) {
                    openAddCardDialog();
                } else {
                    MessagePresenter.ofResource(activity, R.string.wishlist_max_cards, 0).showMessage();
                }
            }
        });

        gridView = (GridView) rootView.findViewById(R.id.gridview);
        ViewHelper.setGridColumns(activity, gridView);

        refreshGrid();
    }

    /**
     * Builds a new adapter and click listener on each call, so the grid reflects the source at
     * that moment. The empty text shows when no stored id resolves to a card.
     */
    private void refreshGrid() {
        List cards = source.getWishlistCardIds();
        if (cards.isEmpty()) {
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
        }

        final CardGridAdapter adapter = new CardGridAdapter(cards, activity, source.getRules(), gridView);
        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The adapter's item at this position is cast to an int and used as a card id.
                int cardId = (int) adapter.getItem(position);

                onCardPicked(cardId);
            }
        });
    }

    private void openAddCardDialog() {
        MainActivity activity = (MainActivity) WishlistTradeFragment.this.activity;

        CardsPresenter presenter = new CardsPresenter(activity, activity.getCollection());
        presenter.setExcludedCards(collectIdsAboveCount(activity.getAppComponent(), activity.getAppComponent().getEnergyMax()));
        // The picker receives the current wishlist cards along with the values 0 and 20, and
        // reports its result to onCardsSelected.
        presenter.configure(source.getTradeCards(), 0, 20, this::onCardsSelected);

        activity.pushFragmentVariant(presenter);
    }

    private void onCardsSelected(Set selectedCards) {
        // A null result leaves the wishlist unchanged; otherwise the selection replaces it. The
        // grid is not refreshed here.
        if (selectedCards != null) {
            source.saveSelection(selectedCards);
        }
    }

    /**
     * Collects the ids of pool cards whose overall is strictly above maxOverall. For example, with
     * a maximum of 80, a card rated 81 is excluded while a card rated 80 stays selectable.
     */
    public static Set collectIdsAboveCount(GameDataManager gameManager, int maxOverall) {
        Set result = new HashSet<>();
        for (Card card : gameManager.getPlayerPool().getCards()) {
            if (card.overall > maxOverall) {
                result.add(card.id);
            }
        }

        return result;
    }

    private void onCardPicked(int cardId) {
        showCardDialog(source.getCard(cardId));
    }

    private void refreshAfterAdd() {
        refreshGrid();
    }

    private void removeCardAndRefresh(Card card) {
        source.removeCard(card.id);
        refreshGrid();
    }

    /**
     * The dialog's action callback refreshes the grid, and its dismiss listener removes the given
     * card from the wishlist before refreshing.
     */
    public void showCardDialog(Card card) {
        CardOptionsMenu dialog = new CardOptionsMenu((MainActivity)activity, card, this::refreshAfterAdd);
        dialog.setDismissListener(this::removeCardAndRefresh);
        dialog.setBiddable(true);
        FullScreenDialog.show(dialog, this);
    }

    public interface TradeWishlistSource {
        SquadManager getRules();

        Card getCard(int cardId);

        void removeCard(int cardId);

        List getWishlistCardIds();

        List getTradeCards();

        void saveSelection(Set selected);
    }
}
