/*
 * Lists up to pack.cardCount cards from the presenter's filtered candidates as tappable pack
 * cards, and on the first tap adds that card to the squad manager and hands the presenter a
 * one-item result. The presenter must be set before setupContent runs, since both setup and pick
 * read it.
 */
package app.picker;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackConfig;
import app.cards.PackItem;
import app.cards.PackPresenter;
import app.cards.SquadManager;
import app.core.BaseFragment;
import app.core.CardViewHelper;
import app.data.Card;

/**
 * Player pick: shows the pack's candidates and keeps the one the player taps. The pick is paid
 * for (case or coins) only when a card is chosen; the result then opens like a one-card pack.
 */
public class PlayerPickFragment extends BaseFragment {

    private PackPresenter presenter;
    private boolean picked;

    public void setPresenter(PackPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_player_pick, container, false);
    }

    @Override
    protected void setupContent() {
        PackConfig pack = presenter.getPositionFilter();
        ((TextView) rootView.findViewById(R.id.name)).setText(R.string.pick_a_player);
        ViewGroup cardsView = rootView.findViewById(R.id.cards);
        List<Card> candidates = presenter.getFilteredCards(pack);
        // Caps the list at the number of candidates, e.g. a cardCount of 5 with 3 candidates shows
        // 3 cards.
        int count = Math.min(pack.cardCount, candidates.size());
        for (int i = 0; i < count; i++) {
            final Card card = candidates.get(i);
            ViewGroup cardView = CardViewHelper.addPackCard(activity, cardsView, card, false, false);
            cardView.setOnClickListener(v -> pick(card));
        }
    }

    private void pick(Card card) {
        // The flag blocks later taps, so a second card can't be added after the first.
        if (picked) {
            return;
        }
        picked = true;
        presenter.clearFilters();
        SquadManager squadManager = getMainActivity().getAppComponent().getCardManager();
        // The returned slot id is looked up again to wrap the stored slot in a PackItem for
        // buildSquadResult.
        int slotId = squadManager.addCardSlot(card, true);
        List items = new ArrayList();
        items.add(new PackItem(squadManager.getSlotById(slotId)));
        presenter.setResult(squadManager.buildSquadResult(items));
    }
}
