/*
 * An IllegalStateException subtype, and so unchecked, adding no fields or constructors.
 */
package ads.crypto;

public final class StateException extends IllegalStateException {
}
