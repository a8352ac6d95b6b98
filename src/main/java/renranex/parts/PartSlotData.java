package renranex.parts;

import java.util.List;

/**
 * What one slot of the pro player holds: the part's number and its colours.
 */
public class PartSlotData {
    public final int partId;
    public final List<Integer> colors;

    public PartSlotData(int partId, List<Integer> colors) {
        this.partId = partId;
        this.colors = colors;
    }
}
