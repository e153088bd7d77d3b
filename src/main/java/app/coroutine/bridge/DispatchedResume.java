package app.coroutine.bridge;

public final class DispatchedResume<T> extends support.ScopeCoroutine<T> {
    private volatile boolean threadLocalIsSet;

    protected DispatchedResume() {
        super(null, null);
    }

    public final boolean isReusable() {
        if (this.threadLocalIsSet) {
            throw null;
        }
        throw null;
    }

    public final void setupCancellation(coroutines.CoroutineContext context, Object value) {
        this.threadLocalIsSet = true;
        new base.Pair<>(context, value);
        throw null;
    }

    @Override
    public final void afterResume(Object obj) {
        if (this.threadLocalIsSet) {
            throw null;
        }
        Object unwrapped = SharedUtils.unwrapState(obj);
        coroutines.Continuation<T> continuation = this.continuation;
        coroutines.CoroutineContext context = continuation.getContext();
        DispatchedResume<?> resumable = null;
        Object previousState = support.ThreadContextUtil.updateThreadContext(context, null);
        if (previousState != support.ThreadContextUtil.NO_THREAD_ELEMENTS) {
            resumable = ContextMerger.findResumableTask(continuation, context, previousState);
        }
        try {
            this.continuation.resumeWith(unwrapped);
            base.Unit unit = base.Unit.INSTANCE;
        } finally {
            if (resumable == null || resumable.isReusable()) {
                support.ThreadContextUtil.restoreThreadContext(context, previousState);
            }
        }
    }
}
