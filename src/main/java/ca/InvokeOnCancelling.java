/*
 * Wraps a Throwable callback as a c1 node. h and q both lead to the callback, guarded by a
 * compare-and-set of _invoked from 0 to 1, so later and concurrent calls do nothing.
 */
package ca;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class InvokeOnCancelling extends c1 {
    /**
     * newUpdater needs a volatile int field with exactly this name, or it throws when the class
     * initializes.
     */
    public static final AtomicIntegerFieldUpdater INVOKED = AtomicIntegerFieldUpdater.newUpdater(InvokeOnCancelling.class, "_invoked");
    /**
     * Holds 0 until the first q call and 1 afterwards; nothing here resets it.
     */
    private volatile int _invoked;
    public final t9.l_2<Throwable, j9.i_2> handler;

    public InvokeOnCancelling(t9.l_2<? super Throwable, j9.i_2> handler) {
        this.handler = (t9.l_2<Throwable, j9.i_2>) handler;
    }

    @Override
    public final Object h(Object cause) {
        q((Throwable) cause);
        return j9.i_2.a;
    }

    @Override
    public final void q(Throwable th) {
        // The handler runs at most once.
        if (INVOKED.compareAndSet(this, 0, 1)) {
            this.handler.h(th);
        }
    }
}
