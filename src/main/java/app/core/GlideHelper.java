/*
 * Returns Glide's request manager for an activity, cast to the GlideRequestManager subtype.
 */
package app.core;

import android.app.Activity;

public abstract class GlideHelper {

    public static GlideRequestManager with(Activity activity) {
        return (GlideRequestManager) com.bumptech.glide.Glide.with(activity);
    }
}
