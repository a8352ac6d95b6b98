/*
 * Plain public-field holder for a count, label and entries.
 */
package app.data;

import java.util.List;

public class Summary {
    public int count;
    public String label;
    public List entries;
}
