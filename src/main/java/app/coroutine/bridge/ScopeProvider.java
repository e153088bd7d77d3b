package app.coroutine.bridge;

/**
 * Supplies a dispatcher list; ScopeHolder returns the one passed to it.
 */
public interface ScopeProvider {
    boolean isActiveScope();

    HandlerList provideDispatcher();
}
