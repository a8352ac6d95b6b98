package util;

/**
 * A place in a cup's group tables: the group index and the 0-based standing within it.
 */
public class GroupSlot {
    public int group;
    public int slot;

    public GroupSlot(int group, int slot) {
        this.group = group;
        this.slot = slot;
    }
}
