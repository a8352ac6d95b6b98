/*
 * Shows the player's badges in a grid fed by a BadgeSource, with a text search and a duplicates
 * toggle. setupContent binds the views and loads the unfiltered list. Every search change or
 * toggle goes through applySearch, which stores the query, rebinds the item-click handler and
 * reloads the list. Tapping a badge opens an options menu whose callbacks either redraw the grid
 * or remove the entry and reload.
 */
package app.cards;

import android.content.res.Resources;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.smoqgames.smoqgames26.R;

import app.cardactions.BadgeOptionsMenu;
import app.ui.ViewHelper;
import app.data.LeagueRepository;
import q3.BadgeAdapter;
import app.core.BaseFragment;
import app.core.FullScreenDialog;
import app.core.MainActivity;
import app.market.BadgeAutoCompleteAdapter;

import java.util.List;

public class MyBadgesFragment extends BaseFragment {
    private SortKind sortKind = SortKind.CLUBS;

    private BadgeSource badgeSource;

    private TextView noBadgesInfo;
    private GridView badgeGrid;
    private AutoCompleteTextView playerSearch;
    private View searchLayout;
    private ImageView searchIcon;
    private List badges;

    private ViewGroup duplicatesButton;
    private String searchText;


    /**
     * The source and sort kind are set directly on the new instance and must be present before
     * setupContent runs.
     */
    public static MyBadgesFragment newInstance(BadgeSource badgeSource, SortKind sortKind) {
        MyBadgesFragment fragment = new MyBadgesFragment();
        fragment.badgeSource = badgeSource;
        fragment.sortKind = sortKind;
        return fragment;
    }


    private void setupSearch() {
        // Suggestions are built once from searchPlayers(""), and the adapter is given
        // onSearchChanged as its callback.
        ArrayAdapter adapter = new BadgeAutoCompleteAdapter(activity, badgeSource.searchPlayers(""), this::onSearchChanged);
        playerSearch = bindSearchView(adapter, R.id.player_autocomplete);
    }

    private AutoCompleteTextView bindSearchView(ArrayAdapter adapter, int searchId) {
        AutoCompleteTextView playerSearch;
        playerSearch = (AutoCompleteTextView) rootView.findViewById(searchId);
        playerSearch.setAdapter(adapter);
        // A threshold of 1 offers suggestions after the first typed character.
        playerSearch.setThreshold(1);
        playerSearch.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        return playerSearch;
    }

