/*
 * Holds one kit part icon: its id, name and kit part type, plus the drawable resource ids of its
 * stacked image layers, which bindPart draws in order.
 */
package app.kit;

import com.solvenix.smoqgames26.kitcreator.KitPartType;

import java.util.ArrayList;
import java.util.List;

public class KitPartIcon  {
    public int id;

    public String name;

    public List<Integer> resourceIds;

    public KitPartType type;

    public KitPartIcon(int id, String name, KitPartType type, ArrayList arrayList) {
        this.id = id;
        this.name = name;
        this.resourceIds = arrayList;
        this.type = type;
    }

    public KitPartType getType() {
        return this.type;
    }
}
