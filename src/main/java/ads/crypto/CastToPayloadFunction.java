/*
 * Casts each incoming object to Payload, throwing ClassCastException for any other type.
 */
package ads.crypto;

public final class CastToPayloadFunction implements ValueFunction {
    public static final CastToPayloadFunction INSTANCE = new CastToPayloadFunction();
    @Override
    public final Object apply(Object object) {
        return (Payload) object;
    }
}
