/*
 * Marker interface with no members; it only adds a type to whatever implements it.
 */
package ads.crypto;

public interface Placeholder {
}
