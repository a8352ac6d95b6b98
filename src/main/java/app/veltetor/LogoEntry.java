package app.veltetor;

/**
 * One puzzle of the which-team quiz: a club, or a nation when nation is set, by id.
 */
public class LogoEntry {
    public int teamId;
    public boolean nation;
    /** Set from the progress store when the entry is read. */
    public boolean solved;

    public LogoEntry(int teamId, boolean nation) {
        this.teamId = teamId;
        this.nation = nation;
    }
}
