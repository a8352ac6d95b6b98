package draft;

import static org.junit.Assert.assertTrue;

import androidx.fragment.app.Fragment;

import com.smoqgames.smoqgames26.R;
import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;
import com.solvenix.smoqgames26.champions.OnlineSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.menu.OthersMenuFragment;

@RunWith(RobolectricTestRunner.class)
public class DraftMasterTest {

    private static void assertPage(Main2Activity a, Class<? extends Fragment> type) {
        assertTrue(String.valueOf(a.getCurrentFragment()), type.isInstance(a.getCurrentFragment()));
    }

    @Test
    public void draftMasterShowsDivisionsForSubscriber() {
        Main2Activity a = OnlineSteps.launchSubscriber();
        OnlineSteps.tapInTab(a, R.id.button5, OthersMenuFragment.class, R.id.menu_draftmaster);
        assertPage(a, DraftMasterFragment.class);
        android.widget.TextView points = a.getCurrentFragment().getView().findViewById(R.id.points);
        assertTrue(points.getText().length() > 0);
        Home.click(a, R.id.play_button);
        assertPage(a, GameCallback.class);
    }
}
