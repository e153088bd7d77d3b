/*
 * Stateless context element used through its INSTANCE. Because getKey returns the element itself,
 * adding INSTANCE with p lets a lookup by INSTANCE find it again. c, e and p delegate to m9
 * helpers, and y applies the fold operation to this single element.
 */
package ca;

// Context element that is also its own key.
public final class UndispatchedMarker implements m9.f_2.c_2<UndispatchedMarker>, m9.f_2.b_2 {
    public static final UndispatchedMarker INSTANCE = new UndispatchedMarker();

    @Override
    public final <E extends m9.f_2.b_2> E c(m9.f_2.c_2<E> key) {
        return m9.f_2.b_2.a_2.a(this, key);
    }

    @Override
    public final m9.f_2 e(m9.f_2.c_2<?> key) {
        return m9.f_2.b_2.a_2.b(this, key);
    }

    @Override
    public final m9.f_2.c_2<?> getKey() {
        return this;
    }

    @Override
    public final m9.f_2 p(m9.f_2 context) {
        u9.h_2.e(context, "context");
        return m9.f_2.a_2.a(this, context);
    }

    @Override
    public final <R> R y(R initial, t9.p_2<? super R, ? super m9.f_2.b_2, ? extends R> operation) {
        return operation.f(initial, this);
    }
}
