/*
 * Abstract Closeable dispatcher; loading the class runs a not-null check on Dispatcher.KEY.
 */
package app.coroutine.bridge;

import java.io.Closeable;

public abstract class CloseableDispatcher extends Dispatcher implements Closeable {
    static {
        runtime.Checks.checkNotNullParameter(Dispatcher.KEY, "baseKey");
    }
}
