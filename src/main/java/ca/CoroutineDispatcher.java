/*
 * Base class for coroutine dispatchers. It registers itself in a coroutine context under the
 * m9.e_2.a_2.t key. Its c and e lookups also answer polymorphic m9.b_2 keys by checking the key's
 * own or u field against that key and then letting the key's function accept or reject this
 * element. Subclasses supply dispatch. w wraps a continuation in an ha.h_2 bound to this
 * dispatcher. q takes such an ha.h_2 back, waits on its shared atomic state, then calls n on any
 * h_2 it finds there.
 */
package ca;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Polymorphic key lookups go through Key, whose function matches only elements that are
 * CoroutineDispatcher instances.
 */
public abstract class CoroutineDispatcher extends m9.a_2 implements m9.e_2 {
    public static final CoroutineDispatcher.Key KEY = new CoroutineDispatcher.Key();

    public CoroutineDispatcher() {
        // Registering under m9.e_2.a_2.t is what lets the plain-key branch of c return this
        // dispatcher.
        super(m9.e_2.a_2.t);
    }

    public abstract void dispatch(m9.f_2 context, Runnable block);

    /**
     * Returns true for every dispatcher except t1_2 instances; subclasses may override it.
     */
    public boolean isDispatchNeeded() {
        return !(this instanceof t1_2);
    }

    @Override
    public final <E extends m9.f_2.b_2> E c(m9.f_2.c_2<E> key) {
        u9.h_2.e(key, "key");
        if (key instanceof m9.b_2) {
            m9.b_2 abstractKey = (m9.b_2) key;
            m9.f_2.c_2<?> ownKey = this.t;
            u9.h_2.e(ownKey, "key");
            // A polymorphic key matches only if it is this element's key t or its u field equals
            // t. The key's function t then maps this element, and a null result counts as no
            // match.
            if (ownKey == abstractKey || abstractKey.u == ownKey) {
                m9.f_2.b_2 element = (m9.f_2.b_2) abstractKey.t.h(this);
                if (element instanceof m9.f_2.b_2) {
                    return (E) element;
                }
            }
        } else {
            // A plain key matches only when it is exactly m9.e_2.a_2.t.
            if (m9.e_2.a_2.t == key) {
                return (E) this;
            }
        }
        return null;
    }

    @Override
    public final m9.f_2 e(m9.f_2.c_2<?> key) {
        u9.h_2.e(key, "key");
        if (key instanceof m9.b_2) {
            m9.b_2 abstractKey = (m9.b_2) key;
            m9.f_2.c_2<?> ownKey = this.t;
            u9.h_2.e(ownKey, "key");
            // Uses the same match tests as c. On a match the result is m9.g_2.t; otherwise this is
            // returned unchanged.
            if (!(ownKey == abstractKey || abstractKey.u == ownKey) || (m9.f_2.b_2) abstractKey.t.h(this) == null) {
                return this;
            }
        } else if (m9.e_2.a_2.t != key) {
            return this;
        }
        return m9.g_2.t;
    }

    @Override
    public final ha.h_2 w(o9.c_2 continuation) {
        return new ha.h_2<>(this, continuation);
    }

    @Override
    public final void q(m9.d_2<?> continuation) {
        // The cast requires the continuation to be an ha.h_2; any other type throws
        // ClassCastException.
        ha.h_2 dispatched = (ha.h_2) continuation;
        AtomicReferenceFieldUpdater updater = ha.h_2.A;
        // Spin while the state still holds the ha.i_2.b marker.
        while (updater.get(dispatched) == ha.i_2.b) {
        }
        // Re-reads the state after the spin ends. Only an h_2 found there gets n called; any other
        // value is ignored.
        Object state = ha.h_2.A.get(dispatched);
        h_2 cancellable;
        if (state instanceof h_2) {
            cancellable = (h_2) state;
        } else {
            cancellable = null;
        }
        if (cancellable != null) {
            cancellable.n();
        }
    }

    @Override
    public String toString() {
        // Combines the simple class name with whatever c0_2.a returns for this object.
        return getClass().getSimpleName() + "@" + c0_2.a(this);
    }

    public static final class Key extends m9.b_2<m9.e_2, CoroutineDispatcher> {
        public Key() {
            // The m9.e_2 key is the base key, and SafeCast narrows matches to dispatcher elements.
            super(m9.e_2.a_2.t, SafeCast.INSTANCE);
        }

        public static final class SafeCast extends u9.i_2 implements t9.l_2 {
            public static final SafeCast INSTANCE = new SafeCast();

            public SafeCast() {
                super(1);
            }

            @Override
            public final Object h(Object o) {
                m9.f_2.b_2 element = (m9.f_2.b_2) o;
                // Any element that is not a dispatcher maps to null, which c treats as no match.
                return element instanceof CoroutineDispatcher ? (CoroutineDispatcher) element : null;
            }
        }
    }
}
