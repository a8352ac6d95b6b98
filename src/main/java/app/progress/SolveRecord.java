package app.progress;

/**
 * Stored answer of one which-team puzzle.
 */
public class SolveRecord {
    public boolean solved;

    public SolveRecord(boolean solved) {
        this.solved = solved;
    }
}
