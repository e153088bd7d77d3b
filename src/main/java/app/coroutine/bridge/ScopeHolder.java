package app.coroutine.bridge;

public final class ScopeHolder implements ScopeProvider {
    public final HandlerList dispatcher;

    public ScopeHolder(HandlerList dispatcher) {
        this.dispatcher = dispatcher;
    }

    /**
     * Keeps the default identity string from Object.
     */
    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final boolean isActiveScope() {
        return false;
    }

    @Override
    public final HandlerList provideDispatcher() {
        return dispatcher;
    }
}
