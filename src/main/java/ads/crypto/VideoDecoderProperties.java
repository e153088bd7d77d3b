/*
 * Adds the decoder properties map to a given JSONObject under "video_decoders", after the client
 * registry's serializer turns it into JSON.
 */
package ads.crypto;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import client.ClientRegistry;
import util.LogUtil;

public final class VideoDecoderProperties implements JsonAppender {
    public final Map decoderProperties;

    public VideoDecoderProperties(HashMap decoderProps) {
        this.decoderProperties = decoderProps;
    }

    @Override
    public final void appendTo(Object container) {
        JSONObject target = (JSONObject) container;
        try {
            // A JSONException is logged as a warning instead of thrown, so appendTo returns
            // normally. A container that is not a JSONObject fails the cast above.
            target.put("video_decoders", ClientRegistry.instance.serializer.toJson(this.decoderProperties));
        } catch (JSONException e) {
            LogUtil.warn("Could not encode video decoder properties: ".concat(String.valueOf(e.getMessage())));
        }
    }
}
