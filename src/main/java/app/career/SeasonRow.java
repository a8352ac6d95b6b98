/*
 * Holder for one match's scored and lost values as read by SeasonDao.
 */
package app.career;

public class SeasonRow {
    public int scored;
    public int lost;

    public SeasonRow() {
    }
}
