/*
 * Result callback that adds the JSON object captured at construction, under the key cache_state,
 * to the JSON object it receives. A JSONException is logged and not thrown.
 */
package ads.crypto;

import org.json.JSONException;
import org.json.JSONObject;

import support.AdLog;

public final class CacheStateCallback implements ResultCallback {
    public final JSONObject cacheState;

    public CacheStateCallback(final JSONObject jsonObject) {
        this.cacheState = jsonObject;
    }

    @Override
    public final void onResult(final Object o) {
        // The result must be a JSONObject, or this cast throws ClassCastException.
        final JSONObject jsonObject = (JSONObject) o;
        try {
            jsonObject.put("cache_state", (Object) this.cacheState);
        } catch (JSONException ex) {
            AdLog.error("Unable to get cache_state");
        }
    }
}
