/*
 * Shared predicate that accepts any non-null String; a non-null argument of another type fails the
 * cast with ClassCastException.
 */
package ads.crypto;

public final class NonNullStringPredicate implements ObjectPredicate {
    public static final NonNullStringPredicate INSTANCE = new NonNullStringPredicate();

    @Override
    public final boolean test(Object areTypesCompatible) {
        return (String) areTypesCompatible != null;
    }
}
