/*
 * Checks CounterStore with the Robolectric application context: counts start at zero, addProgress
 * adds to the count of one AchievementType only, and setCount replaces that count.
 */
package achievements;

import static org.junit.Assert.assertEquals;

import com.solvenix.smoqgames26.achievements.AchievementType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CounterStoreTest {
    @Test
    public void progressAddsUpPerTypeAndSetOverwrites() {
        CounterStore store = new CounterStore(RuntimeEnvironment.getApplication());
        AchievementType first = AchievementType.values()[0];
        AchievementType second = AchievementType.values()[1];
        assertEquals(0, store.getCount(first));
        // Adding 3 and then 4 gives 7, while the second type stays at 0, so counts are kept
        // separately for each type.
        store.addProgress(first, 3);
        store.addProgress(first, 4);
        assertEquals(7, store.getCount(first));
        assertEquals(0, store.getCount(second));
        store.setCount(first, 2);
        assertEquals(2, store.getCount(first));
    }
}
