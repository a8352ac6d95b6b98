/*
 * Holds a grid card's pair number and which half of the pair it is.
 */
package memory;

class MemoryCard{
    int pairId;
    boolean firstOfPair;

    public MemoryCard(int pairId, boolean firstOfPair) {
        this.pairId = pairId;
        this.firstOfPair = firstOfPair;
    }
}
