// Stand-in for BMGame.GameKillerApp, the application base class: a plain Application; isSubscribed() answers from a private flag no main code sets, so it stays unpaid (false).
package BMGame;

import android.app.Application;

public class GameKillerApp extends Application {
    private boolean subscribed;

    public GameKillerApp(int mode) {
    }

    public boolean isSubscribed() {
        return subscribed;
    }
}
