/*
 * Scope coroutine whose afterResume resumes the wrapped continuation with the unwrapped state
 * under that continuation's thread context. It updates the thread context and, if anything was
 * installed, asks ContextMerger for an undispatched completion among the caller frames. That
 * completion records the context through saveThreadContext, which sets threadLocalIsSet. The
 * finally block restores the previous context when no completion was found or when the
 * completion's clearThreadContext returns true.
 */
package app.coroutine.bridge;

public final class UndispatchedCoroutine<T> extends support.ScopeCoroutine<T> {
    private volatile boolean threadLocalIsSet;

    protected UndispatchedCoroutine() {
        super(null, null);
    }

    public final boolean clearThreadContext() {
        if (this.threadLocalIsSet) {
            throw null;
        }
        throw null;
    }

    public final void saveThreadContext(coroutines.CoroutineContext context, Object value) {
        this.threadLocalIsSet = true;
        new base.Pair<>(context, value);
        throw null;
    }

    @Override
    public final void afterResume(Object state) {
        if (this.threadLocalIsSet) {
            throw null;
        }
        Object unwrapped = SharedUtils.unwrapState(state);
        coroutines.Continuation<T> continuation = this.continuation;
        coroutines.CoroutineContext context = continuation.getContext();
        UndispatchedCoroutine<?> undispatchedCompletion = null;
        Object previousState = support.ThreadContextUtil.updateThreadContext(context, null);
        if (previousState != support.ThreadContextUtil.NO_THREAD_ELEMENTS) {
            undispatchedCompletion = ContextMerger.updateUndispatchedCompletion(continuation, context, previousState);
        }
        try {
            this.continuation.resumeWith(unwrapped);
        } finally {
            if (undispatchedCompletion == null || undispatchedCompletion.clearThreadContext()) {
                support.ThreadContextUtil.restoreThreadContext(context, previousState);
            }
        }
    }
}
