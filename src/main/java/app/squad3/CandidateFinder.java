package app.squad3;

/**
 * Squad-screen steps shared by the formation presenters.
 */
public abstract class CandidateFinder {

    /**
     * The squad goes back to the plain (not customised) form.
     */
    public static void reset(FormationPresenterBase presenter) {
        presenter.setCustomised(false);
    }

    /**
     * Runs when the squad screen stops. Every change was saved when it was made, and a loaded or
     * restarted squad is already stored, so the lineup the screen leaves with is not written again;
     * the host is only refreshed.
     */
    public static void refresh(FormationPresenterBase presenter, Squad lineup) {
        if (lineup != null) {
            presenter.notifyChanged();
        }
    }
}
