/*
 * Loads a drawable resource, trying the AppCompat loader first so that vector drawables work, and
 * falling back to ResourcesCompat when that loader is missing or cannot find the resource.
 * getDrawable uses one context as both source and destination. getDrawableForContext loads from
 * another context, possibly of another package, using that context's theme. The static
 * vectorsEnabled flag is shared by all callers and, once cleared, stays cleared for the life of
 * the process.
 */
package app.drawable;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import androidx.appcompat.content.res.AppCompatResources;

public abstract class ResourceDrawables {

    private static volatile boolean vectorsEnabled = true;

    public static Drawable getDrawable(Context context, int resId, Resources.Theme theme) {
        return loadDrawable(context, context, resId, theme);
    }

    public static Drawable getDrawableForContext(Context destContext, Context sourceContext, int resId) {
        return loadDrawable(destContext, sourceContext, resId, null);
    }

    private static Drawable loadDrawable(Context destContext, Context sourceContext, int resId, Resources.Theme theme) {
        try {
            if (vectorsEnabled) {
                return loadVectorDrawable(sourceContext, resId, theme);
            }
        } catch (NoClassDefFoundError e) {

            // The AppCompat classes are missing at runtime, so this call and all later calls go
            // straight to ResourcesCompat.
            vectorsEnabled = false;

        } catch (IllegalStateException e) {

            // Within one package the failure is rethrown; a foreign package can only come from
            // getDrawableForContext, where the theme is already null, so ContextCompat loses
            // nothing.
            if (destContext.getPackageName().equals(sourceContext.getPackageName())) {
                throw e;
            }

            // загрузчик drawable препятствует получению ресурсов из другого приложения
            // ContextCompat сможет это сделать

            return ContextCompat.getDrawable(sourceContext, resId);

        } catch (Resources.NotFoundException e) {

            // ресурс не найден первым загрузчиком, пробуем через Resources

        }
        // Without an explicit theme, the source context's own theme is used.
        return loadFromResources(sourceContext, resId, theme != null ? theme : sourceContext.getTheme());
    }

    private static Drawable loadFromResources(Context context, int resId, Resources.Theme theme) {
        return ResourcesCompat.getDrawable(context.getResources(), resId, theme);
    }

    private static Drawable loadVectorDrawable(Context context, int resId, Resources.Theme theme) {
        return AppCompatResources.getDrawable(theme != null ? new ContextThemeWrapper(context, theme) : context, resId);
    }
}
