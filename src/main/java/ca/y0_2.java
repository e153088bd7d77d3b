package ca;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class y0_2 extends c1 {
    /**
     * The updater binds to the field named "_invoked". Renaming that field makes class
     * initialization fail.
     */
    public static final AtomicIntegerFieldUpdater y = AtomicIntegerFieldUpdater.newUpdater(y0_2.class, "_invoked");
    private volatile int _invoked;
    public final t9.l_2<Throwable, j9.i_2> x;

    public y0_2(t9.l_2<? super Throwable, j9.i_2> handler) {
        this.x = (t9.l_2<Throwable, j9.i_2>) handler;
    }

    @Override
    public final Object h(Object cause) {
        q((Throwable) cause);
        return j9.i_2.a;
    }

    @Override
    public final void q(Throwable th) {
        // The handler runs at most once.
        if (y.compareAndSet(this, 0, 1)) {
            this.x.h(th);
        }
    }
}
