package ca;

// Fold step that becomes true once any element is a t.
public final class HasCopyableElements extends u9.i_2 implements t9.p_2 {
    /**
     * Stateless, so every fold can share the single INSTANCE.
     */
    public static final HasCopyableElements INSTANCE = new HasCopyableElements();

    public HasCopyableElements() {
        super(2);
    }

    @Override
    public final Object f(Object acc, Object element) {
        // acc must be a Boolean; a null acc throws NullPointerException when unboxed.
        Boolean bool = (Boolean) acc;
        m9.f_2.b_2 contextElement = (m9.f_2.b_2) element;
        // Once true, the result stays true. Example: (false, t) gives true, then (true, x) gives
        // true.
        return bool || contextElement instanceof t;
    }
}
