/*
 * Shows the data source's owned cards in a grid and handles tapping, multi-selecting and selling
 * them. setupContent wires the filter panel through LocalnHost, restores saved list state and
 * calls loadCards, which rebuilds the list and adapter and reattaches each click handler; a filter
 * change calls loadCards again. A long press starts a selection and shows the bottom menu, from
 * which the selected cards are sold through MultiSellDialog, after which the coins label is
 * refreshed and the grid reloaded. dataSource must be set before the content is built, as
 * MyCardsModel.createFragment does, and grid state is handed back to it in onStop.
 */
package app.cardactions;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.cards.PackOverrides;
import app.core.BaseFragment;
import app.core.FullScreenDialog;
import app.core.MainActivity;
import app.data.Card;
import app.dialog.MessagePresenter;
import app.trade2.CardSelectionAdapter;

import com.plattysoft.leonids.ParticleSystem;

public class MyCardsFragment extends BaseFragment {

    private List cards;
    private LayoutInflater inflater;
    private CollectionFilterPanel helper;
    private View bottomMenu;
    private View selectAll;
    private View sellSelected;
    private MultiSellDialog sellDialog;
    private View noCardsText;
    private View hideBottomMenu;
    private CardSelectionAdapter adapter;
    private GridView gridView;
    /**
     * While true, the next select-all tap selects every card; while false, it clears the
     * selection. Each loadCards resets it to true.
     */
    private boolean allSelected = true;
    MyCardsDataSource dataSource;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup root) {
        this.inflater = inflater;
        return (ViewGroup) inflater.inflate(R.layout.fragment_my_cards,
                root, false);
    }

    @Override
    public void setupContent() {
        ViewGroup additionalOptions = rootView.findViewById(R.id.additional_filters);

        // In sell-only mode the button5 filter is removed.
        if (dataSource.isSellOnly()) {
            additionalOptions.findViewById(R.id.button5).setVisibility(View.GONE);
        }

        bottomMenu = rootView.findViewById(R.id.bottom_menu);
        noCardsText = rootView.findViewById(R.id.no_cards_text);
        selectAll = bottomMenu.findViewById(R.id.select_all);
        hideBottomMenu = bottomMenu.findViewById(R.id.hide_bottom_menu);
        rootView.findViewById(R.id.button0).setVisibility(View.GONE);
        sellSelected = bottomMenu.findViewById(R.id.sell_selected);
        gridView = rootView.findViewById(R.id.gridview);
        bottomMenu.setVisibility(View.GONE);

        helper = new CollectionFilterPanel(activity, rootView,
                new LocalnHost()
        );

        // Grid state saved by onStop on an earlier visit, if there is one.
        Parcelable listState = dataSource.restoreState();

        if (listState != null) {
            helper.restoreListState(listState);
        }

        helper.buildFilterPanel();

        helper.showPlayerSearch(dataSource.getCardList());

        helper.applyState();

        loadCards();

        // resetPanel runs only once the root view has been laid out.
        addLayoutListenerToRoot(() -> startEmitter());
    }

    private void startEmitter() {
        helper.resetPanel();
    }

    private void stopEmitter() {
        helper.onStop();
    }

    /**
     * image is the id of the view the particles start from and coinRes the particle drawable; min
     * and max bound the emission angle in degrees. Up to 100 particles live 4000 ms each, and
     * oneShot fires 40 of them at once.
     */
    private ParticleSystem createEmitter(int image, int coinRes, int min, int max) {
        ParticleSystem emitter = new ParticleSystem(activity, 100, coinRes, 4000l);
        emitter.setScaleRange(0.4f, 0.9f);
        emitter.setSpeedRange(0.1f, 0.25f);
        emitter.setAcceleration(0.00001f, 0);
        emitter.setRotationSpeedRange(90, 180);
        emitter.setSpeedModuleAndAngleRange(0.1f, 0.25f, min, max);
        emitter.setFadeOut(300, new AccelerateInterpolator());
        emitter.oneShot(rootView.findViewById(image), 40);
        return emitter;
    }

    /**
     * Redraws the grid from the current list without rebuilding it, after a card dialog changes a
     * card or a card is removed.
     */
    public void notifyGrid() {
        stopEmitter();
        ((BaseAdapter)gridView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Rebuilds everything from the data source, so any selection and the bottom menu are dropped;
     * the listeners use the new adapter, which is why they are attached again here.
     */
    public void loadCards() {
        cards = dataSource.buildCardList();
        updateEmptyText();
        stopEmitter();
        gridView.setNumColumns(dataSource.countSlots());
        bottomMenu.setVisibility(View.GONE);

        allSelected = true;

        adapter = new CardSelectionAdapter(gridView, cards, activity, inflater);

        gridView.setAdapter(adapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PackOverrides item = (PackOverrides) parent.getItemAtPosition(position);
                // With no selection active, a tap either hands the card to the data source in
                // selection mode or opens its options dialog; with a selection, it toggles the
                // card.
                if (!adapter.hasSelection()) {
                    if (dataSource.isSelectionMode()) {
                        dataSource.onCardSelected(item);
                    } else {
                        openCardDialog(item);
                    }
                } else {
                    adapter.toggleCard(view, item);
                }
            }
        });

        sellSelected.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected a prompt is shown instead of the sell dialog.
                if (!adapter.hasSelection() || adapter.getSelected().isEmpty()) {
                    MessagePresenter.ofText(activity, activity.getString(R.string.choose_cards_to_sell), 0).showMessage();
                } else {

                    sellDialog = new MultiSellDialog(new CardQuickSellListener((MainActivity) activity), activity, adapter.getSelected());
                    sellDialog.showDialog(MyCardsFragment.this, result -> showSellResult(result));
                }

            }
        });

        selectAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.hasSelection()) {
                    if (allSelected) {
                        allSelected = false;
                        adapter.selectAll(cards);
                    } else {
                        allSelected = true;
                        adapter.clearSelection();
                    }

                    adapter.notifyDataSetChanged();
                }
            }
        });

        hideBottomMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                bottomMenu.setVisibility(View.GONE);
                adapter.clearSelectionSet();
                adapter.notifyDataSetChanged();
            }
        });

        // Long press is ignored in selection mode; otherwise it selects just that card, shows the
        // bottom menu and returns true so the tap handler does not also run.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (!dataSource.isSelectionMode()) {
                    PackOverrides item = (PackOverrides) parent.getItemAtPosition(position);
                    adapter.selectSingle(item);
                    bottomMenu.setVisibility(View.VISIBLE);
                    return true;
                }
                return false;
            }
        });

        // An empty list hides the grid, while updateEmptyText decides whether the empty message
        // appears.
        gridView.setVisibility(cards.isEmpty() ? View.GONE : View.VISIBLE);
    }

    /**
     * A sale still running when the fragment pauses is reported with true and then cancelled.
     */
    @Override
    public void onPause() {
        if (sellDialog != null) {
            if (sellDialog.isSelling()) {
                showSellResult(true);
            }
            sellDialog.cancelSelling();
        }
        super.onPause();
    }

    /**
     * Refreshes the coins label, then clears the selection and reloads the grid from the data
     * source; the two coin bursts spread over 40 to 90 and 90 to 140 degrees.
     */
    private void showSellResult(boolean success) {
        ((MainActivity) activity).refreshCoinsLabel();
        if (!success) {
            createEmitter(R.id.emiter, R.drawable.such_coins, 40, 90);
            createEmitter(R.id.emiter2, R.drawable.such_coins, 90, 140);
        }

        bottomMenu.setVisibility(View.GONE);
        adapter.clearSelectionSet();
        loadCards();
    }

    private void openCardDialog(PackOverrides item) {
        // The refresh callback redraws the grid and the remove callback drops this card from the
        // list.
        CardOptionsMenu manager = new CardOptionsMenu((MainActivity) activity, item, () -> refreshGrid(), () -> removeCard(item));

        // Placeholder cards get none of these options; any other card gets every flag, with quick
        // sell depending on canAddToGrid.
        if (!item.card.isPlaceholder()) {
            manager.setLocked(true);
            manager.setFeatured(true);
            manager.setNewCard(true);
            manager.setPinned(true);
            manager.setPromo(true);
            manager.setBadged(true);
            manager.setQuickSell(dataSource.canAddToGrid(item.card));
        }

        FullScreenDialog.show(manager, MyCardsFragment.this);
    }

    private void refreshGrid() {
        notifyGrid();
    }

    private void removeCard(PackOverrides item) {
        removeFromList(item);
    }

    private void updateEmptyText() {
        // The message shows only for an empty list while isMarketLoading is false, and
        // MyCardsModel returns true from it whenever any filter is active.
        noCardsText.setVisibility(cards.size() == 0 && !dataSource.isMarketLoading() ? View.VISIBLE : View.GONE);
    }

    /**
     * Removes the card from the in-memory list only; the next loadCards asks the data source
     * again.
     */
    private void removeFromList(PackOverrides myCard) {
        cards.remove(myCard);
        updateEmptyText();
        notifyGrid();
    }

    /**
     * Connects the filter panel to the data source: filter state and summary come from it, and a
     * filter change reloads the cards.
     */
    private class LocalnHost implements CollectionFilterPanel.FilterHost {

        @Override
        public FilterCriteria getFilterState() {
            return dataSource.getActions();
        }

        @Override
        public void onFilterChanged() {
            loadCards();
        }

        @Override
        public StatsListBuilder getFilterData() {
            return dataSource.buildSummary();
        }

        @Override
        public void onFilterCleared() {
            bottomMenu.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStop() {
        // The grid's scroll state goes to the data source, which returns it from restoreState the
        // next time setupContent runs.
        if (gridView != null) {
            dataSource.saveState(gridView.onSaveInstanceState());
        }
        if (sellDialog != null) {
            sellDialog.cancelSelling();
        }
        super.onStop();
    }

    public interface MyCardsDataSource {

        StatsListBuilder buildSummary();

        int countSlots();

        List buildCardList();

        boolean isSellOnly();

        FilterCriteria getActions();

        List getCardList();

        Parcelable restoreState();

        void onCardSelected(PackOverrides item);

        boolean isMarketLoading();

        boolean isSelectionMode();

        void saveState(Parcelable listState);

        boolean canAddToGrid(Card card);
    }
}
