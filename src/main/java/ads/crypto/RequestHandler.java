/*
 * Callback that, when a result arrives, ignores it and asks the responder for a response to the
 * stored request using the decoder config's names, then passes that response to the listener.
 */
package ads.crypto;

import java.util.List;

import client.ResultInfo;

public final class RequestHandler implements ResultCallback {
    public final RequestSpec request;
    public final ResultListener listener;
    public final Responder responder;
    public final DecoderConfig decoderConfig;

    public RequestHandler(RequestSpec request, ResultListener listener, Responder responder) {
        this.request = request;
        this.listener = listener;
        this.responder = responder;
        // The request's config payload is cast in the constructor, so a payload of another type
        // fails at construction rather than in onResult.
        this.decoderConfig = (DecoderConfig) request.config.payload;
    }

    @Override
    public final void onResult(ResultInfo result) {
        List list = this.decoderConfig.names;
        this.listener.onResponse(this.responder.respond(this.request, null, list));
    }
}
