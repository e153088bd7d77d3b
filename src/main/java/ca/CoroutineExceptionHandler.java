package ca;

import java.lang.reflect.InvocationTargetException;

public interface CoroutineExceptionHandler extends m9.f_2.b_2 {
    /**
     * CoroutineExceptionHandlerKt looks handlers up by Key.INSTANCE. This method may throw
     * reflective exceptions.
     */
    void handleException(m9.f_2 context, Throwable exception) throws IllegalAccessException, InvocationTargetException;

    /**
     * Lookup key for the handler; handleCoroutineException always looks it up through INSTANCE.
     */
    final class Key implements m9.f_2.c_2<CoroutineExceptionHandler> {
        public static final CoroutineExceptionHandler.Key INSTANCE = new CoroutineExceptionHandler.Key();
    }
}
