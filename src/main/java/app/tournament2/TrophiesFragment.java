/*
 * Shows every catalog trophy in a grid. The loader returns the trophies the player owns. Their
 * share of the TournamentCatalog is shown as a percentage and recorded as an achievement. Each
 * catalog tournament without a matching trophy is appended with a count of zero. Only trophies
 * with a positive count open TrophyDialogFragment when tapped.
 */
package app.tournament2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.solvenix.smoqgames26.achievements.AchievementType;
import com.smoqgames.smoqgames26.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import app.core.AchievementTracker;
import app.core.BaseFragment;
import app.core.MainActivity;
import app.ui.ViewHelper;
import trophies.TrophyEntry;
import trophies.TrophyListAdapter;

public class TrophiesFragment extends BaseFragment {
    /**
     * Set only by newInstance. setupContent calls it at once to start loading.
     */
    private TrophyLoader loader;

    public static TrophiesFragment newInstance(TrophyLoader trophyLoader) {
        TrophiesFragment fragment = new TrophiesFragment();
        fragment.loader = trophyLoader;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.tournament_trophies_layout, parent, false);
    }

    @Override
    protected void setupContent() {
        final MainActivity activity = (MainActivity) getActivity();
        final GridView gridView = (GridView) rootView.findViewById(R.id.gridview);
        final View connectingLayout = rootView.findViewById(R.id.connecting_server_layout);
        final ImageView progressView = (ImageView) rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progressView);
        loader.loadTrophies(new TournamentManager.TrophyCallback() {
            @Override
            public void onTrophies(List list) {
                final List trophies = list;
                // Catalog map from tournament key to TournamentItem. Its size is the 100 percent
                // mark for the progress text.
                final Map entities = TournamentCatalog.INSTANCE.getEntries();
                TextView infoText = (TextView) rootView.findViewById(R.id.info);
                int count = trophies.size();
                int count2 = entities.size();
                // Integer percent, truncated: for example, 7 trophies out of 30 catalog entries
                // give 700 / 30 = 23. The catalog must not be empty, since its size is the
                // divisor.
                String progressText = TrophiesFragment.this.activity.getString(R.string.my_trophies) + " (" + ((count * 100) / count2) + "%)";
                infoText.setText(progressText);
                // The achievement is fed the number of trophies returned by the loader, not the
                // catalog size.
                new AchievementTracker(activity).track(AchievementType.TROPHIES, count);

                // A copy, so placeholders are appended without changing the loader's list. Owned
                // trophies come first in the grid.
                final List list2 = new ArrayList(trophies);

                // Indexes owned trophies by id to find the catalog entries that are missing. A
                // repeated id keeps the last entry in the map, but both entries stay in list2.
                Map trophyMap = new HashMap();
                Iterator iterator = trophies.iterator();
                while (iterator.hasNext()) {
                    TrophyEntry x = (TrophyEntry) iterator.next();
                    trophyMap.put(x.id, x);
                }
                // Add every catalog trophy the player has not won yet with a count of zero
                iterator = entities.entrySet().iterator();
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    // Catalog keys become ids with a t prefix; for example, key 12 gives t12. An
                    // owned trophy must carry that same form to be matched and not duplicated.
                    String id = "t" + entry.getKey();
                    String name = ((TournamentItem) entry.getValue()).title;
                    if (!trophyMap.containsKey(id)) {
                        list2.add(new TrophyEntry(id, name, 0));
                    }
                }
                connectingLayout.setVisibility(View.GONE);
                gridView.setVisibility(View.VISIBLE);
                gridView.setAdapter(new TrophyListAdapter(list2, activity, layoutInflater));
                gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView adapterView, View view, int i, long j) {
                        TrophyEntry trophyEntry = (TrophyEntry) list2.get(i);
                        // Placeholders have a count of zero, so tapping a trophy not yet won does
                        // nothing.
                        if (trophyEntry.count > 0) {
                            TrophyDialogFragment.show(trophyEntry, TrophiesFragment.this);
                        }
                    }
                });
            }
        });
    }

    public interface TrophyLoader {
        void loadTrophies(TournamentManager.TrophyCallback callback);
    }
}
