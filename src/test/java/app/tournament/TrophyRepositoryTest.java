/*
 * Checks that TrophyRepository keeps entries per cup key, merges repeats of the same place and
 * team into one entry with a count, and returns them sorted by place.
 */
package app.tournament;

import static org.junit.Assert.assertEquals;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TrophyRepositoryTest {

    @Test
    public void trophiesAreKeptPerCupMergedByPlaceAndTeamAndSortedByPlace() {
        TrophyRepository store = new TrophyRepository(RuntimeEnvironment.getApplication());
        store.rating("ucl", new TrophyEntry(2, 10));
        store.rating("ucl", new TrophyEntry(1, 243));
        store.rating("euro", new TrophyEntry(1, 14));
        // A repeat of the same place and team raises that entry's count to 2 instead of adding a
        // row.
        store.rating("ucl", new TrophyEntry(1, 243));

        // A new repository still sees the entries, so they are stored beyond the first object.
        List<TrophyEntry> ucl = new TrophyRepository(RuntimeEnvironment.getApplication()).loadTrophies("ucl");
        assertEquals(2, ucl.size());
        assertEquals(1, ucl.get(0).position);
        assertEquals(243, ucl.get(0).nationId);
        assertEquals(2, ucl.get(0).count);
        assertEquals(2, ucl.get(1).position);
        assertEquals(1, ucl.get(1).count);
        assertEquals(1, store.loadTrophies("euro").size());
        // A cup key never written gives an empty list.
        assertEquals(0, store.loadTrophies("copa").size());
    }
}
