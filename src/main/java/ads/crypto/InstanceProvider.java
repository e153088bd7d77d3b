/*
 * Wraps a fixed object so it can be handed out as a provider, and get returns the same reference
 * on every call.
 */
package ads.crypto;

public final class InstanceProvider implements ValueProvider, LazyValue {
    public final Object instance;
    /**
     * Shared holder for null, which ofNullable returns so that null input allocates nothing.
     */
    public static final InstanceProvider EMPTY = new InstanceProvider(null);

    public InstanceProvider(Object obj) {
        this.instance = obj;
    }

    /**
     * Rejects null at creation with a NullPointerException, so holders made here never return null
     * from get.
     */
    public static InstanceProvider of(Object obj) {
        if (obj != null) {
            return new InstanceProvider(obj);
        }
        throw new NullPointerException("instance cannot be null");
    }

    public static InstanceProvider ofNullable(Object obj) {
        return obj == null ? EMPTY : new InstanceProvider(obj);
    }

    @Override
    public final Object get() {
        return this.instance;
    }
}
