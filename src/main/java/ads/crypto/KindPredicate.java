/*
 * Stateless validator that accepts exactly the integers 0 through 4; for example, 5 and -1 are
 * rejected.
 */
package ads.crypto;

public final class KindPredicate implements IntValidator {
    public static final KindPredicate INSTANCE = new KindPredicate();

    @Override
    public final boolean isValid(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3 || value == 4;
    }
}
