/*
 * Checks the home screen of the launched activity. It opens on pager tab 2 with a balance label of
 * 50,000, and the five bottom-bar buttons switch pages and highlight only their own tab. Pages
 * opened from a menu cover home until the back chevron closes them. The coin label switches to
 * dots once the balance passes its limit. The parallel arrays below are indexed by tab position,
 * so entry i of each belongs to the same tab.
 */
package app.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.app.OpenPackApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.core.CoinChangeReason;
import app.core.UserPrefs;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    /**
     * Bottom-bar buttons, icons and labels in tab order, 0 to 4.
     */
    private static final int[] BUTTONS = {R.id.button1, R.id.button2, R.id.button3, R.id.button4, R.id.button5};
    private static final int[] ICONS = {R.id.menu_icon1, R.id.menu_icon2, R.id.menu_icon3, R.id.menu_icon4, R.id.menu_icon5};
    private static final int[] TEXTS = {R.id.text1, R.id.text2, R.id.text3, R.id.text4, R.id.text5};
    /**
     * The drawables are not in numeric order: tab 0 uses menu_icon_2 and tab 2 uses menu_icon_1.
     * FILLED and PLAIN must stay aligned with BUTTONS entry by entry.
     */
    private static final int[] FILLED = {R.drawable.menu_icon_2_filled, R.drawable.menu_icon_3_filled,
            R.drawable.menu_icon_1_filled, R.drawable.menu_icon_5_filled, R.drawable.menu_icon_4_filled};
    private static final int[] PLAIN = {R.drawable.menu_icon_2, R.drawable.menu_icon_3,
            R.drawable.menu_icon_1, R.drawable.menu_icon_5, R.drawable.menu_icon_4};
    /**
     * The page class expected for each tab position. Tab 2, PacksMenuFragment, is the one the
     * screen starts on.
     */
    private static final Class<?>[] PAGES = {MainMenuFragment.class, OfflineMenuFragment.class,
            PacksMenuFragment.class, OnlineMenuFragment.class, OthersMenuFragment.class};

    @Test
    public void startsOnThePacksTabAndTheBottomBarSwitchesTabs() {
        Main2Activity a = Home.launch();
        ViewPager pager = a.findViewById(R.id.viewpager);
        // The pager starts at index 2, and the label shows the 50,000 starting balance with
        // thousands separators.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("50,000", ((TextView) a.findViewById(R.id.suchCoinsCount)).getText().toString());
        assertSelected(a, 2);

        // Visits every tab once, jumping both left and right and ending back on tab 2, so that
        // each switch starts from a different previous tab.
        for (int tab : new int[]{0, 4, 1, 3, 2}) {
            Home.click(a, BUTTONS[tab]);
            assertEquals(tab, pager.getCurrentItem());
            assertSelected(a, tab);
            // After the switch, the tab's page fragment must have its view created.
            assertNotNull("page of tab " + tab, pageOf(a, PAGES[tab]).getView());
        }
    }

    /** A page opened from a menu covers home; the back chevron shows and leads home again. */
    @Test
    public void pagesOpenOverHomeAndTheChevronGoesBack() {
        Main2Activity a = Home.launch();
        View chevronBar = a.findViewById(R.id.activity_chevron_top_bar);
        View home = a.findViewById(R.id.main_menu_content_fragment);
        // At start, the chevron bar is hidden by alpha 0 rather than by visibility.
        assertEquals(0f, chevronBar.getAlpha(), 0f);

        Home.click(a, R.id.button1);
        // Opening achievements from the main menu shows fragment_container and hides home as
        // INVISIBLE, not GONE, while the chevron fades in to alpha 1.
        MenuTestSupport.tap(MenuTestSupport.page(a, MainMenuFragment.class), R.id.menu_achivements);
        assertNotNull(a.getCurrentFragment());
        assertEquals(View.VISIBLE, a.findViewById(R.id.fragment_container).getVisibility());
        assertEquals(View.INVISIBLE, home.getVisibility());
        assertEquals(1f, chevronBar.getAlpha(), 0f);

        // The chevron closes the page: no current fragment, home visible again, the container GONE
        // and the chevron back at alpha 0.
        Home.click(a, R.id.chevron_container);
        assertNull(a.getCurrentFragment());
        assertEquals(View.VISIBLE, home.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.fragment_container).getVisibility());
        assertEquals(0f, chevronBar.getAlpha(), 0f);
        // The hidden chevron does nothing: the app is not closed.
        Home.click(a, R.id.chevron_container);
        assertFalse(a.isFinishing());
    }

    @Test
    public void coinLabelShowsDotsOnlyAboveTheLimit() {
        // A saved balance right at the limit, read back as the app reads it at start.
        Context app = RuntimeEnvironment.getApplication();
        // Writes the balance into the prefs file named after UserPrefs, then calls load() so the
        // value is in memory before launch shows it.
        app.getSharedPreferences(UserPrefs.class.getName(), Context.MODE_PRIVATE).edit()
                .putLong("clng", 725134567314L).commit();
        ((OpenPackApplication) app).getGameData().getTracker().getKsdManager().load();
        Main2Activity a = Home.launch();
        TextView label = a.findViewById(R.id.suchCoinsCount);
        // At the limit, the full number still shows with separators.
        assertEquals("725,134,567,314", label.getText().toString());

        // One more coin takes the balance past the limit. After refreshCoinsLabel redraws the
        // label, it shows "..." instead of the number.
        a.addReward(1, CoinChangeReason.ACHIEVEMENT);
        a.refreshCoinsLabel();
        assertEquals("...", label.getText().toString());
    }

    /**
     * For each of the five tabs, checks the icon's source resource (recorded by Robolectric's
     * drawable shadow) and the label colour. The selected tab shows its filled icon with
     * ColorMenuText; every other tab shows its plain icon in white.
     */
    private static void assertSelected(Main2Activity a, int selected) {
        int on = ContextCompat.getColor(a, R.color.ColorMenuText);
        int off = ContextCompat.getColor(a, R.color.white);
        for (int i = 0; i < 5; i++) {
            ImageView icon = a.findViewById(ICONS[i]);
            int expected = i == selected ? FILLED[i] : PLAIN[i];
            assertEquals("icon of tab " + i, expected, shadowOf(icon.getDrawable()).getCreatedFromResId());
            assertEquals("text of tab " + i, i == selected ? on : off,
                    ((TextView) a.findViewById(TEXTS[i])).getCurrentTextColor());
        }
    }

    /**
     * Returns the first child fragment of the home fragment that is an instance of type, failing
     * the test if none is attached.
     */
    private static Fragment pageOf(Main2Activity a, Class<?> type) {
        for (Fragment f : a.homeFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f;
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }
}
