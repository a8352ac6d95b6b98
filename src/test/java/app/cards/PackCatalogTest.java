package app.cards;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.solvenix.smoqgames26.app.Home;
import com.solvenix.smoqgames26.app.Main2Activity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.squad.CardGroup;

@RunWith(RobolectricTestRunner.class)
public class PackCatalogTest {

    private SquadManager squads;

    @Before
    public void launch() {
        Main2Activity a = Home.launch();
        squads = a.getAppComponent().getCardManager();
    }

    /**
     * Every pack of the catalogue, drawn as opening it draws (fillSquad), ends with its card
     * count: the game data holds enough distinct cards for each quota, so no draw loops forever
     * (timeout) or meets an empty candidate list.
     */
    @Test(timeout = 120_000)
    public void everyPackOfTheCatalogueCanBeGenerated() {
        int packs = 0;
        for (PackConfig config : PackCatalog.create().getAllPacks()) {
            for (int draw = 0; draw < 40; draw++) {
                CardGroup group;
                try {
                    group = squads.fillSquad(config, false);
                } catch (RuntimeException e) {
                    throw new AssertionError("pack " + config.name + ": " + e, e);
                }
                assertEquals("pack " + config.name, config.cardCount, group.items.size());
            }
            packs++;
        }
        assertTrue(packs > 60);
    }
}
