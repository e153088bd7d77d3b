/*
 * Exposes an HTTP connection's response body as a stream and disconnects the connection when that
 * stream is closed.
 */
package ads.crypto;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

public final class HttpResponseStream extends FilterInputStream {
    public final HttpURLConnection connection;

    public HttpResponseStream(HttpURLConnection connection) throws IOException {
        super(HttpResponseStream.openStream(connection));
        this.connection = connection;
    }

    private static InputStream openStream(HttpURLConnection connection) throws IOException {
        try {
            return connection.getInputStream();
        }
        catch(IOException ioException) {
            // getInputStream throws on an error status, yet the error body may still be readable;
            // the original exception is rethrown only when no error body exists.
            InputStream errorStream = connection.getErrorStream();
            if (errorStream == null) {
                throw ioException;
            }
            return errorStream;
        }
    }

    @Override
    public final void close() throws IOException {
        super.close();
        this.connection.disconnect();
    }
}
