package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.data.Card;
import app.data.CardCollection;
import app.squad.CardGroup;

@RunWith(RobolectricTestRunner.class)
public class PackCatalogTest {

    private Main2Activity a;
    private SquadManager squads;

    @Before
    public void launch() {
        a = Home.launch();
        squads = a.getAppComponent().getCardManager();
    }

    /** An update's in-form card may stand in for its own player in a pack, never for every other card. */
    @Test
    public void anInFormCardReplacesOnlyItsOwnPlayer() {
        CardCollection pool = a.getAppComponent().getPlayerPool();
        Card inForm = pool.getCards().get(0);
        pool.setTotwIntervals(new HashSet<>(Collections.singleton(inForm.id)));
        for (PackConfig config : PackCatalog.create().getAllPacks()) {
            if (config.cardCount > 1) {
                List<PackItem> items = squads.getCandidates(config.name);
                assertTrue(config.name, items.stream().anyMatch(item -> item.card == null || item.card.id != inForm.id));
            }
        }
    }

    /**
     * Every pack of the catalogue, drawn as opening it draws (fillSquad), ends with its card
     * count: the game data holds enough distinct cards for each quota, so no draw loops forever
     * or meets an empty candidate list. The draws run on a worker thread that the test waits on
     * for a bounded time, since a draw that never ends would also hold up Robolectric's main
     * thread past the JUnit timeout.
     */
    @Test(timeout = 180_000)
    public void everyPackOfTheCatalogueCanBeGenerated() throws Exception {
        final String[] current = new String[1];
        final int[] packs = new int[1];
        FutureTask<Void> draws = new FutureTask<>(() -> {
            for (PackConfig config : PackCatalog.create().getAllPacks()) {
                current[0] = config.name;
                for (int draw = 0; draw < 40; draw++) {
                    CardGroup group = squads.fillSquad(config, false);
                    assertEquals("pack " + config.name, config.cardCount, group.items.size());
                }
                packs[0]++;
            }
            return null;
        });
        Thread worker = new Thread(draws);
        worker.setDaemon(true);
        worker.start();
        try {
            draws.get(120, TimeUnit.SECONDS);
        } catch (TimeoutException e) {
            throw new AssertionError("pack " + current[0] + " never finishes its draw");
        } catch (ExecutionException e) {
            throw new AssertionError("pack " + current[0] + ": " + e.getCause(), e.getCause());
        }
        assertTrue(packs[0] > 60);
        for (PackTag tag : PackTag.values()) {
            assertNotNull(tag.getKey(), PackCatalog.create().getPack(tag.getKey()));
        }
    }
}
