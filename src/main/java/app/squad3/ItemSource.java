/*
 * Declares one source of an untyped item list, whose element type callers must know for
 * themselves.
 */
package app.squad3;

import java.util.List;

public interface ItemSource {
    List getItems();
}
