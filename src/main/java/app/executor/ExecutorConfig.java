/*
 * Immutable pairing of an Executor with an enabled flag, created only through its Builder since
 * the constructor is private.
 */
package app.executor;

import java.util.concurrent.Executor;

public final class ExecutorConfig {
    private final Executor executor;
    private final boolean enabled;

    private ExecutorConfig(Executor executor, boolean enabled) {
        this.executor = executor;
        this.enabled = enabled;
    }

    public Executor getExecutor() {
        return executor;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public static final class Builder {
        private final Executor executor;
        /**
         * Enabled unless setEnabled(false) is called before build.
         */
        private boolean enabled = true;


        public Builder(Executor executor) {
            this.executor = executor;
        }

        public ExecutorConfig build() {
            return new ExecutorConfig(this.executor, this.enabled);
        }

        /**
         * Returns the builder so calls can be chained before build.
         */
        public Builder setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }
    }
}
