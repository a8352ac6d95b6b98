package app.market;

import app.data.Badge;

/**
 * One badge cell's data for BadgeGridAdapter2; marketPrice is null when none was found.
 */
public class WishListItem{
    public Badge badge;
    public int price;
    public boolean ticked;
    public Integer marketPrice;
    public String label;
}
