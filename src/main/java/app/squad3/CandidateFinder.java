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
     * Saves the lineup the screen is leaving with.
     */
    public static void refresh(FormationPresenterBase presenter, Squad lineup) {
        if (lineup != null) {
            presenter.saveLineup(lineup);
        }
    }
}
