/*
 * Accepts only the integers 0 through 4; any other value, negatives included, is rejected.
 */
package ads.crypto;

public final class ValueChecker implements ValueVerifier {
    public static final ValueChecker INSTANCE;

    static {
        INSTANCE = new ValueChecker();
    }

    @Override
    public final boolean isValid(int arity) {
        return arity == 0 || arity == 1 || arity == 2 || arity == 3 || arity == 4;
    }
}
