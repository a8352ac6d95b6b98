package pool;

import android.util.Log;

import androidx.core.util.Pools;

import java.util.ArrayList;
import java.util.List;

/**
 * Helper class for object pools which provides utility methods for implementing and interacting
 * with pool instances.
 */
public abstract class ObjectPools {

    /**
     * Creates a pool of the given size that creates instances of pooled objects with the given
     * {@code factory} when it is empty.
     */
    public static Pools.Pool factoryPool(int size, final PoolFactory factory) {
        // The delegate pool only holds instances. The factory fills in when the delegate's acquire() has
        // nothing to return. Returned objects are not reset.
        return buildPool(new Pools.SynchronizedPool(size), factory);
    }

    /**
     * Wraps the delegate with the shared no-op resetter, so ResettingPool's Poolable bookkeeping
     * still applies.
     */
    private static Pools.Pool buildPool(Pools.Pool delegate, PoolFactory factory) {
        return newPool(delegate, factory, getNoOpResetter());
    }

    private static Pools.Pool newPool(Pools.Pool delegate, PoolFactory factory,
                                               Resetter resetter) {
        return new ResettingPool(delegate, factory, resetter);
    }

    /**
     * One stateless instance is shared by every pool built through buildPool.
     */
    private static final Resetter NO_OP_RESETTER = new Resetter() {
        @Override
        public void reset(Object object) {
            // Do nothing.
        }
    };

    @SuppressWarnings("unchecked")
    private static Resetter getNoOpResetter() {
        return  NO_OP_RESETTER;
    }

    /**
     * Factory used to create new pooled object instances when the pool is empty.
     * @see #factoryPool(int, PoolFactory)
     */
    public interface PoolFactory {
        /**
         * Allocate a new instance of the pooled object.
         */
        Object create();
    }

    /**
     * Callback interface that can be used to clear and reset state in objects being returned to the
     * pool.
     */
    public interface Resetter {
        /**
         * Called when an object is returned to the pool so the instance can reset its state.
         *
         * @param object Instance of the pooled object whose state should be reset.
         */
        void reset(Object object);
    }

    /**
     * Object that can be returned to a pool.
     */
    public interface Poolable {
        /**
         * @return The StateHolder object that this poolable object delegates isInPool calls to.
         */
        StateHolder getStateHolder();
    }

    /**
     * This class is used to wrap another pool and automatically call a `reset()` callback on items
     * as they enter the pool. This saves implementing code from needing to remember to call
     * `reset()`.
     */
    private static final class ResettingPool implements Pools.Pool {
        private final Pools.Pool delegate;
        private final Resetter resetter;
        private final PoolFactory factory;

        ResettingPool(Pools.Pool delegate, PoolFactory factory, Resetter resetter) {
            this.delegate = delegate;
            this.factory = factory;
            this.resetter = resetter;
        }

        @Override
        public Object acquire() {
            Object result = delegate.acquire();
            if (result == null) {
                result = factory.create();
                // Level 2 is Log.VERBOSE, matching the Log.v call below.
                if (Log.isLoggable("FactoryPools", 2)) {
                    Log.v("FactoryPools", "Created new " + result.getClass());
                }
            }
            // Cleared only after the object leaves the pool, whether it was reused or newly
            // created.
            if (result instanceof Poolable) {
                ((Poolable) result).getStateHolder().setInPool(false);
            }
            return result;
        }

        @Override
        public boolean release(Object resource) {
            // The in-pool flag is set before reset and before the delegate sees the object.
            if (resource instanceof Poolable) {
                ((Poolable) resource).getStateHolder().setInPool(true);
            }
            resetter.reset(resource);
            // The delegate's boolean is passed back unchanged.
            return delegate.release(resource);
        }
    }

    /**
     * Every list handed out is empty: new ones start empty and returned ones are cleared. Passing
     * a non-List to release() throws ClassCastException before the delegate is reached.
     */
    public static Pools.Pool createListPool(int size) {
        return newPool(new Pools.SynchronizedPool(size), new PoolFactory() {
            @Override
            public Object create() {
                return new ArrayList<>();
            }
        }, new Resetter() {
            @Override
            public void reset(Object object) {
                clearList((List) object);
            }

            private void clearList(List object) {
                object.clear();
            }
        });
    }

    public static Pools.Pool createDefaultPool() {
        return createListPool(20);
    }
}
