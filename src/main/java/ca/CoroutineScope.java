/*
 * Anything that exposes an m9.f_2 coroutine context through getCoroutineContext.
 */
package ca;

public interface CoroutineScope {
    m9.f_2 getCoroutineContext();
}
