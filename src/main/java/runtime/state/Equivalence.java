/*
 * Decides whether two values count as the same for a state's policy.
 */
package runtime.state;

public interface Equivalence<T> {
    boolean equivalent(T value, T value1);
}
