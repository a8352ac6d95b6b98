/*
 * Shows a searchable grid of items. Subclasses supply the item list, both adapters, the filter
 * state and the action for a tapped item. setupContent finds the views and calls initSearch, which
 * loads the grid before wiring the autocomplete field. Each search change turns the search icon
 * into a clear button, stores the filter and rebuilds the grid, and tapping clear undoes all of
 * that. The items field is shared by the grid adapter, the click listener and, in subclasses, the
 * autocomplete adapter, and each refreshGrid replaces it.
 */
package app.market;

import android.content.res.Resources;
import android.text.InputType;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.ui.ViewHelper;

public abstract class AbstractSearchFragment<T> extends BaseFragment {
    protected GridView gridView;
    protected AutoCompleteTextView searchInput;
    protected ImageView searchIcon;
    protected List items;
    protected View searchLayout;
    protected GameDataManager session;
    protected MainActivity mainActivity;

    abstract void applyFilter(String text);
    abstract void clearFilter();
    protected abstract boolean allowsSingleSelect();
    protected abstract List loadItems();
    protected abstract ArrayAdapter createSearchAdapter();
    protected abstract ListAdapter createGridAdapter();
    protected abstract void onItemSelected(T item);

    private void updateEmptyState() {
        TextView noCards = (TextView) rootView.findViewById(R.id.no_cards_text);
        View view = noCards;
        if (items.isEmpty()) {
            noCards.setText(R.string.no_cards);
        } else {
            noCards.setVisibility(View.GONE);
            view = gridView;
        }
        view.setVisibility(View.VISIBLE);
    }

    private void setupSearchInput() {
        searchInput = findSearchInput(createSearchAdapter(), R.id.player_autocomplete);
    }

    /**
     * Attaches the adapter to the autocomplete field with this id. A threshold of 1 opens
     * suggestions after the first typed character, and the input type turns off the keyboard's own
     * word suggestions.
     */
    private AutoCompleteTextView findSearchInput(ArrayAdapter arrayAdapter, int id) {
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(id);

        autoCompleteTextView.setAdapter(arrayAdapter);
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT
                | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        return autoCompleteTextView;
    }

    /**
     * items is a raw list, so the tapped object is cast to T without a check. The soft keyboard is
     * hidden before the subclass handles the selection.
     */
    @SuppressWarnings("unchecked")
    private void onItemChosen(Object item) {
        ViewHelper.hideSoftInput(activity, searchInput);

        onItemSelected((T) item);
    }

    /**
     * Returns the search bar to its idle look: a dark gray search icon with no click handler,
     * empty text and the plain background. It then clears the subclass filter and reloads the
     * grid. isOpened keeps the text cursor visible so the field stays ready for typing.
     */
    private void resetSearch(boolean isOpened) {
        searchIcon.setImageResource(R.drawable.ic_search_black_48dp);

        Resources resources = activity.getResources();
        int filterColor =  ResourcesCompat.getColor(resources,
                R.color.std_dark_gray, null);
        searchIcon.setColorFilter(filterColor);
        searchIcon.setOnClickListener(null);

        searchInput.setText("");
        clearFilter();
        if (isOpened) {
            searchInput.setCursorVisible(true);
        }
        searchLayout.setBackgroundResource(R.drawable.button_search);
        refreshGrid();
    }

    /**
     * refreshGrid runs first so items is loaded before createSearchAdapter is called;
     * MarketItemsFragment passes items to its autocomplete adapter.
     */
    public void initSearch() {
        refreshGrid();
        setupSearchInput();
    }

    @Override
    public void setupContent() {
        mainActivity = (MainActivity) activity;
        session = mainActivity.getAppComponent();

        gridView = (GridView) rootView.findViewById(R.id.gridview);

        searchIcon = (ImageView) rootView.findViewById(R.id.autocomplete_close);
        searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        searchLayout = rootView.findViewById(R.id.autocomplete_layout);
        initSearch();
    }

    public void onSearchChanged(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int coloredIcon = R.drawable.ic_clear_black_24dp;
                searchIcon.setImageResource(!text.isEmpty() ?
                        coloredIcon : R.drawable.ic_search_black_48dp);

                // The filter is stored before refreshGrid because refreshGrid calls loadItems,
                // which is where a subclass applies it.
                applyFilter(text);
                int searchBackground = R.drawable.button_search;
                searchLayout.setBackgroundResource(text.isEmpty() ?
                        searchBackground : R.drawable.button_search_on);
                refreshGrid();

                // The clear handler exists only while the text is non-empty. For empty text a null
                // listener removes any earlier one.
                View.OnClickListener listener = null;
                if (!text.isEmpty()) {
                    listener = new View.OnClickListener() {
                        public void onClick(View v) {
                            onClearClicked(v);
                        }
                    };
                }
                searchIcon.setOnClickListener(listener);
            }

            private void onClearClicked(View view) {
                resetSearch(true);
            }
        });
    }

    public void refreshGrid() {
        items = loadItems();
        if (gridView != null) {
            ViewHelper.setGridColumnsWithExtra(activity, gridView, allowsSingleSelect());
            gridView.setAdapter(createGridAdapter());

            // The listener reads the items field at click time, so position i indexes the list
            // loaded by the latest refresh, the same one the new adapter was built from.
            gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView adapterView, View view, int i, long l) {
                    onItemChosen(items.get(i));
                }
            });
        }

        updateEmptyState();
    }
    
}
