package startup;

import com.solvenix.smoqgames26.app.OpenPackApplication;

/**
 * Work done once when the app process starts.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    /**
     * Creates the game data up front, so the first screen finds it ready.
     */
    public static void initialize(OpenPackApplication app) {
        app.getGameData();
    }
}
