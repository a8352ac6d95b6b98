/*
 * Lists the pack shield styles. Each style pairs a drawable resource for its cell, a string
 * resource for its label and a colour given as a #RRGGBB hex string, which is returned without
 * being parsed.
 */
package app.cards;

import com.smoqgames.smoqgames26.R;

public enum ShieldType {
    GOLD(R.drawable.gold_pack_cell, R.string.shield_gold, "#000000"),
    SILVER(R.drawable.silver_pack_cell, R.string.shield_silver, "#484848"),
    BRONZE(R.drawable.bronze_pack_cell, R.string.shield_bronze, "#412b18"),
    ICON(R.drawable.icon_pack_cell, R.string.shield_icon, "#272727"),
    /**
     * Shares its label string with ICON and differs only in its drawable and colour.
     */
    PREORDER_ICON(R.drawable.cell_preorder_icon, R.string.shield_icon, "#846043"),
    EVENT(R.drawable.event_cell, R.string.shield_event, "#000000"),
    TOTW(R.drawable.cell_totw, R.string.shield_totw, "#f1d280"),
    HEROES(R.drawable.heroes_cell, R.string.shield_heroes, "#ef9e4a"),
    RTTK(R.drawable.cell_rttk_ucl, R.string.shield_rttk, "#07edff"),
    WORLD_TOUR(R.drawable.cell_world_tour, R.string.shield_world_tour, "#34d40e"),
    CORNERSTONES(R.drawable.cell_cornerstones, R.string.shield_cornerstones, "#ffffff"),
    RARE(R.drawable.rare_pack_cell, R.string.shield_rare, "#FFFFFF");

    private String colorHex;
    private int iconRes;
    private int labelRes;

    /**
     * The constants pass their arguments in icon, label, colour order.
     */
    ShieldType(int icon, int labelRes2, String colorHex2) {
        this.iconRes = icon;
        this.labelRes = labelRes2;
        this.colorHex = colorHex2;
    }

    public int getIconRes() {
        return this.iconRes;
    }

    public int getLabelRes() {
        return this.labelRes;
    }

    public String getColorHex() {
        return this.colorHex;
    }
}
