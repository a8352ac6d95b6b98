/*
 * Checks sign-in on a launched activity, where the Play Games player's id and name are read from
 * the games.player.id and games.player.name system properties. The test covers the quiet sign-in
 * at launch, the reload after Connect in the sign-in dialog, and the Firebase player that
 * requestPlayer hands to online features.
 */
package signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @After
    public void clearPlayer() {
        // System properties are global to the JVM, so without this clean-up the next test would
        // start with this test's player.
        System.clearProperty("games.player.id");
        System.clearProperty("games.player.name");
    }

    @Test
    public void silentSignInAtStartThenConnectFromTheDialogReloadsThePlayer() {
        // Both are set before launch so that the sign-in check run at start reads this player.
        System.setProperty("games.player.id", "p-1");
        System.setProperty("games.player.name", "Ann");
        Main2Activity a = Home.launch();
        assertTrue("checkSignIn at start signs in quietly", a.isSignedIn());
        assertEquals("p-1", a.getPlayerId());
        assertEquals("Ann", a.getPlayerName());

        // The Play Games account now answers with another player; Connect reloads it. The
        // characters the game blanks out in names become spaces.
        System.setProperty("games.player.id", "p-2");
        System.setProperty("games.player.name", "Bo\u262dCat");
        AlertDialog dialog = a.showSignInDialog();
        assertTrue(dialog.isShowing());
        // The assertions after Home.idle expect that the dialog has closed and the reloaded player
        // is stored.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Home.idle();
        assertFalse(dialog.isShowing());
        assertEquals("p-2", a.getPlayerId());
        assertEquals("Bo Cat", a.getPlayerName());

        // Online features then ask for the Firebase player built on the Play Games one.
        SignedInPlayer[] ready = new SignedInPlayer[1];
        // The one-slot array lets the lambda hand out the player. If the callback has not run by
        // the idle below, ready[0] stays null and the next assertion throws a
        // NullPointerException.
        a.requestPlayer(player -> ready[0] = player);
        Home.idle();
        assertEquals("Bo Cat", ready[0].getName());
        // Only presence is checked, because the user id is not one of the values this test sets.
        assertNotNull(ready[0].getUserId());
    }
}
