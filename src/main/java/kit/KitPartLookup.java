package kit;

import app.kit.KitPartCatalog;
import app.kit.KitPartIcon;

import com.solvenix.smoqgames26.kitcreator.KitPartType;

/**
 * Finds kit parts in KitPartCatalog by packed id or by name.
 */
public abstract class KitPartLookup {

    public static KitPartIcon findIcon(byte id, KitPartType type) {
        return KitPartCatalog.getPart(id & 0xFF, type);
    }

    public static KitPartIcon findIconByName(String name) {
        return KitPartCatalog.getPart(name);
    }
}
