/*
 * Screen that lets the player pick cards from a filtered grid and hands the picked set to an
 * ItemSelectionProvider. setupContent finds the views and calls setupViews, which reads the pick
 * limit, builds the grid through reloadItems, sets the count label and then wires the filter
 * panel. Every filter change runs reloadItems again, which creates a fresh adapter with an empty
 * selection, so earlier picks are dropped and the label goes back to zero. Grid taps pass through
 * the click handler, which enforces the limits before the adapter toggles the card.
 */
package app.trade2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Set;

import app.cardactions.CollectionFilterPanel;
import app.cardactions.FilterCriteria;
import app.cardactions.StatsListBuilder;
import app.cards.PackOverrides;
import app.core.BaseFragment;
import app.core.OneShotClickListener;
import app.dialog.MessagePresenter;
import app.ui.ViewHelper;

public class ItemSelectionFragment extends BaseFragment {

    private ItemSelectionProvider provider;
    private CardSelectionAdapter adapter;
    private GridView gridView;
    private List items;
    private CollectionFilterPanel helper;
    private TextView addButtonLabel;
    /**
     * Pick limit read from provider.getRemaining when the views are set up; it is not read again
     * after a filter change.
     */
    private int maxItems;

    /**
     * The provider is only set here, so a fragment created any other way configures nothing in
     * setupContent.
     */
    public static ItemSelectionFragment newInstance(ItemSelectionProvider f) {
        ItemSelectionFragment fragment = new ItemSelectionFragment();
        fragment.provider = f;
        return fragment;
    }

    /** Updates the label on the add button to show how many items are currently selected. */
    private void updateAddLabel() {
        // Needs the adapter from reloadItems with selection enabled, since getSelected is non-null
        // only then.
        int selectedCount = adapter.getSelected().size();
        addButtonLabel.setText(activity.getString(R.string.add_selected_item, selectedCount));
    }

    /** Configures the add button click handler, loads the card grid, and sets up the filter helper. */
    private void setupViews() {
        maxItems = provider.getRemaining();
        addButtonLabel.setOnClickListener(new OneShotClickListener() {
            public void onSafeClick(View v) {
                // Hands the adapter's current selection set to the provider.
                provider.saveSelection(adapter.getSelected());
            }
        });

        TextView noCardsText = (TextView) rootView.findViewById(R.id.no_cards_text);
        // reloadItems must run before updateAddLabel, which reads the adapter that reloadItems
        // creates.
        reloadItems();
        updateAddLabel();
        setupHelper();

        // items is the list from this first load; later filter reloads do not switch this empty
        // state on or off.
        if (items.size() == 0) {
            addButtonLabel.setVisibility(View.GONE);
            gridView.setVisibility(View.GONE);
            noCardsText.setVisibility(View.VISIBLE);
            noCardsText.setText(R.string.no_cards);
        } else {
            gridView.setVisibility(View.VISIBLE);
            noCardsText.setVisibility(View.GONE);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                public void onItemClick(AdapterView parent, View view, int position, long id) {
                    PackOverrides item = (PackOverrides) items.get(position);
                    // Unselected items must respect the item count and overall limits
                    if (!adapter.isSelected(item)) {
                        // Example: with maxItems 3 and three cards already picked, a fourth tap
                        // shows the limit message and picks nothing. Deselecting a card is never
                        // blocked.
                        if (adapter.getSelected().size() >= maxItems) {
                            String msg = activity.getString(R.string.max_10_items, maxItems);
                            MessagePresenter.ofText(activity, msg, 0).showMessage();
                            return;
                        }
                        // Cards whose overall exceeds the provider's cap are ignored without a
                        // message.
                        if (item.card.ovr > provider.getMaxItems()) {
                            return;
                        }
                    }
                    adapter.toggleCard(view, item);
                    updateAddLabel();
                }
            });
        }
    }

    // --- Filter helper ---

    /** Sets up the filter panel helper and triggers initial application of filter state. */
    private void setupHelper() {
        helper = new CollectionFilterPanel(activity, rootView, new CollectionFilterPanel.FilterHost() {
            public StatsListBuilder getFilterData() {
                return provider.getFilterConfig();
            }
            public FilterCriteria getFilterState() {
                return provider.getCriteria();
            }
            public void onFilterChanged() {
                reloadItems();
                updateAddLabel();
            }
            public void onFilterCleared() {
            }
        });

        helper.buildFilterPanel();
        helper.showPlayerSearch(provider.getSquadCards());
        helper.applyState();

        final ItemSelectionFragment self = this;
        // After the root view's global layout, onHelperReady resets the filter panel.
        addLayoutListenerToRoot(new OnLayoutListener() {
            public void onGlobalLayout() {
                self.onHelperReady();
            }
        });
    }

    /** Resets the filter panel once the layout is ready. */
    private void onHelperReady() {
        helper.resetPanel();
    }

    /** Fetches the available cards from the provider and refreshes the grid. */
    public void reloadItems() {
        items = provider.getAvailableCards();
        // The column setup depends on the hide-duplicates setting of the current criteria.
        ViewHelper.setGridColumnsWithExtra(activity, gridView, provider.getCriteria().getHideDuplicates());
        // A new adapter with an empty selection replaces the old one, which discards any current
        // picks.
        adapter = new CardSelectionAdapter(gridView, items, activity, layoutInflater);
        adapter.enableSelection();
        gridView.setAdapter(adapter);
    }

    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_trade_item_selection, container, false);
    }

    /** Configures UI elements specific to selection mode and initializes the views. */
    public void setupContent() {
        // Without a provider no view is looked up or wired.
        if (provider == null) return;

        gridView = (GridView) rootView.findViewById(R.id.gridview);

        // Hide elements not used in selection mode
        rootView.findViewById(R.id.button0).setVisibility(View.GONE);
        rootView.findViewById(R.id.button1).setVisibility(View.GONE);

        addButtonLabel = (TextView) rootView.findViewById(R.id.add_skins);
        // Column count comes from the provider; reloadItems may adjust the columns again through
        // ViewHelper.
        gridView.setNumColumns(provider.getGridColumns());

        rootView.findViewById(R.id.trading_help).setVisibility(View.GONE);
        rootView.findViewById(R.id.selection_info).setVisibility(View.GONE);

        setupViews();
    }

    /**
     * Contract the fragment relies on: getRemaining is the pick limit, getMaxItems the overall
     * cap, getAvailableCards the grid content, and saveSelection receives the picks when the add
     * button is pressed.
     */
    public interface ItemSelectionProvider {
        int getRemaining();
        int getMaxItems();
        List getAvailableCards();
        FilterCriteria getCriteria();
        StatsListBuilder getFilterConfig();
        void saveSelection(Set selection);
        List getSquadCards();
        int getGridColumns();
    }

}