    private void updateDuplicatesFilter(boolean on) {
        ImageView view = (ImageView) duplicatesButton.findViewById(R.id.duplicates_image);
        if (on) {
            view.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.black, null));
            duplicatesButton.setBackgroundResource(R.drawable.filter_on);
        } else {
            view.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.white, null));
            duplicatesButton.setBackgroundResource(R.drawable.filter_off);
        }
    }


    private void loadBadges(String tag) {
        // Replaces the list the click handler indexes into; an empty result shows the no-badges
        // message and hides the grid instead of building an adapter.
        badges = badgeSource.filterBadges(tag);
        if (badges.size() == 0) {
            noBadgesInfo.setVisibility(View.VISIBLE);
            noBadgesInfo.setText(R.string.you_have_no_badges);
            badgeGrid.setVisibility(View.GONE);
        } else {
            noBadgesInfo.setVisibility(View.GONE);
            badgeGrid.setVisibility(View.VISIBLE);
            // A fresh adapter is built on every non-empty load, so the grid shows the latest list.
            BadgeAdapter badgeAdapter = new BadgeAdapter(badges, activity, layoutInflater, badgeSource.getPacks(), badgeGrid);
            badgeGrid.setAdapter(badgeAdapter);

            ViewHelper.setGridColumns(activity, badgeGrid);
        }
    }

    /**
     * Restores the idle search look, drops the clear-click handler, empties the text and reloads
     * the unfiltered list; isCurrent also shows the cursor.
     */
    private void resetSearch(boolean isCurrent) {
        searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        Resources res = activity.getResources();
        searchIcon.setColorFilter(ResourcesCompat.getColor(res, R.color.std_dark_gray, null));
        searchIcon.setOnClickListener(null);

        AutoCompleteTextView playerSearch = this.playerSearch;
        playerSearch.setText("");
        if (isCurrent) {
            playerSearch.setCursorVisible(true);
        }
        searchLayout.setBackgroundResource(R.drawable.button_search);
        applySearch("");
    }

    public void refreshGrid() {
        // Redraws from the grid's current adapter; removeBadge relies on this after editing badges
        // in place.
        BaseAdapter adapter = (BaseAdapter) badgeGrid.getAdapter();
        adapter.notifyDataSetChanged();
    }


    public void onSearchChanged(final String query) {
        // View updates are posted with runOnUiThread, as Android views are changed on the main
        // thread. A non-empty query switches to the clear icon and highlighted background, and
        // clicking the icon then resets the search.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                searchIcon.setImageResource(query.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);
                searchLayout.setBackgroundResource(query.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
                applySearch(query);
                searchIcon.setOnClickListener(query.isEmpty() ? null : v -> onClearClick(v));
            }

            private void onClearClick(View view) {
                resetSearch(true);
            }
        });
    }

    public void applySearch(String query) {
        // Kept so the duplicates toggle can reapply the same query.
        searchText = query;
        badgeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Position indexes the current badges list, whose elements are InventoryEntry
                // objects.
                InventoryEntry invItem = (InventoryEntry) badges.get(position);
                PackItem item = new PackItem();
                item.pack = invItem.item;
                item.ads = invItem;
                // The change callback only redraws; the removal callback drops the entry and
                // reloads with the query captured when this listener was made.
                BadgeOptionsMenu menu = new BadgeOptionsMenu((MainActivity) activity, item.ads,
                        () -> onChanged(),
                        () -> onRemoved(item, query));
                menu.setFavourite(true);
                menu.setHidden(true);
                menu.setListed(true);
                menu.setPromoted(true);
                FullScreenDialog.show(menu, MyBadgesFragment.this);
            }

            private void onRemoved(PackItem item, String query) {
                removeBadge(item);
                loadBadges(query);
            }

            private void onChanged() {
                refreshGrid();
            }
        });
        loadBadges(query);
    }

    public void removeBadge(PackItem item) {
        // Removes the tapped entry from the shown list, then redraws without reloading from the
        // source.
        badges.remove(item.ads);
        refreshGrid();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater layoutInflater, ViewGroup container) {
        return (ViewGroup) layoutInflater.inflate(R.layout.fragment_my_badges, container, false);
    }

    @Override
    public void setupContent() {
        // Both views must be bound before applySearch, since loadBadges writes to them.
        noBadgesInfo = (TextView) rootView.findViewById(R.id.no_packs_info);
        badgeGrid = (GridView) rootView.findViewById(R.id.gridview);

        // applySearch does not touch the search views, so it can run before they are bound.
        applySearch("");

        duplicatesButton = (ViewGroup) rootView.findViewById(R.id.duplicates_button);
        duplicatesButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles on the source first, then reads its state back to style the button and
                // reapply the saved query.
                badgeSource.toggleDuplicates();
                boolean enabled = badgeSource.hasDuplicatesFilter();
                updateDuplicatesFilter(enabled);
                applySearch(searchText);
            }
        });

        updateDuplicatesFilter(badgeSource.hasDuplicatesFilter());

        playerSearch = (AutoCompleteTextView) rootView.findViewById(R.id.player_autocomplete);
        searchIcon = (ImageView) rootView.findViewById(R.id.autocomplete_close);
        searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        searchLayout = rootView.findViewById(R.id.autocomplete_layout);
        // setupSearch finds the same autocomplete view again and attaches its adapter.
        setupSearch();

        playerSearch.setText("");
    }


    /**
     * Data and actions for the fragment; filterBadges must return InventoryEntry elements, and
     * getPacks is handed to each BadgeAdapter.
     */
    public interface BadgeSource {

        List searchPlayers(String query);

        List filterBadges(String query);

        void toggleDuplicates();

        boolean hasDuplicatesFilter();

        LeagueRepository getPacks();
    }

    public enum SortKind {
        CLUBS
    }
}
