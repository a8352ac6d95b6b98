/*
 * Shows the trade menu: it inflates the menu layout, writes the saved trade level into the level
 * label, and wires five buttons to the listener given to newInstance. Each click handler only
 * forwards to one listener method and ignores any boolean it returns; sign-in checks and
 * navigation are left to the listener.
 */
package app.trade2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;

import app.core.BaseFragment;
import com.solvenix.smoqgames26.ui.ViewUtils;

public class TradeMenuFragment extends BaseFragment {

    private TextView levelText;
    private TradeMenuListener adapter;

    /**
     * Creating the fragment through this factory sets the listener before setupContent wires the
     * buttons to it.
     */
    public static TradeMenuFragment newInstance(TradeMenuListener adapter) {
        TradeMenuFragment fragment = new TradeMenuFragment();
        fragment.adapter = adapter;
        return fragment;
    }

    private void onTradeLevelClick(View v) {
        adapter.openTradeLevel();
    }

    private void onWishlistClick(View v) {
        adapter.openWishlist();
    }

    private void onQuickGameClick(View v) {
        adapter.quickGame();
    }

    private void onInviteClick(View v) {
        adapter.invitePlayers();
    }

    private void onSeeInvitationsClick(View v) {
        adapter.seeInvitations();
    }

    @Override
    public ViewGroup createContentView(LayoutInflater inflater, ViewGroup container) {
        return (ViewGroup) inflater.inflate(R.layout.menu_exchanges, container, false);
    }

    @Override
    public void setupContent() {
        // Runs after createContentView, so rootView already holds the inflated menu layout.
        levelText = rootView.findViewById(R.id.lvl_text);

        int lvl = getMainActivity().getAppComponent().getSaveGame().getTradeLevel();
        levelText.setText(String.valueOf(lvl));

        ViewUtils.prepareButton(rootView.findViewById(R.id.button_trade_lvl)).setOnClickListener(this::onTradeLevelClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.wishlist)).setOnClickListener(this::onWishlistClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.button_quick_game)).setOnClickListener(this::onQuickGameClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.button_invite_players)).setOnClickListener(this::onInviteClick);
        ViewUtils.prepareButton(rootView.findViewById(R.id.button_see_invitations)).setOnClickListener(this::onSeeInvitationsClick);
    }

    /**
     * The boolean results tell whether the requested page was opened; in the controller they are
     * false when sign-in is needed first.
     */
    public interface TradeMenuListener {

        boolean invitePlayers();

        boolean seeInvitations();

        void openTradeLevel();

        boolean quickGame();

        void openWishlist();
    }
}
