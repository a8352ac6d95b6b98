/*
 * Shows the trophies won in one cup as a grid over the cup's background image. The host, passed to
 * newInstance, supplies the cup config for the background and the cup code for the lookup.
 * setupContent sets the background and then loads the list from a TrophyRepository keyed by that
 * code. A non-empty list fills the grid through a TrophyAdapter; an empty one shows the
 * no-trophies note instead.
 */
package app.tournament;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;

public class TrophiesFragment extends BaseFragment {

    public interface TrophiesCallbacks {
        CupConfig getCupConfig();
        String getCupCode();
    }

    /**
     * Stores the host directly on the fragment; there is no argument bundle.
     */
    public static Fragment newInstance(TrophiesCallbacks trophiesPresenter) {
        TrophiesFragment fragment = new TrophiesFragment();
        fragment.callbacks = trophiesPresenter;
        return fragment;
    }

    private TrophiesCallbacks callbacks;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.wc_trophies_layout, parent, false);
    }

    @Override
    protected void setupContent() {
        ImageView imageView = rootView.findViewById(R.id.background);
        imageView.setImageResource(callbacks.getCupConfig().backgroundImage);
        loadTrophies();
    }

    private void loadTrophies() {
        MainActivity mainActivity = (MainActivity) getActivity();
        GridView gridView = rootView.findViewById(R.id.gridview);
        View noTrophiesInfo = rootView.findViewById(R.id.no_trophies_info);

        // The list is read anew on each setupContent call. Only one of the grid and the note is
        // ever set visible, and neither is hidden here, so their starting visibility comes from
        // the layout.
        List trophyDataList = new TrophyRepository(mainActivity).loadTrophies(callbacks.getCupCode());
        if (!trophyDataList.isEmpty()) {
            gridView.setVisibility(View.VISIBLE);
            gridView.setAdapter(new TrophyAdapter(trophyDataList, mainActivity, layoutInflater, callbacks.getCupConfig()));
        } else {
            noTrophiesInfo.setVisibility(View.VISIBLE);
        }
    }
}
