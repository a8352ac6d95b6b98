/*
 * Keeps a single message in a private preferences file: insert overwrites the image and link and
 * sets seen to false, getMessage hands the message back until markSeen sets seen, and deleteAll
 * empties the file.
 */
package messages;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.solvenix.smoqgames26.updatechecker.AdditionalMessage;

/**
 * Keeps the one message an update delivered and whether it was seen.
 */
public class AdditionalMessageDao {

    private final SharedPreferences preferences;

    public AdditionalMessageDao(Context context) {
        preferences = context.getSharedPreferences("additional_message", Context.MODE_PRIVATE);
    }

    public void insert(AdditionalMessage message) {
        // The bytes go in as Base64 text without line breaks, and getMessage decodes with the same
        // flag, so the two flags must change together.
        preferences.edit()
                .putString("img", message.messageImg != null ? Base64.encodeToString(message.messageImg, Base64.NO_WRAP) : null)
                .putString("link", message.messageLink)
                .putBoolean("seen", false)
                .commit();
    }

    public void deleteAll() {
        preferences.edit().clear().commit();
    }

    /** The stored message if it was not seen yet, else null. */
    public AdditionalMessage getMessage() {
        // With no seen key, nothing was inserted since the last deleteAll, so there is no message
        // to return.
        if (!preferences.contains("seen") || preferences.getBoolean("seen", false)) {
            return null;
        }
        AdditionalMessage message = new AdditionalMessage();
        String img = preferences.getString("img", null);
        message.messageImg = img != null ? Base64.decode(img, Base64.NO_WRAP) : null;
        message.messageLink = preferences.getString("link", null);
        return message;
    }

    public void markSeen() {
        preferences.edit().putBoolean("seen", true).commit();
    }
}
