package pool;

/**
 * Marks whether a pooled object currently sits in its pool.
 */
public class StateHolder {
    private volatile boolean inPool;

    public void setInPool(boolean inPool) {
        this.inPool = inPool;
    }
}
