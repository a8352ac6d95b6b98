/*
 * Plain public-field holder for a titled group's items and positions.
 */
package app.data;

import java.util.List;

public class CardGroup {
    public String title;
    public List items;
    public List positions;
}
