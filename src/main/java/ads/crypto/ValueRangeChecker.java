/*
 * Accepts exactly the integers 0 through 3; any other value, negatives included, is rejected.
 */
package ads.crypto;

public final class ValueRangeChecker implements ValueVerifier {
    public static final ValueRangeChecker INSTANCE = new ValueRangeChecker();

    @Override
    public final boolean isInRange(int value) {
        return value == 0 || value == 1 || value == 2 || value == 3;
    }
}
