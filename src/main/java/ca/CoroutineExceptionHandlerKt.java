/*
 * Routes a coroutine exception to the context's CoroutineExceptionHandler when one is present, and
 * otherwise to s_2.r.
 */
package ca;

public final class CoroutineExceptionHandlerKt {
    // Falls back to s_2.r when no CoroutineExceptionHandler is present or the handler itself
    // throws.
    public static final void handleCoroutineException(m9.f_2 context, Throwable exception) {
        try {
            CoroutineExceptionHandler handler = context.c(CoroutineExceptionHandler.Key.INSTANCE);
            if (handler != null) {
                handler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            // If the handler throws a different throwable, it is wrapped in a RuntimeException and
            // the original exception is attached through a8.a_2.c, so s_2.r receives both. If the
            // handler rethrows the same exception, that exception goes on as is.
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                a8.a_2.c(runtimeException, exception);
                exception = runtimeException;
            }
            s_2.r(context, exception);
            return;
        }
        s_2.r(context, exception);
    }
}
