/*
 * Static setup that sets NO_FLAGS to 0 and wraps MainLooperSelector in a Lazy.
 */
package runtime.state;

import android.os.Looper;

import functions.Function0;
import intrinsics.Lambda;
import lang.Lazy;

public final class EmptyHolder {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        MainLooperSelector selector = MainLooperSelector.instance;
        new Lazy<>(selector);
    }

    public static final class MainLooperSelector extends Lambda implements Function0 {

        public static final MainLooperSelector instance = new MainLooperSelector();

        public MainLooperSelector() {
            super(0);
        }

        @Override
        public Object compute() {
            // Picks MainLooperContext only when Looper.getMainLooper() returns a main looper, and
            // falls back to EmptyContext otherwise.
            return Looper.getMainLooper() != null ? MainLooperContext.INSTANCE : EmptyContext.INSTANCE;
        }
    }
}
