/*
 * Wraps a value with cancelled and pending flags and its own fresh CallbackList.
 */
package ads.crypto;

public final class ValueHolder {
    public boolean cancelled;
    public boolean pending;
    public final Object value;
    public CallbackList callbacks;

    public ValueHolder(Object value) {
        this.value = value;
        callbacks = new CallbackList();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Flags and callbacks are ignored, so holders of equal values are equal and hash alike.
        return obj != null && ValueHolder.class == obj.getClass() && value.equals(((ValueHolder) obj).value);
    }

    @Override
    public final int hashCode() {
        return value.hashCode();
    }
}
