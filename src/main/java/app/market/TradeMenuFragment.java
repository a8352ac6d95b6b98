/*
 * Transfer market menu screen. setupContent shows the stored trade level and wires buttons, each
 * wrapped by ViewUtils.withClickAnimation. The level button reports to the TradeMenuListener. The
 * others push a new page on the MainActivity for cards, the player's transfers, the wishlist and,
 * only for subscribed players, badges.
 */
package app.market;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import app.core.MainActivity;
import com.solvenix.smoqgames26.ui.ViewUtils;

public class TradeMenuFragment extends BaseFragment {
    private TextView lvlText;

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup superContainer) {
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.fragment_menu_tranfser_market, superContainer, false);
        return rootView;
    }

    /**
     * listener is assigned only in newInstance, so a fragment built with the plain constructor has
     * none to call.
     */
    private void onTradeClicked(View v) {
        listener.onTradeLevelClicked();
    }

    /**
     * These handlers cast activity to MainActivity, so the host must be one.
     */
    private void openCards(View v) {
        ((MainActivity) activity).pushFragmentVariant(new SimpleTabPage());
    }

    private void openMyTransfers(View v) {
        ((MainActivity) activity).pushFragmentVariant(new CardsBadgesTabs((MainActivity) activity));
    }

    private void openWishlist(View v) {
        ((MainActivity) activity).pushFragmentVariant(new WishListSource((MainActivity) activity));
    }

    private void openBadges(View v) {
        ((MainActivity) activity).pushFragmentVariant(new MarketMenuItem());
    }

    public interface TradeMenuListener {
        void onTradeLevelClicked();
    }

    /**
     * Preferred way to create the menu, since it wires the listener used by the trade level
     * button.
     */
    public static TradeMenuFragment newInstance(TradeMenuListener listener) {
        TradeMenuFragment tradeMenuFragment = new TradeMenuFragment();
        tradeMenuFragment.listener = listener;
        return tradeMenuFragment;
    }

    private TradeMenuListener listener;

    @Override
    public void setupContent() {
        lvlText = (TextView) rootView.findViewById(R.id.lvl_text);
        // The trade level is read once at setup and is not refreshed while the screen is shown.
        int clubLvl = getMainActivity().getAppComponent().getSaveGame().getTradeLevel();
        lvlText.setText(String.valueOf(clubLvl));

        // The level button itself navigates nowhere; where it leads is left to the listener.
        ViewUtils.withClickAnimation(rootView.findViewById(R.id.button_trade_lvl)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onTradeClicked(v);
            }
        });

        ViewUtils.withClickAnimation(rootView.findViewById(R.id.cards)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openCards(v);
            }
        });

        ViewUtils.withClickAnimation(rootView.findViewById(R.id.my_transfers)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openMyTransfers(v);
            }
        });

        ViewUtils.withClickAnimation(rootView.findViewById(R.id.wishlist)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                openWishlist(v);
            }
        });

        // Subscription is checked once at setup. For other players the badges button is hidden and
        // gets no handler.
        if (getMainActivity().isSubscribed()) {
            ViewUtils.withClickAnimation(rootView.findViewById(R.id.badges)).setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    openBadges(v);
                }
            });
        } else {
            rootView.findViewById(R.id.badges).setVisibility(View.GONE);
        }
    }
}
