/*
 * Returns a context whose resources resolve in the given locale, and also makes that locale the
 * process-wide default.
 */
package app.core;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

/**
 * A context whose resources use the given locale.
 */
public final class LocaleContextWrapper {
    private LocaleContextWrapper() {
    }

    public static Context wrap(Context context, Locale locale) {
        Locale.setDefault(locale);
        // A copy is edited so that the passed context's own configuration is left unchanged.
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }
}
