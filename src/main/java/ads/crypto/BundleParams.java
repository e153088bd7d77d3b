/*
 * Copies five optional values into an Android Bundle that arrives as an untyped target, so callers
 * must pass a Bundle or the cast in writeToBundle fails.
 */
package ads.crypto;

import android.os.Bundle;

public final class BundleParams implements ParamsApplier {
    public final String sessionId;
    public final String userId;
    public final String appInstanceId;
    public final String originId;
    public final Long timeoutMillis;

    public BundleParams(String sessionId, String userId, String appInstanceId, String originId, Long timeoutMillis) {
        this.sessionId = sessionId;
        this.userId = userId;
        this.appInstanceId = appInstanceId;
        this.originId = originId;
        this.timeoutMillis = timeoutMillis;
    }

    @Override
    public final void writeToBundle(Object target) {
        Bundle b = (Bundle)target;
        BundleHelper.putString("", this.sessionId, b);
        BundleHelper.putString("", this.userId, b);
        BundleHelper.putString("", this.appInstanceId, b);
        BundleHelper.putString("apm_id_origin", this.originId, b);
        Long t = this.timeoutMillis;
        // The timeout is written only when present, so a null leaves "sai_timeout" absent instead
        // of storing a value.
        if(t != null) {
            b.putLong("sai_timeout", t.longValue());
        }
    }
}
