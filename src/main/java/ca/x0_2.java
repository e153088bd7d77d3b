package ca;

public final class x0_2 extends e_2 {
    public final t9.l_2<Throwable, j9.i_2> t;

    public x0_2(t9.l_2<? super Throwable, j9.i_2> handler) {
        // Unchecked cast. Callers must pass a handler that accepts any Throwable.
        this.t = (t9.l_2<Throwable, j9.i_2>) handler;
    }

    @Override
    public final Object h(Object cause) {
        // A non-Throwable cause throws ClassCastException here.
        i((Throwable) cause);
        return j9.i_2.a;
    }

    @Override
    public final void i(Throwable th) {
        // Runs the handler on every call, with no once-only guard.
        this.t.h(th);
    }

    @Override
    public final String toString() {
        return "InvokeOnCancel[" + this.t.getClass().getSimpleName() + '@' + c0_2.a(this) + ']';
    }
}
