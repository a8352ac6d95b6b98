/*
 * Reads an asset stream through an 8 KB buffer until read returns -1, and the finally block closes
 * the stream even when reading fails.
 */
package app.ui;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads a whole asset file as UTF-8 text.
 */
public class AssetReader {

    public static String readAsset(String name, Context context) throws IOException {
        InputStream is = context.getAssets().open(name);
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = is.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            // Decoding only after all bytes are gathered keeps a multi-byte UTF-8 character that
            // was split across two reads intact.
            return out.toString("UTF-8");
        } finally {
            is.close();
        }
    }
}
