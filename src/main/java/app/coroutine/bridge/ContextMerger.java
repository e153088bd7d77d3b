/*
 * Merges two coroutine contexts so that copyable elements are handled per key, and serves callers
 * that need a default dispatcher or an undispatched completion. mergeContexts uses plain addition
 * when neither fold with HasCopyableElements yields true. Otherwise it rebuilds the base context
 * element by element, lets the target's element win on shared keys, copies the rest as asked, and
 * adds the remaining target elements last. withDefaultContext builds on mergeContexts, and
 * updateUndispatchedCompletion walks caller frames looking for an UndispatchedCoroutine.
 */
package app.coroutine.bridge;

public final class ContextMerger {
    public static final coroutines.CoroutineContext mergeContexts(coroutines.CoroutineContext baseContext, coroutines.CoroutineContext targetContext, boolean preserveOriginalCopy) {
        Boolean hasBaseCopyable = (Boolean) baseContext.fold(Boolean.FALSE, HasCopyableElements.INSTANCE);
        Boolean hasTargetCopyable = (Boolean) targetContext.fold(Boolean.FALSE, HasCopyableElements.INSTANCE);

        if (!hasBaseCopyable && !hasTargetCopyable) {
            return baseContext.plus(targetContext);
        }

        // Held in a mutable ref because MergeStep removes consumed keys from the target while the
        // fold runs, and the later steps must see that reduced context.
        runtime.ObjectRef targetContextRef = new runtime.ObjectRef();
        targetContextRef.element = targetContext;
        
        final class MergeStep extends runtime.Lambda implements functions.Function2 {
            MergeStep() {
                super(2);
            }

            @Override
            public final Object invoke(Object accumulating, Object current) {
                coroutines.CoroutineContext contextSoFar = (coroutines.CoroutineContext) accumulating;
                coroutines.CoroutineContext.Element element = (coroutines.CoroutineContext.Element) current;
                coroutines.CoroutineContext elementToAdd = element;
                
                // Non-copyable base elements are added unchanged, so on a shared key the target's
                // version still wins when the target is added at the end.
                if (elementToAdd instanceof CopyableContextElement) {
                    if (((coroutines.CoroutineContext) targetContextRef.element).get(element.getKey()) == null) {
                        CopyableContextElement<?> copyableElement = (CopyableContextElement) elementToAdd;
                        elementToAdd = copyableElement;
                        // Copied for the child only when preserveOriginalCopy is true; otherwise
                        // the base instance itself goes into the result.
                        if (preserveOriginalCopy) {
                            elementToAdd = copyableElement.copyForChild();
                        }
                    } else {
                        // The target's element replaces the base's on the shared key.
                        elementToAdd = ((coroutines.CoroutineContext) targetContextRef.element).get(element.getKey());
                        // Dropping the key keeps the fold below from copying this element again,
                        // since it has already been placed in the result.
                        targetContextRef.element = ((coroutines.CoroutineContext) targetContextRef.element).minusKey(element.getKey());
                    }
                }
                
                return contextSoFar.plus(elementToAdd);
            }
        }

        coroutines.CoroutineContext emptyContext = coroutines.EmptyCoroutineContext.INSTANCE;
        MergeStep mergeStep = new MergeStep();
        coroutines.CoroutineContext result = baseContext.fold(emptyContext, mergeStep);

        // Every copyable element left in the target is replaced by its copyForChild result,
        // whatever preserveOriginalCopy says.
        if (hasTargetCopyable) {
            MergeFunction copyableMerge = MergeFunction.INSTANCE;
            targetContextRef.element = ((coroutines.CoroutineContext) targetContextRef.element).fold(emptyContext, copyableMerge);
        }

        // Target elements come last, so they override base elements on any key still shared.
        return result.plus((coroutines.CoroutineContext) targetContextRef.element);
    }

    public static final coroutines.CoroutineContext withDefaultContext(ContextProvider defaultProvider, coroutines.CoroutineContext customContext) {
        coroutines.CoroutineContext merged = mergeContexts(defaultProvider.getContext(), customContext, true);
        scheduling.DefaultScheduler defaultDispatcher = Dispatchers.DEFAULT;

        // Adds Dispatchers.DEFAULT only when the merged context holds no ContinuationInterceptor.
        // For example, a custom context with no interceptor gets DEFAULT appended, while one
        // carrying its own dispatcher is returned as merged.
        if (merged == defaultDispatcher || merged.get(coroutines.ContinuationInterceptor.Key.INSTANCE) != null) {
            return merged;
        }
        return merged.plus(defaultDispatcher);
    }

    /**
     * Returns null unless the continuation is a StackFrame and the context holds the
     * UndispatchedMarker key. Otherwise it saves the thread context in the nearest
     * UndispatchedCoroutine among caller frames and returns it, or null if a DispatchedCoroutine
     * frame comes first.
     */
    public static final UndispatchedCoroutine<?> updateUndispatchedCompletion(coroutines.Continuation<?> continuation, coroutines.CoroutineContext context, Object value) {
        if (!(continuation instanceof continuations.StackFrame)) {
            return null;
        }

        if (context.get(UndispatchedMarker.INSTANCE) == null) {
            return null;
        }

        // Walk up the caller frames, stopping at a DispatchedCoroutine frame, to find an
        // UndispatchedCoroutine
        UndispatchedCoroutine<?> completion = null;
        continuations.StackFrame continuationStep = (continuations.StackFrame) continuation;
        // The starting frame is only tested for DispatchedCoroutine. The step to the caller
        // happens before the UndispatchedCoroutine test, so the continuation passed in is never
        // itself returned.
        while (!(continuationStep instanceof DispatchedCoroutine)) {
            continuationStep = continuationStep.getCallerFrame();
            if (continuationStep == null) {
                break;
            }
            if (continuationStep instanceof UndispatchedCoroutine) {
                completion = (UndispatchedCoroutine<?>) continuationStep;
                break;
            }
        }

        if (completion != null) {
            completion.saveThreadContext(context, value);
        }
        return completion;
    }
}
