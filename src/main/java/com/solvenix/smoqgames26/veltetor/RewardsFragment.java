/*
 * Shows a background image, an info text and a list of rewards, all taken from the RewardsSource
 * given to newInstance. createContentView inflates the layout, and setupContent binds the views
 * and fills the list through a RewardsAdapter built from the source's rewards.
 */
package com.solvenix.smoqgames26.veltetor;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;

import java.util.List;

import app.core.BaseFragment;
import app.core.MainActivity;

public class RewardsFragment extends BaseFragment {

    /**
     * Set only by newInstance; setupContent reads the background resource and the rewards list
     * from it.
     */
    private RewardsSource rewardsSource;

    /**
     * Implemented by RewardsPage, which returns its rewards minus the first entry and gives its
     * season value as the background resource.
     */
    public interface RewardsSource {

        List getRewards();

        int getBackgroundRes();
    }

    public static Fragment newInstance(RewardsSource source) {
        RewardsFragment fragment = new RewardsFragment();
        fragment.rewardsSource = source;
        return fragment;
    }


    @Override
     public ViewGroup createContentView(LayoutInflater inflater, ViewGroup parent) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_2048_rewards, parent, false);
    }

    @Override
     protected void setupContent() {
        // Looked up by the striker_list id and kept in the rewardsList field.
        this.rewardsList = (ListView) rootView.findViewById(R.id.striker_list);

        ImageView tbView = (ImageView) rootView.findViewById(R.id.background);
        tbView.setImageResource(rewardsSource.getBackgroundRes());
        TextView info =  (TextView) rootView.findViewById(R.id.info);
        info.setText(R.string.level_unlock_rewards);

        ListAdapter shopAdapter1 = new RewardsAdapter(rewardsSource.getRewards(), (MainActivity) activity, layoutInflater);
        rewardsList.setAdapter(shopAdapter1);

        rewardsSource.getRewards();
    }

    ListView rewardsList;


}
