/*
 * Checks the more tab's help and sound entries. The about dialog lists its items and opens
 * statistics, an Instagram link, help text and thanks. A manual update check reports its failure
 * through the toast. The sound dialog's two sliders store volumes that the background music and
 * effect sounds follow. ShadowMediaPlayer records each media player the app creates, and its
 * static state is reset after every test so that listeners and info providers don't carry over.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.updatechecker.UpdateCheckerService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.ArrayList;
import java.util.List;

import app.core.CoinChangeReason;
import app.sound.VolumeSettings;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {

    @After
    public void resetMediaPlayer() {
        ShadowMediaPlayer.resetStaticState();
    }

    @Test
    public void aboutListsItsItemsAndShowsStatisticsAndThanks() {
        Main2Activity a = Home.launch();
        Home.click(a, R.id.button5);
        MenuTestSupport.tap(MenuTestSupport.page(a, OthersMenuFragment.class), R.id.menu_help);
        View about = MenuTestSupport.dialog(a);
        // Item ids and expected names are paired by index; each item's name sits in a child view
        // with id name.
        int[] items = {R.id.about1, R.id.about2, R.id.about3, R.id.about4, R.id.about5, R.id.about6, R.id.about7, R.id.about9};
        int[] names = {R.string.instagram_free_packs, R.string.action_help, R.string.statsistics, R.string.check_for_update,
                R.string.special_thanks, R.string.best_pack, R.string.top9, R.string.ad_settings};
        for (int i = 0; i < items.length; i++) {
            assertEquals(a.getString(names[i]), ((TextView) about.findViewById(items[i]).findViewById(R.id.name)).getText().toString());
        }

        // about3 opens the statistics list of 8 rows. On a fresh profile, row 0 shows the 50,000
        // coins and row 4 shows 0 opened packs.
        MenuTestSupport.tap(about, R.id.about3);
        ListView list = MenuTestSupport.dialog(a).findViewById(R.id.striker_list);
        ListAdapter rows = list.getAdapter();
        assertEquals(8, rows.getCount());
        assertRow(rows, list, 0, a.getString(R.string.coins), "50,000");
        assertRow(rows, list, 4, a.getString(R.string.opened_packs), "0");
        // Row 2 holds a fraction and a percentage. On a fresh profile its number starts with "0/"
        // and its name ends in "(0%)"; the total after the slash is not checked.
        View unique = rows.getView(2, null, list);
        assertTrue(((TextView) unique.findViewById(R.id.stat_name)).getText().toString().endsWith("(0%)"));
        assertTrue(((TextView) unique.findViewById(R.id.stats_number)).getText().toString().startsWith("0/"));

        MenuTestSupport.tap(about, R.id.about1);
        android.content.Intent insta = shadowOf(a).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, insta.getAction());
        // Only the scheme and path prefix of the profile URL is checked.
        assertTrue(insta.getDataString().startsWith("http://instagram.com/_u/"));

        MenuTestSupport.tap(about, R.id.about2);
        // The expected help text is the about_app string rendered from HTML with flags 63,
        // compared as plain text.
        assertEquals(android.text.Html.fromHtml(a.getString(R.string.about_app), 63).toString(),
                ((TextView) MenuTestSupport.dialog(a).findViewById(R.id.info_text)).getText().toString());

        // The thanks item opens a dialog whose faq_text holds the special_thanks string.
        MenuTestSupport.tap(about, R.id.about5);
        assertEquals(a.getString(R.string.special_thanks),
                ((TextView) MenuTestSupport.dialog(a).findViewById(R.id.faq_text)).getText().toString());
    }

    /** The Functions stand-in refuses checkForCards: a manual check tells the user it failed. */
    @Test
    public void checkForUpdateReportsTheRefusedCheck() throws Exception {
        Main2Activity a = Home.launch();
        // The running-check flag is static; a check of an earlier test in this JVM may still
        // wait on that test's (discarded) main looper.
        java.lang.reflect.Field checking = UpdateCheckerService.class.getDeclaredField("checking");
        checking.setAccessible(true);
        checking.setBoolean(null, false);

        Home.click(a, R.id.button5);
        MenuTestSupport.tap(MenuTestSupport.page(a, OthersMenuFragment.class), R.id.menu_help);
        MenuTestSupport.tap(MenuTestSupport.dialog(a), R.id.about4);
        TextView toast = a.findViewById(R.id.toast_text);
        String expected = "Can't update cards. Check your network.";
        // Polls for up to 20 seconds (20,000,000,000 ns), idling and yielding between checks,
        // because the failure message may arrive later than the click.
        long end = System.nanoTime() + 20_000_000_000L;
        while (!expected.contentEquals(toast.getText()) && System.nanoTime() < end) {
            Home.idle();
            Thread.yield();
        }
        assertEquals(expected, toast.getText().toString());
        // Even a failed check leaves a last-update time above zero.
        assertTrue(a.getPlayerProgress().getLastUpdateTime() > 0);
    }

    @Test
    public void soundDialogStoresBothVolumesAndTheMusicFollows() {
        // Gives every media source a 60,000 ms duration with no preparation delay. The create
        // listener keeps each player's shadow in creation order, so index 0 is the background
        // music.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(60000, 0));
        List<ShadowMediaPlayer> players = new ArrayList<>();
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        Main2Activity a = Home.launch();
        ShadowMediaPlayer music = players.get(0);
        // Both sliders default to 50 on a 0 to 100 scale, so the music starts at 0.5.
        assertEquals(0.5f, music.getLeftVolume(), 0.001f);

        Home.click(a, R.id.button5);
        View page = MenuTestSupport.page(a, OthersMenuFragment.class);
        MenuTestSupport.tap(page, R.id.menu_sound);
        View dialog = MenuTestSupport.dialog(a);
        SeekBar sound = dialog.findViewById(R.id.sound_bar);
        SeekBar effects = dialog.findViewById(R.id.effects_bar);
        assertEquals(100, sound.getMax());
        assertEquals(50, sound.getProgress());
        assertEquals(50, effects.getProgress());

        // Slider 20 gives 20/100 = 0.2 on the music player. Muting drops it to 0, and unmuting
        // restores 0.2 rather than the default.
        drag(sound, 20);
        assertEquals(20, VolumeSettings.getSoundVolume(a));
        assertEquals(0.2f, music.getLeftVolume(), 0.001f);
        a.muteBackgroundSound();
        assertEquals(0f, music.getLeftVolume(), 0.001f);
        a.unmuteBackgroundSound();
        assertEquals(0.2f, music.getLeftVolume(), 0.001f);

        // Effect sounds (here the achievement pop-up's) play at the effects volume.
        a.grantReward(200_000, CoinChangeReason.ACHIEVEMENT);
        // The newest player is the pop-up's sound, created at the effects volume of 50, that is
        // 0.5.
        assertEquals(0.5f, players.get(players.size() - 1).getLeftVolume(), 0.001f);
        Home.idle();

        drag(effects, 0);
        assertEquals(0, VolumeSettings.getEffectsVolume(a));
        int before = players.size();
        // With effects at 0, exactly one new player is still created, but at volume 0.
        a.grantReward(250_000, CoinChangeReason.ACHIEVEMENT);
        assertEquals(before + 1, players.size());
        assertEquals(0f, players.get(before).getLeftVolume(), 0.001f);
        // The page's sound icon stays on while only effects are 0. It turns off once the sound
        // slider also reaches 0, which silences the music too.
        assertEquals(R.drawable.icon_sound_on, iconOf(page));
        drag(sound, 0);
        assertEquals(R.drawable.icon_sound_off, iconOf(page));
        assertEquals(0f, music.getLeftVolume(), 0.001f);

        // Closing and reopening the dialog reads the stored values back, so both sliders start at
        // 0.
        MenuTestSupport.tap(dialog, R.id.ok_button);
        MenuTestSupport.tap(page, R.id.menu_sound);
        View again = MenuTestSupport.dialog(a);
        assertEquals(0, ((SeekBar) again.findViewById(R.id.sound_bar)).getProgress());
        assertEquals(0, ((SeekBar) again.findViewById(R.id.effects_bar)).getProgress());
    }

    /**
     * Acts out a user drag: start tracking, set progress, stop tracking, then idle, so code hooked
     * to either the progress change or the end of tracking runs.
     */
    private static void drag(SeekBar bar, int value) {
        SeekBar.OnSeekBarChangeListener listener = shadowOf(bar).getOnSeekBarChangeListener();
        listener.onStartTrackingTouch(bar);
        bar.setProgress(value);
        listener.onStopTrackingTouch(bar);
        Home.idle();
    }

    private static int iconOf(View page) {
        // Returns the resource id the sound image's drawable was created from.
        return shadowOf(((ImageView) page.findViewById(R.id.sound_image)).getDrawable()).getCreatedFromResId();
    }

    private static void assertRow(ListAdapter rows, ListView list, int index, String name, String value) {
        // Builds the row view at index and compares its stat name and number text.
        View row = rows.getView(index, null, list);
        assertEquals(name, ((TextView) row.findViewById(R.id.stat_name)).getText().toString());
        assertEquals(value, ((TextView) row.findViewById(R.id.stats_number)).getText().toString());
    }
}
