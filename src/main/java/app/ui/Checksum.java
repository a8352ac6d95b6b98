package app.ui;

import java.text.Normalizer;
import java.util.Locale;

/**
 * Text helpers: checksums, search keys and display formats.
 */
public class Checksum {

    /** The checksum of a text: its String hash code. */
    public static int compute(String text) {
        return text.hashCode();
    }

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    /** Lower case without accents, for searching. */
    public static String normalize(String text) {
        String decomposed = Normalizer.normalize(text, Normalizer.Form.NFD);
        return decomposed.replaceAll("\\p{M}", "").toLowerCase(Locale.ROOT);
    }

    public static String searchKey(String text) {
        return normalize(text);
    }

    /** Capitalises the first letter. */
    public static String format(String text) {
        if (text == null || text.isEmpty()) {
            return text;
        }
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    /** Seconds as m:ss, or h:mm:ss from one hour on. */
    public static String formatTime(int seconds) {
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%d:%02d", m, s);
    }

    /** Centimetres as feet and inches, e.g. 180 gives 5'11". */
    public static String formatFeet(int cm) {
        int inches = Math.round(cm / 2.54f);
        return (inches / 12) + "'" + (inches % 12) + "\"";
    }

    /** Kilograms as pounds. */
    public static String formatPounds(int kg) {
        return Math.round(kg * 2.20462f) + " lbs";
    }

    /** Trims the name and keeps only letters, digits, spaces, dots, dashes and underscores. */
    public static String sanitizeName(String name) {
        if (name == null) {
            return "";
        }
        return name.trim().replaceAll("[^\\p{L}\\p{N} ._-]", "");
    }
}
