/*
 * Result of a request, holding either a value with its response metadata or a failure; neither
 * constructor sets both. consumed starts false for callers to change.
 */
package ads.crypto;

public final class Outcome {
    public final Object value;
    public final RequestFailure failure;
    public boolean consumed;
    public final ResponseMeta error;

    public Outcome(final Object value, final ResponseMeta error) {
        this.consumed = false;
        this.value = value;
        this.error = error;
        this.failure = null;
    }

    public Outcome(final RequestFailure failure) {
        this.consumed = false;
        this.value = null;
        this.error = null;
        this.failure = failure;
    }
}
