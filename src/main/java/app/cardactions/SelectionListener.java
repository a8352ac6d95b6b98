/*
 * Callback that receives the chosen values as one raw Set.
 */
package app.cardactions;

import java.util.Set;

public interface SelectionListener {
    void onSelected(Set value);
}
