/*
 * Shows a reward screen with three text lines from a RewardData source and up to three reward
 * slots, then fades the shown views in. newInstance stores the data before the framework calls
 * createContentView and setupContent, and setupContent depends on that data being set. If any
 * reward is an item reward, the OK button becomes a link to the pack list; otherwise the button is
 * hidden. Which slots are used depends on the reward count: one reward goes in the middle slot,
 * two in the outer slots, and three or more fill all three.
 */
package com.solvenix.smoqgames26.seasonsobjectives;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import app.core.OneShotClickListener;

import java.util.ArrayList;
import java.util.List;

import app.cards.PackListPresenter;

import game.reward.ItemReward;
import game.reward.Reward;

import app.ui.Animations;

public class RewardFragment extends BaseFragment {

    public interface RewardData {
        String getTitle();

        String getBottomText();

        String getFooterText();

        List getRewards();
    }

    private RewardData data;

    /**
     * Sets the data field directly. Any instance made another way leaves data null, and
     * setupContent dereferences it.
     */
    public static RewardFragment newInstance(RewardData data) {
        RewardFragment fragment = new RewardFragment();
        fragment.data = data;
        return fragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup rootLayout) {
        return (ViewGroup) inflater.inflate(R.layout.reward_layout, rootLayout, false);
    }

    @Override
    public void setupContent() {
        TextView topText = (TextView) rootView.findViewById(R.id.top_text);
        TextView bottomText = (TextView) rootView.findViewById(R.id.bottom_text);
        TextView bottomText2 = (TextView) rootView.findViewById(R.id.bottom_text2);
        topText.setText(data.getTitle());
        bottomText.setText(data.getBottomText());
        bottomText2.setText(data.getFooterText());
        ViewGroup reward1 = (ViewGroup) rootView.findViewById(R.id.reward1);
        ViewGroup reward2 = (ViewGroup) rootView.findViewById(R.id.reward2);
        ViewGroup reward3 = (ViewGroup) rootView.findViewById(R.id.reward3);

        List rewards = data.getRewards();

        final List viewsToShow = new ArrayList();
        
        Button okButton = (Button) rootView.findViewById(R.id.ok_button);
        
        if (hasItemReward(rewards)) {
        	// The button starts transparent and joins the fade-in list, so it appears together
        	// with the rewards.
        	okButton.setAlpha(0);
        	viewsToShow.add(okButton);
        	
        	okButton.setText(activity.getText(R.string.my_packs));
        	// The one-shot click empties the navigator and then opens the pack list.
        	okButton.setOnClickListener(new OneShotClickListener() {
    			
    			@Override
    			public void onSafeClick(View v) {
    				MainActivity mainActivity = (MainActivity) activity;
    				mainActivity.clearNavigator();
    				mainActivity.pushFragmentVariant(new PackListPresenter(mainActivity));
    			}
    		});
        } else {
        	okButton.setVisibility(View.GONE);
        }
        

        // A single reward is centered by hiding both outer slots, so it shows in reward2.
        if (rewards.size() == 1) {
            reward1.setVisibility(View.GONE);
            Reward reward = (Reward) rewards.get(0);
            reward.show((MainActivity) activity, reward2, true);
            reward3.setVisibility(View.GONE);

            viewsToShow.add(reward2);
        } else if (rewards.size() == 2) {
            ((Reward) rewards.get(0)).show((MainActivity) activity, reward1, true);
            // Two rewards use the outer slots, and the middle slot is hidden.
            reward2.setVisibility(View.GONE);
            ((Reward) rewards.get(1)).show((MainActivity) activity, reward3, true);

            viewsToShow.add(reward1);
            viewsToShow.add(reward3);
        } else {
            ((Reward) rewards.get(0)).show((MainActivity) activity, reward1, true);
            ((Reward) rewards.get(1)).show((MainActivity) activity, reward2, true);
            ((Reward) rewards.get(2)).show((MainActivity) activity, reward3, true);

            // Entries after the third are never displayed; only these three slots fade in.
            viewsToShow.add(reward1);
            viewsToShow.add(reward2);
            viewsToShow.add(reward3);
        }

        // Each collected view is reset to alpha 0 and gets its own 2000 ms fade-in, so all of them
        // start together.
        for (View view : (List<View>) viewsToShow) {
            view.setAlpha(0);
            Animations.fadeIn(2000, view).start();
        }
    }
    
    /**
     * Returns true as soon as one entry is an ItemReward; an empty list gives false.
     */
    private boolean hasItemReward(List rewards) {
    	for (int i = 0; i < rewards.size(); i++) {
    		if (rewards.get(i) instanceof ItemReward) {
    			return true;
    		}
    	}
    	return false;
    }
}
