/*
 * Adapts a Throwable callback to e_2. Both h and i pass the cause to the stored handler, and h
 * then returns j9.i_2.a.
 */
package ca;

public final class InvokeOnCancel extends e_2 {
    public final t9.l_2<Throwable, j9.i_2> handler;

    public InvokeOnCancel(t9.l_2<? super Throwable, j9.i_2> handler) {
        this.handler = (t9.l_2<Throwable, j9.i_2>) handler;
    }

    @Override
    public final Object h(Object cause) {
        i((Throwable) cause);
        return j9.i_2.a;
    }

    @Override
    public final void i(Throwable th) {
        this.handler.h(th);
    }

    @Override
    public final String toString() {
        // The label combines the handler's class name with c0_2.a of this node, not of the
        // handler.
        return "InvokeOnCancel[" + this.handler.getClass().getSimpleName() + '@' + c0_2.a(this) + ']';
    }
}
