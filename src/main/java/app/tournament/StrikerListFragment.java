/*
 * Page listing the cup's scorers. A StrikerSource supplies the entries, the cup and the
 * flag-versus-badge choice. setupContent paints the cup's background, and onViewCreated either
 * shows the no-goals notice or fills the ListView with a BestStrikerAdapter.
 */
package app.tournament;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.solvenix.smoqgames26.ucl.CupMatchPresenter;
import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;

public class StrikerListFragment extends BaseFragment {

    /**
     * Contract for whoever feeds the page: getStrikers must return CandidateEntry elements, getCup
     * gives the config for the background, and isKnockout is passed on as the adapter's showNation
     * flag.
     */
    public interface StrikerSource {
        List getStrikers();

        CupMatchPresenter getCup();

        boolean isKnockout();
    }

    private StrikerSource source;

    public static Fragment newInstance(StrikerSource source) {
        StrikerListFragment fragment = new StrikerListFragment();
        fragment.source = source;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_best_striker, container, false);
    }

    @Override
    protected void setupContent() {
        ImageView background = rootView.findViewById(R.id.background);
        // The background image comes from the cup's own configuration.
        background.setImageResource(source.getCup().getConfig().backgroundImage);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A page that the system rebuilds has no source, and the base skipped its setup too.
        if (source == null) {
            return;
        }

        List strikers = source.getStrikers();
        View noGoalsYet = rootView.findViewById(R.id.no_goals_yet);
        ListView strikerList = rootView.findViewById(R.id.striker_list);

        // An empty list hides the ListView entirely and shows only the notice.
        if (strikers.isEmpty()) {
            noGoalsYet.setVisibility(View.VISIBLE);
            strikerList.setVisibility(View.GONE);
        } else {
            // The source's isKnockout value decides whether rows show nation flags or club badges.
            strikerList.setAdapter(new BestStrikerAdapter(strikers, (MainActivity) activity, layoutInflater, source.isKnockout()));
        }
    }
}
