/*
 * Holds one stored kit row as KitStorage.getKit returns it: the kit id and its JSON text.
 */
package app.kit;

public class KitSaveRecord {
    private int kitId;
    private String json;

    public KitSaveRecord(int kitId, String json) {
        this.kitId = kitId;
        this.json = json;
    }

    public String getJson() {
        return json;
    }

    public int getKitId() {
        return kitId;
    }
}
