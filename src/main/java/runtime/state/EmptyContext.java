/*
 * A single shared coroutine context element with no state of its own. Lookup, removal and
 * combination each null-check their argument and then hand off to the shared Element.Defaults or
 * Operators helpers, so this class adds no logic of its own to those steps.
 */
package runtime.state;

import coroutines.CoroutineContext;
import functions.Function2;
import intrinsics.Checks;

public final class EmptyContext implements ContextElement {
    public static final EmptyContext INSTANCE = new EmptyContext();

    @Override
    public <E extends CoroutineContext.Element> E getElement(CoroutineContext.Key<E> key) {
        Checks.notNull(key, "key");
        return CoroutineContext.Element.Defaults.get(this, key);
    }

    @Override
    public CoroutineContext minusKey(CoroutineContext.Key<?> key) {
        Checks.notNull(key, "key");
        return CoroutineContext.Element.Defaults.minusKey(this, key);
    }

    @Override
    public CoroutineContext plusContext(CoroutineContext context) {
        Checks.notNull(context, "context");
        return CoroutineContext.Operators.plus(this, context);
    }

    @Override
    public <R> R fold(R initial, Function2<? super R, ? super CoroutineContext.Element, ? extends R> operation) {
        // Folding runs the operation exactly once, with this element as its only entry.
        return operation.invoke(initial, this);
    }
}
