package ca;

public final class z0_2 extends e1 {
    public final t9.l_2<Throwable, j9.i_2> x;

    public z0_2(t9.l_2<? super Throwable, j9.i_2> handler) {
        this.x = (t9.l_2<Throwable, j9.i_2>) handler;
    }

    @Override
    public final Object h(Object cause) {
        q((Throwable) cause);
        return j9.i_2.a;
    }

    @Override
    public final void q(Throwable th) {
        // Forwards every call with no once-only guard, unlike y0_2.
        this.x.h(th);
    }
}
