package app.coroutine.bridge;

/**
 * ContextMerger replaces an element with the target context's element under the same key, and
 * uses copyForChild when the target holds none.
 */
public interface CopyableContextElement<S> extends ThreadLocalElement<S> {
    coroutines.CoroutineContext getContext();
    
    CopyableContextElement<S> copyForChild();
}
