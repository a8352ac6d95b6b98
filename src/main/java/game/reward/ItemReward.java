/*
 * Pack reward keyed by an item id looked up in the rewards registry: claim adds a case through a
 * CaseRepository, and show, getIcon and getDescription read the matching PackConfig.
 */
package game.reward;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.cards.PackConfig;
import app.cards.PackTag;
import app.core.CardViewHelper;
import app.core.GameDataManager;
import app.core.MainActivity;
import app.cases.CaseRepository;
import app.ui.ViewHelper;

public class ItemReward implements Reward {

    private String itemId;

    public ItemReward(String itemId) {
        this.itemId = itemId;
    }

    @Override
    public Object claim(MainActivity page) {
        GameDataManager app = page.getAppComponent();
        // A new repository is built per claim from the activity and its rewards, and the added
        // case is returned.
        return new CaseRepository(page, app.getRewards()).addCase(getItemId());
    }

    @Override
    public void show(MainActivity page, ViewGroup parent, boolean isHidden) {
        PackConfig packConfig = page.getAppComponent().getRewards().getItem(this.getItemId());
        // Hidden rewards use the named pack view; the others use the plain pack view.
        if (isHidden) {
            CardViewHelper.addNamedPackView(page, packConfig, parent);
        } else {
            CardViewHelper.addPackView(page, packConfig, parent);
        }
    }

    @Override
    public Bitmap getIcon(MainActivity page) {
        // The config's level field is passed as the bitmap resource to load.
        return new ViewHelper(page).loadBitmapResource(page.getAppComponent().getRewards().getItem(
                this.getItemId()).level);
    }

    @Override
    public String getDescription(MainActivity page) {
        // The description is the config's code field.
        return page.getAppComponent().getRewards().getItem(getItemId()).code;
    }

    public String getItemId() {
        return itemId;
    }

    public ItemReward(PackTag packTag) {
        // Alternative constructor storing the tag's key as the item id.
        this.itemId = packTag.getKey();
    }
}
