/*
 * Shows the camp's evolution groups in a two-column grid with a search field. Data loads through
 * the presenter. Each group's server level is then written to the local evolution database before
 * the adapter is built, so the adapter's stored progress includes it. A one-second timer advances
 * the elapsed seconds of every camp entry in place and redraws the affected cells. The timer runs
 * only while the fragment is started and data is present; whichever of onStart and the load
 * callback happens second starts it. The presenter keeps the last query and the grid's scroll
 * state, and rebinding uses both.
 */
package app.welmerio;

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

import com.solvenix.smoqgames26.evoCamp.CampEvoListData;
import com.solvenix.smoqgames26.evoCamp.CampEvoOnListData;
import com.solvenix.smoqgames26.evolutions.EvolutionGroup;
import com.smoqgames.smoqgames26.R;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import app.core.BaseFragment;
import app.evolutions.EvolutionAutocompleteAdapter;
import app.evolutions.EvolutionDatabase;
import app.ui.ViewHelper;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class EvoCampFragment extends BaseFragment {

    protected RecyclerView recyclerView;
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Set only through newInstance; the fragment needs it from setupContent on.
     */
    protected EvoCampPresenter presenter;
    private View searchLayout;
    /**
     * Last loaded camp data; its entries are the objects the timer mutates and the adapter reads.
     */
    private CampEvoListData campData;
    private EvoCampAdapter adapter;

    private Timer refreshTimer;
    private long lastUpdateTime = 0L;
    /**
     * True between onStart and onStop; it tells the load callback whether it may start the timer.
     */
    private boolean started;

    private ImageView searchIcon;
    private AutoCompleteTextView searchInput;
    private View progressLayout;



    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_evo_camp, container, false);
    }

    @Override
    public void setupContent() {
        progressLayout = rootView.findViewById(R.id.progress_layout);
        ImageView progressView = (ImageView) progressLayout.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressView);
        progressLayout.setVisibility(View.VISIBLE);

        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        recyclerView.setHasFixedSize(true);

        layoutManager = new GridLayoutManager(activity, 2);
        recyclerView.setLayoutManager(layoutManager);

        recyclerView.setItemAnimator(null);

        // Uses twice the standard spacing, also applied at the grid's outer edges.
        int spacingPx = 2*ScreenUtils.getSpacingPx(activity);

        SpacingDecoration spacingDecoration = new SpacingDecoration(spacingPx);
        boolean includeEdge = true;
        spacingDecoration.setIncludeEdge(includeEdge);
        recyclerView.addItemDecoration(spacingDecoration);

        searchInput = (AutoCompleteTextView)rootView.findViewById(R.id.player_autocomplete);
        searchIcon = (ImageView)rootView.findViewById(R.id.autocomplete_close);
        searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        searchLayout = rootView.findViewById(R.id.autocomplete_layout);

        // Shows the previous query before data arrives, so the first bind filters by it.
        searchInput.setText(presenter.getLastQuery());

        presenter.loadCampData(new EvolutionListPresenter.CampListCallback() {
            @Override
            public void onResult(Integer result, CampEvoListData evolutionListData) {
                progressLayout.setVisibility(View.GONE);

                // A null result shows the network error text and leaves the grid empty.
                if(result == null) {
                    rootView.findViewById(R.id.network_error_text).setVisibility(View.VISIBLE);
                } else {

                    EvolutionDatabase progressHelper = new EvolutionDatabase(activity);

                    // Stores each server level locally before bindGroups creates the adapter,
                    // which reads the stored progress in its constructor.
                    for (CampEvoOnListData campEvoOnListData : evolutionListData.groups) {
                        progressHelper.setLevel(campEvoOnListData.groupId, campEvoOnListData.lvl);
                    }

                    rootView.findViewById(R.id.first_row).setVisibility(View.VISIBLE);

                    campData = evolutionListData;

                    setupSearch();

                    // The first bind uses the saved query with refresh off.
                    bindGroups(presenter.searchGroups(presenter.getLastQuery(), false), evolutionListData);

                    lastUpdateTime = new Date().getTime();
                    // If the fragment is not started yet, onStart will start the timer instead.
                    if (started && refreshTimer == null) {
                        startRefreshTimer();
                    }
                }
            }
        });
    }

    private void setupSearch() {
        // The suggestion list uses every group, which an empty query returns.
        List evolutionGroups = presenter.searchGroups("", false);

        EvolutionAutocompleteAdapter adapter = new EvolutionAutocompleteAdapter(activity, evolutionGroups, this::onSearchChanged);


        searchInput = setupAutoComplete(adapter, R.id.player_autocomplete);
    }

    private AutoCompleteTextView setupAutoComplete(ArrayAdapter adapter, int viewId) {
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) rootView.findViewById(viewId);

        autoCompleteTextView.setAdapter(adapter);
        // Suggestions appear after one typed character.
        autoCompleteTextView.setThreshold(1);
        autoCompleteTextView.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

        return autoCompleteTextView;
    }

    private void startRefreshTimer() {
        lastUpdateTime = new Date().getTime();
        refreshTimer = new Timer();
        TimerTask task = new TimerTask() {

            // Runs on the UI thread, so these updates never overlap with binding.
            private void refresh() {
                List adapterGroups = adapter.getGroups();
                Set ids = new HashSet();

                for(CampEvoOnListData campEvoOnListData : campData.groups) {
                    // Adds one second to every entry in place. The adapter's map holds these same
                    // objects, so a 600-second countdown reads 599 after the tick.
                    campEvoOnListData.seconds = campEvoOnListData.seconds + 1;
                    ids.add(campEvoOnListData.groupId);
                }

                for(int i = 0; i<adapterGroups.size(); i++) {
                    EvolutionGroup evolutionGroup = (EvolutionGroup)adapterGroups.get(i);

                    if(ids.contains(evolutionGroup.id)) {
                        // Only cells whose group has a camp entry are redrawn; the others have no
                        // timer-driven content.
                        adapter.notifyItemChanged(i);
                    }
                }
            }

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the UI work is posted to the main
                // thread.
                activity.runOnUiThread(() -> refresh());
            }
        };

        // First tick immediately, then every 1000 ms.
        refreshTimer.schedule(task, 0L,1000L);
    }

    private void stopRefreshTimer() {
        if(refreshTimer!=null) {
            refreshTimer.cancel();
            // Cleared so a later onStart sees null and builds a new timer.
            refreshTimer = null;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        started = true;
        // Without loaded data, the load callback starts the timer instead.
        if (campData != null && refreshTimer == null) {
            startRefreshTimer();
        }
    }

    @Override
    public void onStop() {
        // Ticks stop here and restart in onStart once data has been loaded.
        started = false;
        stopRefreshTimer();
        super.onStop();
    }

    /**
     * Builds a new adapter on every call, so new speed-up ids and stored progress are read again
     * each time.
     */
    private void bindGroups(List groups, CampEvoListData campData) {

        Map progressMap = new HashMap();

        for(CampEvoOnListData campEvoOnListData : campData.groups) {
            progressMap.put(campEvoOnListData.groupId, campEvoOnListData);
        }

        // Ids of groups treated as sped up, read fresh on each bind.
        Set speedUpGroups = new EvolutionEntryDao(getMainActivity()).getAllIds();
        adapter = new EvoCampAdapter(getMainActivity(), groups, progressMap,
                speedUpGroups,
                (view, position) -> onGroupClick(groups, progressMap, view, position));
        recyclerView.setAdapter(adapter);

        // saveState() returns the state stored earlier through restoreState() in onPause, so the
        // scroll position survives rebinding; a new query clears it first.
        Parcelable parcelable = presenter.saveState();
        if(parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    /**
     * A group with no camp entry opens with 0 seconds and level 0.
     */
    private void onGroupClick(List groups, Map progressMap, View view, int position) {
        EvolutionGroup group = (EvolutionGroup)groups.get(position);
        CampEvoOnListData campEvoOnListData = (CampEvoOnListData)progressMap.get(group.id);

        if(campEvoOnListData != null) {
            presenter.openGroup(group, campEvoOnListData.seconds, campEvoOnListData.lvl);
        } else {
            presenter.openGroup(group, 0, 0);
        }
    }

    public static EvoCampFragment newInstance(EvoCampPresenter presenter) {
        EvoCampFragment evolutionListFragment = new EvoCampFragment();
        evolutionListFragment.presenter = presenter;

        return evolutionListFragment;
    }

    /**
     * Clears the saved scroll state before rebinding, so the full list shows from the top.
     * loadAdapter only controls cursor visibility.
     */
    private void resetSearch(boolean loadAdapter) {
        searchIcon.setImageResource(R.drawable.ic_search_black_48dp);
        searchIcon.setColorFilter(ResourcesCompat.getColor(activity.getResources(), R.color.std_dark_gray, null));
        searchIcon.setOnClickListener(null);
        searchInput.setText("");

        if(loadAdapter) {
            searchInput.setCursorVisible(true);
        }
        searchLayout.setBackgroundResource(R.drawable.button_search);
        presenter.restoreState(null);
        bindGroups(presenter.searchGroups("", true), campData);
    }

    /**
     * Work is posted to the UI thread because the autocomplete adapter invokes this callback.
     */
    public void onSearchChanged(String query) {
        activity.runOnUiThread(new Runnable() {

            private void onClearClick(View v) {
                resetSearch(true);
            }

            @Override
            public void run() {
                searchIcon.setImageResource(query.isEmpty() ? R.drawable.ic_search_black_48dp
                        : R.drawable.ic_clear_black_24dp);
                searchLayout.setBackgroundResource(
                        query.isEmpty() ? R.drawable.button_search : R.drawable.button_search_on);
                // Only a changed query drops the saved scroll position; repeating the same query
                // keeps it.
                if (!query.equals(presenter.getLastQuery())) {
                    presenter.restoreState(null);
                }
                List groups = presenter.searchGroups(query, true);
                bindGroups(groups, campData);

                // The clear action exists only while there is text to clear.
                searchIcon.setOnClickListener(query.isEmpty() ? null : new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onClearClick(v);
                    }
                });
            }
        });
    }

    @Override
    public void onPause() {
        if (recyclerView != null && layoutManager != null) {
            // Saves the grid's scroll state into the presenter so the next bindGroups can restore
            // it.
            presenter.restoreState(layoutManager.onSaveInstanceState());
        }

        super.onPause();
    }

    /**
     * Supplies the data, search results and navigation for the grid, and keeps the query and
     * scroll state between binds.
     */
    public interface EvoCampPresenter {
        void restoreState(Parcelable state);

        Parcelable saveState();

        String getLastQuery();

        List searchGroups(String query, boolean refresh);

        void openGroup(EvolutionGroup group, int seconds, int lvl);

        void loadCampData(EvolutionListPresenter.CampListCallback callback);
    }
}
