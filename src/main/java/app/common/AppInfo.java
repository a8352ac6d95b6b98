package app.common;

/**
 * Names the app in requests.
 */
public class AppInfo {

    /** Prefix of the app's cloud function names. */
    public static String getPrefix() {
        return "";
    }
}
