/*
 * Lets the player pick cards from a WishlistSource in a grid and hands the checked owned slots
 * back through saveSelection. setupContent finds the views, then bindViews loads the items, builds
 * the adapter and wires the clicks. The add button's label tracks how many entries are checked.
 * Limits are enforced here rather than in the adapter: at most getRemaining picks, no unowned
 * cards and nothing above getLimit in rarity.
 */
package app.trade2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import com.smoqgames.smoqgames26.R;

import java.util.List;
import java.util.Set;

import app.core.BaseFragment;
import app.core.OneShotClickListener;
import app.dialog.MessagePresenter;
import app.ui.ViewHelper;

public class WishlistSelectionFragment extends BaseFragment {

    public interface WishlistSource {
        int getLimit();
        List getSelectableItems();
        int getRemaining();
        int getGridColumns();
        void saveSelection(Set selected);
    }

    private WishlistSource source;
    private List items;
    private SkinSelectionAdapter adapter;
    private GridView gridView;
    private TextView addButton;
    /**
     * Read once per bindViews from getRemaining, so it does not follow later wishlist changes.
     */
    private int maxItems;

    public static WishlistSelectionFragment newInstance(WishlistSource source) {
        WishlistSelectionFragment fragment = new WishlistSelectionFragment();
        fragment.source = source;
        return fragment;
    }

    private void updateAddButton() {
        Set selected = adapter.getSelected();
        String text = activity.getString(R.string.add_selected_item, selected.size());
        addButton.setText(text);
    }

    private void bindViews() {
        maxItems = source.getRemaining();
        addButton.setOnClickListener(new OneShotClickListener() {
            @Override
            public void onSafeClick(View view) {
                // Sends owned slots, not selections, to the source.
                source.saveSelection(adapter.getSelectedCards());
            }
        });

        TextView noCardsText = (TextView) rootView.findViewById(R.id.no_cards_text);
        // loadItems must run before updateAddButton, which reads the adapter that loadItems
        // creates.
        loadItems();
        updateAddButton();

        // With nothing to pick, the grid and the add button are hidden and only the no-cards text
        // shows.
        if (items.size() == 0) {
            gridView.setVisibility(View.GONE);
            noCardsText.setVisibility(View.VISIBLE);
            addButton.setVisibility(View.GONE);
            noCardsText.setText(R.string.no_cards);
        } else {
            gridView.setVisibility(View.VISIBLE);
            noCardsText.setVisibility(View.GONE);
            addButton.setVisibility(View.VISIBLE);
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView parent, View view, int index, long id) {
                    TradeSelection selection = (TradeSelection) items.get(index);
                    // Tapping an unowned card only shows a toast and never changes the selection.
                    if (selection.ownedSlot == null) {
                        String text = activity.getString(R.string.you_dont_have_this_card);
                        MessagePresenter.ofText(activity, text, Toast.LENGTH_SHORT).showMessage();
                        return;
                    }

                    // The caps apply only when checking; unchecking always goes through.
                    if (!adapter.isChecked(selection)) {
                        // For example, with maxItems at 3 and three entries checked, a fourth tap
                        // shows the limit toast with 3.
                        if (adapter.getSelected().size() >= maxItems) {
                            String text = activity.getString(R.string.max_10_items, maxItems);
                            MessagePresenter.ofText(activity, text, Toast.LENGTH_SHORT).showMessage();
                            return;
                        }

                        // Cards that are too rare are refused silently, without a message.
                        if (selection.ownedSlot.card.rarity > source.getLimit()) {
                            return;
                        }
                    }

                    adapter.toggle(view, selection);
                    updateAddButton();
                }
            });
        }
    }

    public void loadItems() {
        items = source.getSelectableItems();
        // A fresh adapter replaces any earlier one, so calling loadItems again drops the current
        // selection.
        ViewHelper.setGridColumns(activity, gridView);
        adapter = new SkinSelectionAdapter(gridView, items, activity, layoutInflater);
        gridView.setAdapter(adapter);
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_opponent_wishlist_selection, container, false);
    }

    @Override
    public void setupContent() {
        // Without a source, which happens when the fragment is created without newInstance, the
        // content stays unbound.
        if (source == null) return;
        gridView = (GridView) rootView.findViewById(R.id.gridview);
        addButton = (TextView) rootView.findViewById(R.id.add_skins);
        gridView.setNumColumns(source.getGridColumns());
        bindViews();
    }
}
