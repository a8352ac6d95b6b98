/*
 * Shows a searchable one-column list of evolution groups, backed by EvolutionGroupsAdapter, under
 * an autocomplete field. The query, the scroll position and the group lookup all live in the
 * GroupsFragmentHost, and clicked groups are handed to it to open. Each text change rebuilds the
 * adapter from a fresh search. The scroll position is saved to the host when the view is destroyed
 * and reapplied on the next build.
 */
package app.evolutions;

import android.os.Parcelable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;

import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class EvolutionGroupsFragment extends BaseFragment {

    public interface GroupsFragmentHost {
        void setSavedState(Parcelable savedState);

        Parcelable getSavedState();

        void openGroup(EvolutionGroup evolutionGroup);

        String getSearchQuery();

        /**
         * Called with true when the query comes from typing or a reset, and with false when
         * building from the stored query.
         */
        List searchGroups(String query, boolean fromCache);
    }

    protected RecyclerView recyclerView;
    protected GroupsFragmentHost host;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter adapter;

    private AutoCompleteTextView autoCompleteView;
    private ImageView closeIcon;
    private View autocompleteLayout;

    private void setupGroupList(List evolutions) {
        // The click lambda captures this exact list, so a clicked position maps into the list that
        // was bound, not into a later search result.
        adapter = new EvolutionGroupsAdapter(getMainActivity(), evolutions, (v, i) -> this.onGroupClicked(evolutions, v, i));
        recyclerView.setAdapter(adapter);

        // Scroll state is reapplied on every rebuild; a new query clears it first.
        Parcelable savedState = host.getSavedState();

        if (savedState != null) {
            // The restored position refers to the items of the adapter just set, which is why it
            // comes after setAdapter.
            layoutManager.onRestoreInstanceState(savedState);
        }
    }



    private void setupAutocomplete() {
        // Passes an empty query with false, so building the suggestions does not overwrite the
        // stored query.
        List evolutionGroups = host.searchGroups("", false);
        EvolutionAutocompleteAdapter autoCompleteAdapter = new EvolutionAutocompleteAdapter(activity
                , evolutionGroups
                , this::onSearchTextChanged);

        autoCompleteView = configureAutocomplete(autoCompleteAdapter, R.id.player_autocomplete);
    }

    private AutoCompleteTextView configureAutocomplete(ArrayAdapter autoCompleteAdapter, int viewId) {
        AutoCompleteTextView autoCompleteView = (AutoCompleteTextView) rootView.findViewById(viewId);
        autoCompleteView.setAdapter(autoCompleteAdapter);
        autoCompleteView.setThreshold(1);
        autoCompleteView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        return autoCompleteView;
    }

    private void onGroupClicked(List evolutions,View v, int i) {
        EvolutionGroup evolutionGroup = (EvolutionGroup) evolutions.get(i);
        host.openGroup(evolutionGroup);
    }


    protected boolean supportsSearch() {
        return true;
    }

    /**
     * Restores the idle search look, drops the saved scroll position and rebuilds the list for an
     * empty query, which is also stored.
     */
    private void resetSearch(boolean cursorVisible){
        closeIcon.setImageResource(R.drawable.ic_search_black_48dp);
        closeIcon.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.std_dark_gray, null));
        closeIcon.setOnClickListener(null);

        autoCompleteView.setText("");

        if (cursorVisible) {
            autoCompleteView.setCursorVisible(true);
        }

        autocompleteLayout.setBackgroundResource(R.drawable.button_search);
        host.setSavedState(null);
        setupGroupList(host.searchGroups("", true));
    }

    public void onSearchTextChanged(String text) {
        // The work is posted to the UI thread because the filter callback may arrive from another
        // thread. runOnUiThread runs it at once when already on that thread.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                closeIcon.setImageResource(text.isEmpty() ? R.drawable.ic_search_black_48dp : R.drawable.ic_clear_black_24dp);

                autocompleteLayout.setBackgroundResource(text.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);

                // A new query starts at the top. The same query, set again on setup, keeps the
                // scroll state.
                if (!text.equals(host.getSearchQuery())) {
                    host.setSavedState(null);
                }
                setupGroupList(host.searchGroups(text, true));

                // The icon clears the search only while there is text. With empty text it is a
                // plain search icon with no action.
                closeIcon.setOnClickListener(text.isEmpty() ? null : EvolutionGroupsFragment.this::onClearClick);
            }
        });
    }

    private void onClearClick(View v) {
        resetSearch(true);
    }

    public static EvolutionGroupsFragment newInstance(GroupsFragmentHost host) {
        EvolutionGroupsFragment fragment = new EvolutionGroupsFragment();
        // The host is kept only in this field, so the fragment must come from this factory before
        // its view is set up.
        fragment.host = host;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_evolutions_groups_list, container, false);
    }

    @Override
    public void setupContent() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(activity, 1);
        recyclerView.setLayoutManager(layoutManager);

        // Built from the stored query with false, so returning to the screen shows the earlier
        // results.
        setupGroupList(host.searchGroups(host.getSearchQuery(), false));

        int dividerWidth = ScreenUtils.getBaseSpacing(activity) * 2;

        SpacingDecoration listDecoration = new SpacingDecoration(dividerWidth);
        listDecoration.setIncludeEdge(supportsSearch());
        recyclerView.addItemDecoration(listDecoration);

        autoCompleteView = (AutoCompleteTextView) rootView.findViewById(R.id.player_autocomplete);

        closeIcon = (ImageView) rootView.findViewById(R.id.autocomplete_close);
        closeIcon.setImageResource(R.drawable.ic_search_black_48dp);

        autocompleteLayout = rootView.findViewById(R.id.autocomplete_layout);

        // The adapter and its filter are attached before the stored query is written back into the
        // field, so that text change can reach the filter.
        setupAutocomplete();
        autoCompleteView.setText(host.getSearchQuery());
    }

    @Override
    public void onDestroyView() {
        if (recyclerView != null && layoutManager != null) {
            // Saved into the host, which outlives this view, so setupGroupList can reapply it when
            // the view is rebuilt.
            host.setSavedState(layoutManager.onSaveInstanceState());
        }
        super.onDestroyView();
    }
}
