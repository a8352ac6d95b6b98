/*
 * Trade level screen: setupContent starts a spinner, hides the header and main content, and asks
 * the activity for the signed-in player; ScreenLoadCallback and TradeLevelLoadListener then fill
 * in the views. The package-private view fields are read and changed by those listeners and by
 * LevelClaimListener, so they must be looked up here before any of them run. showLevel writes the
 * current level and its caps, and wires the help button to open the level list.
 */
package app.trade;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.ui.ViewHelper;

import app.core.BaseFragment;
import app.core.MainActivity;

public class TradeLevelFragment extends BaseFragment {

    /**
     * Receives help button taps; set only through newInstance.
     */
    private LevelSelectListener client;

    TextView levelText;
    ImageView taskBackground;
    TextView maxMarketText;
    TextView maxMarketNextText;
    TextView maxTradeText;
    TextView maxTradeNextText;
    TextView finishTaskText;

    public static TradeLevelFragment newInstance(LevelSelectListener client) {
        TradeLevelFragment pictureFragment = new TradeLevelFragment();
        pictureFragment.client = client;
        return pictureFragment;
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.fragment_menu_trade_lvl, container, false);
    }

    @Override
    public void setupContent() {


        final ImageView progress = rootView.findViewById(R.id.progress);
        ViewHelper.startProgressAnimation(progress);

        TextView upperName = rootView.findViewById(R.id.upper_name);
        upperName.setVisibility(View.GONE);

        ViewGroup mainContainer = rootView.findViewById(R.id.main_container);
        mainContainer.setVisibility(View.GONE);

        levelText = rootView.findViewById(R.id.lvl_text);
        taskBackground = rootView.findViewById(R.id.task_background);

        maxMarketText = rootView.findViewById(R.id.max_market_overall_text);
        maxMarketNextText = rootView.findViewById(R.id.max_market_overall_text_next);

        maxTradeText = rootView.findViewById(R.id.max_trade_overall_text);
        maxTradeNextText = rootView.findViewById(R.id.max_trade_overall_text_next);

        finishTaskText = rootView.findViewById(R.id.finish_task_text);

        // This local TradeLevelClient shadows the client field; the field is the level-select
        // listener that showLevel uses.
        TradeLevelClient client = new TradeLevelClient(activity);

        final TextView networkErrorText = rootView.findViewById(R.id.network_error_text);


        ((MainActivity) activity).requestPlayer(new ScreenLoadCallback(this, progress, networkErrorText, client, upperName, mainContainer));
    }

    public interface LevelSelectListener {
        void onLevelSelected(int maxLevel);
    }

    /**
     * Must run after setupContent, since it uses the views looked up there. Besides updating the
     * text, it stores the level in the save game. Level 5 shows caps of 89 for market and trade,
     * and a help tap passes maxLevel rather than the current level, so the list covers every level
     * up to the maximum.
     */
    final void showLevel(int l, final int maxLevel) {
        TextView tv = rootView.findViewById(R.id.lvl_text);
        tv.setText(String.valueOf(l));

        this.getMainActivity().getAppComponent().getSaveGame().setTradeLevel(l);

        levelText.setText(String.valueOf(l));

        maxMarketText.setText(activity.getString(R.string.max_market_lvl, LevelPageProvider.maxMarketLevel(l)));

        maxTradeText.setText(activity.getString(R.string.max_trade_lvl, LevelPageProvider.maxTradeLevel(l)));

        rootView.findViewById(R.id.help_button).setVisibility(View.VISIBLE);

        rootView.findViewById(R.id.help_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                client.onLevelSelected(maxLevel);
            }
        });
    }
}
