/*
 * Turns status results for the tournament list into calls on the screen's TournamentCallback,
 * reached through the owning LoginCallback. Maintenance becomes server-down and failure becomes a
 * network-error message. A wrong version asks for login, and a loaded list with its remaining
 * seconds passes through unchanged.
 */
package app.tournament2;

import com.smoqgames.smoqgames26.R;

import java.util.List;

class ListLoadCallback implements TournamentManager.StatusCallback {
    final LoginCallback loginCallback;

    ListLoadCallback(LoginCallback LoginParam) {
        this.loginCallback = LoginParam;
    }

    @Override
    public void onMaintenance() {
        loginCallback.callback.onServerDown();
    }

    @Override
    public void onFailure() {
        loginCallback.callback.onError(loginCallback.presenter.activity.getString(R.string.network_error));
    }

    @Override
    public void onWrongVersion() {
        loginCallback.callback.onLoginRequired();
    }

    @Override
    public void onLoaded(List list, int remaining) {
        loginCallback.callback.onLoaded(list, remaining);
    }
}
