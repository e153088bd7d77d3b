/*
 * Wraps a callback: h casts its argument to Throwable, passes it on through q, and returns
 * j9.i_2.a. A non-null argument of any other type throws ClassCastException.
 */
package ca;

public final class InvokeOnCompletion extends e1 {
    public final t9.l_2<Throwable, j9.i_2> handler;

    public InvokeOnCompletion(t9.l_2<? super Throwable, j9.i_2> handler) {
        this.handler = (t9.l_2<Throwable, j9.i_2>) handler;
    }

    @Override
    public final Object h(Object cause) {
        q((Throwable) cause);
        return j9.i_2.a;
    }

    @Override
    public final void q(Throwable th) {
        // Forwards every call with no once-only guard, unlike InvokeOnCancelling.
        this.handler.h(th);
    }
}
