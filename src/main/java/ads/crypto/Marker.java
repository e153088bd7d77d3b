/*
 * Declares no methods; implementing it only gives a type the Marker type.
 */
package ads.crypto;

public interface Marker {}
