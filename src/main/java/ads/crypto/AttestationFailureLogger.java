/*
 * Reports an attestation failure to the signal's reporter under the tag "AttestationTokenSignal"
 * when applied to an Exception, then returns null.
 */
package ads.crypto;

public final class AttestationFailureLogger implements Function {

    public final AttestationSignal signal;

    public AttestationFailureLogger(AttestationSignal signal) {
        this.signal = signal;
    }

    @Override
    public final Object apply(Object error) {
        AttestationSignal signal = this.signal;
        Exception e = (Exception) error;
        signal.reporter.report("AttestationTokenSignal", e);
        return null;
    }
}
