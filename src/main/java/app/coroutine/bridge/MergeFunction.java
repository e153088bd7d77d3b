/*
 * Fold step that adds each element to the accumulated context, putting the result of copyForChild
 * in place of any CopyableContextElement. ContextMerger runs the shared INSTANCE over the target
 * context's leftover elements.
 */
package app.coroutine.bridge;

public final class MergeFunction extends runtime.Lambda implements functions.Function2 {
    public static final MergeFunction INSTANCE = new MergeFunction();

    public MergeFunction() {
        super(2);
    }

    @Override
    public final Object invoke(Object accumulated, Object current) {
        coroutines.CoroutineContext context = (coroutines.CoroutineContext) accumulated;
        coroutines.CoroutineContext.Element element = (coroutines.CoroutineContext.Element) current;
        return context.plus(element instanceof CopyableContextElement ? ((CopyableContextElement) element).copyForChild() : element);
    }
}
