package app.ui;

/**
 * Indexed UI texts. The table behind the indices is not part of the sources, so every index gives
 * an empty text.
 */
public class UiStrings {

    public static String get(int index) {
        return "";
    }
}
