/*
 * Writes one stored value into a target chosen by kind. Kind 0 puts a query-info string into a
 * Bundle, and any other kind writes a comma-joined list into a JSONObject.
 */
package ads.crypto;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import util.DebugLogger;

public final class InfoWriter implements ParamWriter {
    public final int kind;
    public final Object value;

    public InfoWriter(int kind, Object value) {
        this.kind = kind;
        this.value = value;
    }

    @Override
    public final void writeTo(Object target) {
        switch (this.kind) {
            case 0: {
                Bundle bundle = (Bundle) target;
                // TextUtils.isEmpty treats null and empty strings alike, so a missing query string
                // leaves the bundle untouched.
                if (!TextUtils.isEmpty((String) this.value)) {
                    bundle.putString("query_info", (String) this.value);
                }
                return;
            }
            default: {
                JSONObject json = (JSONObject) target;
                try {
                    // Joins the list elements with commas, so [1, 2] becomes "1,2"; the target
                    // must be a JSONObject and the value a List.
                    json.put("", TextUtils.join(",", (List) this.value));
                    return;
                } catch (JSONException e) {
                    DebugLogger.warn("Failed putting experiment ids.");
                    return;
                }
            }
        }
    }
}
