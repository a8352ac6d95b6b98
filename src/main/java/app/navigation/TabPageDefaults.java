package app.navigation;

import com.solvenix.smoqgames26.ui.TabPage;

/**
 * The default answers of {@link TabPage} under the names the draft pages use.
 */
public final class TabPageDefaults {
    private TabPageDefaults() {
    }

    public static boolean defaultBackEnabled(TabPage page) {
        return false;
    }

    public static boolean defaultCanReplaceWith(TabPage page, TabPage other) {
        return page == other;
    }

    public static boolean defaultHasMenu(TabPage page) {
        return false;
    }

    public static boolean defaultHeaderVisible(TabPage page) {
        return false;
    }

    public static boolean defaultToolbarVisible(TabPage page) {
        return false;
    }

}
