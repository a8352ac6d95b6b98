package app.tournament2;

import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.cards.PackCatalog;
import app.core.BaseFragment;

/**
 * The online tournament rewards list: one row per round reached, with its three packs. The list
 * scroll position is kept by the StateHolder.
 */
public class EvolutionProgressStore extends BaseFragment {
    private StateHolder holder;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;

    public static Fragment createFragment(StateHolder holder) {
        EvolutionProgressStore fragment = new EvolutionProgressStore();
        fragment.holder = holder;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_reward_list, container, false);
    }

    @Override
    protected void setupContent() {
        ((TextView) rootView.findViewById(R.id.upper_name)).setText(R.string.rewards);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.list);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(new RewardAdapter(holder.getRankInfos(), activity, holder.getCatalog()));

        Parcelable state = holder.restoreState();
        if (state != null) {
            layoutManager.onRestoreInstanceState(state);
        }
    }

    @Override
    public void onStop() {
        if (recyclerView != null) {
            holder.saveState(layoutManager.onSaveInstanceState());
        }
        super.onStop();
    }

    public interface StateHolder {
        boolean isSelectable();

        void saveState(Parcelable p);

        Parcelable restoreState();

        PackCatalog getCatalog();

        List getRankInfos();
    }
}
