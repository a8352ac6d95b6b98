/*
 * Plain holder for one draft as filled by parseDraft: formation, bonus and lineup values.
 */
package draft;

public class DraftData {
    public int[] formation;
    public int[][] lineup;
    public int[] bonuses;
}
