package app.coroutine.bridge;

/**
 * ContextMerger replaces an element with its getContext when the target context holds the same
 * key, and uses copyForChild when it does not.
 */
public interface CopyableContextElement<S> extends ThreadLocalElement<S> {
    coroutines.CoroutineContext getContext();
    
    CopyableContextElement<S> copyForChild();
}
