package transport;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;

import java.io.IOException;
import java.io.Writer;
import java.net.URL;

import encoding.EncodeException;

/**
 * Stands in for datatransport's package-private cct.CctTransportBackend as its doSend reads it: the read timeout, the
 * JSON data encoder (Gson here), and its HttpRequest/HttpResponse.
 */
public final class UploadBackend {
    public final int readTimeout;
    public final Encoder encoder = new Encoder();

    public UploadBackend(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public static final class Encoder {
        private final Gson gson = new Gson();

        /** Writes the value as JSON and flushes the writer. */
        public void encode(Object value, Writer writer) throws EncodeException, IOException {
            try {
                gson.toJson(value, writer);
            } catch (JsonIOException | IllegalArgumentException | UnsupportedOperationException e) {
                throw new EncodeException("Couldn't encode " + value, e);
            }
            writer.flush();
        }
    }

    public static final class Request {
        public final URL url;
        public final String apiKey;
        public final Object body;

        public Request(URL url, Object body, String apiKey) {
            this.url = url;
            this.body = body;
            this.apiKey = apiKey;
        }
    }

    public static final class Response {
        public final int code;
        public final URL redirectUrl;
        public final long nextRequestMillis;

        public Response(int code, URL redirectUrl, long nextRequestMillis) {
            this.code = code;
            this.redirectUrl = redirectUrl;
            this.nextRequestMillis = nextRequestMillis;
        }
    }
}
