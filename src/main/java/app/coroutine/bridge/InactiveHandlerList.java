/*
 * An incomplete state that always reports itself inactive and hands back the handler list it was
 * built with. toString adds nothing to Object's.
 */
package app.coroutine.bridge;

public final class InactiveHandlerList implements IncompleteState {
    public final HandlerList list;

    public InactiveHandlerList(HandlerList list) {
        this.list = list;
    }

    @Override
    public final String toString() {
        return super.toString();
    }

    @Override
    public final boolean isActive() {
        return false;
    }

    @Override
    public final HandlerList getList() {
        return list;
    }
}
