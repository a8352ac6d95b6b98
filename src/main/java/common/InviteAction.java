package common;

import com.solvenix.smoqgames26.match.MatchRequest;
import com.solvenix.smoqgames26.ui.TabPage;

/**
 * Page answers of the match pitch tab: it allows no tactics or substitutions of its own, leaves
 * back to the match page, is never skipped and is the same only as itself.
 */
public class InviteAction {

    public static boolean canChangeTactics(MatchRequest page) {
        return false;
    }

    public static boolean canSubstitute(MatchRequest page) {
        return false;
    }

    public static boolean handleBack(MatchRequest page) {
        return false;
    }

    public static boolean isSameAs(MatchRequest page, TabPage other) {
        return page == other;
    }

    public static boolean isSkippable(MatchRequest page) {
        return false;
    }
}
