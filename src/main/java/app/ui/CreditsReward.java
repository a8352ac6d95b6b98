package app.ui;

/**
 * Two values kept together, read as a and b (the memory game keeps its two paired cards here).
 */
public class CreditsReward {
    public final Object a;
    public final Object b;

    public CreditsReward(Object a, Object b) {
        this.a = a;
        this.b = b;
    }
}
