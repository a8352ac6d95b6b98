/*
 * Wraps a message string and shows it as a toast through the MainActivity host.
 */
package app.dialog;

import android.app.Activity;

import app.core.MainActivity;

public class MessagePresenter {

    private String message;
    private MainActivity host;

    public MessagePresenter(MainActivity host, String message) {
        this.message = message;
        this.host = host;
    }

    static public MessagePresenter ofResource(Activity host, int messageResource, int noValue) {
        // Both factories cast the Activity to MainActivity, which throws ClassCastException for
        // any other activity type.
        return new MessagePresenter((MainActivity)host, host.getString(messageResource));
    }

    static public MessagePresenter ofText(Activity host, String message, int noValue) {
        return new MessagePresenter((MainActivity)host, message);
    }

    public void showMessage() {
        host.showToast(message);
    }


}
