package renranex.parts;

/**
 * The inventory as the server stores it: two packed longs, three slots each.
 */
public class InventoryData2 {
    public long inventoryParts1;
    public long inventoryParts2;
}
