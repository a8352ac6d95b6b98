/*
 * Contract each reward meets: claim it for an activity, add its view to a parent, and give its
 * icon and text.
 */
package game.reward;

import android.graphics.Bitmap;
import android.view.ViewGroup;

import app.core.MainActivity;

public interface Reward {

    Object claim(MainActivity page);
    void show(MainActivity page, ViewGroup parent, boolean isHidden);
    Bitmap getIcon(MainActivity page);
    String getDescription(MainActivity page);
}
