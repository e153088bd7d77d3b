/*
 * Wraps the stream from a signals fetch in a SignalsReader and attaches the request's Bundle t,
 * converted to JSON text, as signalJson. A JSONException leaves signalJson as the empty object {}.
 * The reader is then returned through cu1.z.
 */
package app.signals;

import android.os.Bundle;
import android.util.JsonReader;

import ads.crypto.cu1;
import ads.crypto.lz;
import ads.crypto.pt1;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

import org.json.JSONException;

public final class SignalsParser implements pt1 {
    public final lz request;

    public SignalsParser(lz request) {
        this.request = request;
    }

    @Override
    public final z7.a_2 f(Object inputStream) throws IOException {
        SignalsReader reader = new SignalsReader(new JsonReader(new InputStreamReader((InputStream) inputStream)));

        Bundle params = this.request.t;
        try {
            reader.signalJson = c5.o.f.a.f(params).toString();
        } catch (JSONException e) {
            reader.signalJson = "{}";
        }

        return cu1.z(reader);
    }
}
