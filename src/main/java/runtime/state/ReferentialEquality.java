/*
 * An Equivalence that treats two values as the same only when they are the very same object.
 */
package runtime.state;

public final class ReferentialEquality implements Equivalence<Object> {
    public static final ReferentialEquality INSTANCE = new ReferentialEquality();

    @Override
    public boolean equivalent(Object one, Object two) {
        // Two equal strings held in two separate objects compare as false here.
        return one == two;
    }

    @Override
    public String toString() {
        return "ReferentialEqualityPolicy";
    }
}
