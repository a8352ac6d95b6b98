/*
 * Holds one packs-menu entry. The two-argument constructor marks it enabled with a null type,
 * which PacksMenuFragment treats as the special entry; the three-argument constructor leaves it
 * disabled with a type.
 */
package packs;

import java.util.List;

import app.cards.PackConfig;

public class PackMenuItem {
    private PackType type;
    private List<PackConfig> packs;
    private int count;
    private boolean enabled;

    public PackMenuItem(PackType type, int count, List<PackConfig> packConfigs) {
        this.type = type;
        this.count = count;
        this.packs = packConfigs;
    }

    public PackMenuItem(int count,  List<PackConfig> packConfigs) {
        this.enabled = true;
        this.count = count;
        this.packs = packConfigs;
    }

    public PackType getType() {
        return type;
    }

    public List<PackConfig> getPacks() {
        return packs;
    }

    public int getCount() {
        return count;
    }

    public boolean isEnabled() {
        return enabled;
    }
}
