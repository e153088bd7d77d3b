package app.coroutine.bridge;

/**
 * A state that has not completed: whether it is active, and its handler list; InactiveHandlerList
 * returns the one passed to it.
 */
public interface IncompleteState {
    /**
     * InactiveHandlerList always answers false here.
     */
    boolean isActive();

    HandlerList getList();
}
