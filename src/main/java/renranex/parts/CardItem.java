package renranex.parts;

import com.solvenix.smoqgames26.renraNex.RenraNexPartType;

import java.util.List;

/**
 * One pro player part as the shop, the inventory and the task rewards show it. itemId numbers the
 * part within its type; rating is the number an equipped slot stores for it.
 */
public class CardItem {
    public final int itemId;
    public final int rating;
    public final RenraNexPartType type;
    public final String name;
    private final int price;
    private final List<Integer> manImageIds;
    private final List<Integer> womanImageIds;

    public CardItem(int itemId, RenraNexPartType type, String name, int price, List<Integer> manImageIds, List<Integer> womanImageIds) {
        this.itemId = itemId;
        this.rating = itemId;
        this.type = type;
        this.name = name;
        this.price = price;
        this.manImageIds = manImageIds;
        this.womanImageIds = womanImageIds;
    }

    public int getPrice() {
        return price;
    }

    /**
     * Drawable ids for a man or a woman; parts drawn the same for both keep one list.
     */
    public List<Integer> getImageIds(boolean male) {
        return male || womanImageIds == null ? manImageIds : womanImageIds;
    }
}
