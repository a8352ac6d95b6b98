package app.ui;

import com.solvenix.smoqgames26.veltetor.LogoEntry;
import com.solvenix.smoqgames26.veltetor.VelteTorGame;

/**
 * A loaded logo puzzle: the catalog entry and its game.
 */
public class VelteTorSession {
    public final LogoEntry entry;
    public final VelteTorGame game;

    public VelteTorSession(LogoEntry entry, VelteTorGame game) {
        this.entry = entry;
        this.game = game;
    }
}
