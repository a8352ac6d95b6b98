/*
 * Builds and shows an alert dialog with only an OK button, whose body is an image view filled from
 * the message's image bytes. When the message has a non-empty link, tapping the image opens the
 * link and then closes the dialog.
 */
package app.core;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.solvenix.smoqgames26.updatechecker.AdditionalMessage;

/**
 * Shows a message delivered with a content update: its image, which opens the message link when
 * tapped (if it has one).
 */
public final class AdditionalMessageDialogs {
    private AdditionalMessageDialogs() {
    }

    public static AlertDialog show(Activity activity, AdditionalMessage message) {
        ImageView image = new ImageView(activity);
        image.setAdjustViewBounds(true);
        if (message.messageImg != null) {
            // decodeByteArray returns null for bytes it can't decode, which leaves the image view
            // empty instead of failing.
            Bitmap bitmap = BitmapFactory.decodeByteArray(message.messageImg, 0, message.messageImg.length);
            image.setImageBitmap(bitmap);
        }
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setView(image)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        if (message.messageLink != null && !message.messageLink.isEmpty()) {
            // The listener is attached after create() because it has to dismiss this same dialog.
            image.setOnClickListener(v -> {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(message.messageLink)));
                } catch (ActivityNotFoundException ignored) {
                    // Nothing on the device can open the link.
                }
                // The dialog closes whether or not any app could open the link.
                dialog.dismiss();
            });
        }
        dialog.show();
        return dialog;
    }
}
