package ads.crypto;

import org.json.JSONObject;

/**
 * A shared singleton callback that casts the parsed value to JSONObject and does nothing else with
 * it.
 */
public final class JsonListener implements ParserCallback {
    public static final JsonListener INSTANCE = new JsonListener();

    @Override
    public final void onJsonParsed(Object obj) {
        // An argument that is not a JSONObject throws ClassCastException here.
        JSONObject signalsJson = (JSONObject) obj;
    }
}
