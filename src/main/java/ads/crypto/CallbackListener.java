/*
 * Declares callbacks for a failure with a code and error details, for completion, and for each
 * delivered payload along with its metadata and callback.
 */
package ads.crypto;

public interface CallbackListener {
    void onFailure(int code, ErrorInfo errorInfo) throws CallbackException;
    void onComplete();
    void onPayload(Payload payload, PayloadMetadata metadata, PayloadCallback callback);
}
