/*
 * Empty final class with no members and no state.
 */
package ads.crypto;

public final class EmptyHolder {}
