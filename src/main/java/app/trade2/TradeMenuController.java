/*
 * Backs the trade menu tab: it builds the menu fragment with itself as listener, so each button
 * click becomes a push of a new page on the host activity. Inviting players, seeing invitations
 * and quick game first check sign-in; when signed out they show the sign-in dialog and return
 * false, otherwise they push their page and return true. Trade level and wishlist pages open with
 * no sign-in check. Availability, lock and page-identity questions are answered by PageDefaults.
 */
package app.trade2;

import androidx.fragment.app.Fragment;

import app.core.MainActivity;
import app.trade.LevelPageProvider;
import com.solvenix.smoqgames26.ui.PageDefaults;
import com.solvenix.smoqgames26.ui.TabPage;

public class TradeMenuController implements TabPage, TradeMenuFragment.TradeMenuListener {

    private MainActivity host;

    public TradeMenuController(MainActivity host) {
        this.host = host;
    }

    @Override
    public boolean canUseTrade() {
        return PageDefaults.canUseTrade(this);
    }

    @Override
    public boolean isTradeLocked() {
        return PageDefaults.isTradeLocked(this);
    }

    @Override
    public boolean isTradeEnabled() {
        return PageDefaults.isTradeEnabled(this);
    }

    @Override
    public boolean isSameAs(TabPage second) {
        return PageDefaults.isSameAs(this, second);
    }

    @Override
    public Fragment createFragment() {
        // Passing this controller as the listener routes the fragment's clicks back to the methods
        // below.
        return TradeMenuFragment.newInstance(this);
    }

    @Override
    public boolean invitePlayers() {
        if (!host.isSignedIn()) {
            host.showSignInDialog();
            return false;
        } else {
            host.pushFragmentVariant(new RecentTradesSource(host));
            return true;
        }
    }

    @Override
    public boolean seeInvitations() {
        if (!host.isSignedIn()) {
            host.showSignInDialog();
            return false;
        } else {
            host.pushFragmentVariant(new TradesTab(host));
            return true;
        }

    }

    @Override
    public void openTradeLevel() {
        host.pushFragmentVariant(new LevelPageProvider(host));
    }

    @Override
    public boolean quickGame() {
        if (!host.isSignedIn()) {
            host.showSignInDialog();
            return false;
        } else {
            host.pushFragmentVariant(new TradeSession(host));
            return true;
        }
    }

    @Override
    public void openWishlist() {
        host.pushFragmentVariant(new TradeWishlistController(host));
    }

    @Override
    public boolean isTradeAvailable() {
        return PageDefaults.isTradeAvailable(this);
    }
}
