/*
 * Android-backed StringLookup: it formats string resources by numeric id and resolves string
 * resources by name within the app's own package.
 */
package app.sbc;

import android.content.Context;

public class ContextStringLookup implements StringLookup {
    private Context context;

    public ContextStringLookup(Context context) {
        this.context = context;
    }

    @Override
    public String format(int key, Object... args) {
        return context.getString(key, args);
    }

    @Override
    public String resolveId(String tokenId) {
        // getIdentifier returns 0 when no string of that name exists, so an unknown token throws
        // instead of returning text.
        int resId = context.getResources().getIdentifier(tokenId, "string", context.getPackageName());
        if (resId == 0) {
            throw new RuntimeException("Brak string dla nation: [" + tokenId + "]");
        }
        return context.getString(resId);
    }
}
