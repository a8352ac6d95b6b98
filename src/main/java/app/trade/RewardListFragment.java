/*
 * Shows a vertical list of per-level caps, with rows that come from a RewardListCallback and are
 * drawn by TradeLevelAdapter. The callback also holds the list's scroll state across pauses:
 * onPause passes the layout manager state to restoreState, and setupContent reads it back through
 * saveState after the adapter is attached.
 */
package app.trade;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;
import packs.ScreenUtils;
import com.solvenix.smoqgames26.packs.SpacingDecoration;

public class RewardListFragment extends BaseFragment {
    private RecyclerView.Adapter adapter;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView listView;

    /**
     * Must be set through newInstance before setupContent or onPause run, since both call it
     * without a null check.
     */
    protected RewardListCallback callback;

    public static RewardListFragment newInstance(RewardListCallback callback) {

        RewardListFragment f = new RewardListFragment();
        f.callback = callback;
        return f;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_reward_list, container, false);
    }

    @Override
    public void setupContent() {
        listView = rootView.findViewById(R.id.list);

        TextView upperName = rootView.findViewById(R.id.upper_name);
        upperName.setText(R.string.market_and_trade_levels);

        listView.setHasFixedSize(true);

        layoutManager = new LinearLayoutManager(activity);
        listView.setLayoutManager(layoutManager);
        List items = callback.getItems();

        adapter = new TradeLevelAdapter(items, (MainActivity) activity);
        listView.setAdapter(adapter);

        SpacingDecoration itemDecoration = new SpacingDecoration(ScreenUtils.getItemSpacing(activity));
        listView.addItemDecoration(itemDecoration);

        // Restoring comes after setAdapter so the saved position applies to a list that already
        // has its items; null means nothing has been stored yet.
        Parcelable parcelable = callback.saveState();
        if (parcelable != null) {
            layoutManager.onRestoreInstanceState(parcelable);
        }
    }

    public interface RewardListCallback {

        void restoreState(Parcelable parcelable);

        Parcelable saveState();

        List getItems();
    }

    @Override
    public void onPause() {
        // listView is still null if setupContent never ran, and then no state is handed over.
        if(listView!=null) {
            callback.restoreState(layoutManager.onSaveInstanceState());
        }
        super.onPause();
    }
}
