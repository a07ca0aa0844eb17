/*
 * Subclasses decide per request whether they apply (canHandle) and produce the bytes (load), and
 * can use the shared download helper, which sends a bare GET for a URL through the injected
 * CallFactory and unwraps the bytes. The request object is also its own prepared request and
 * response parser, so prepare and getResponseParser just return it. A reply becomes a Result only
 * when its status is 2xx.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

import android.content.Context;
import android.net.Uri;

/**
 * One way of getting an image's bytes; the loader asks its handlers in order and the first that
 * can handle a request loads it. Downloads go through the app's call factory.
 */
abstract class RequestHandler {
    /** The bytes a handler got. */
    static final class Result implements Params {
        final byte[] bytes;

        Result(byte[] bytes) {
            this.bytes = bytes;
        }
    }

    private final CallFactory callFactory;

    RequestHandler(CallFactory callFactory) {
        this.callFactory = callFactory;
    }

    abstract boolean canHandle(RequestData data);

    abstract Result load(RequestData data) throws IOException;

    final byte[] download(String url) throws IOException {
        Result result = callFactory.createCall(new ImageRequest(url)).execute();
        // A null Result from execute becomes null bytes, not an exception, so callers such as
        // ResizeRequestHandler must check for null.
        return result == null ? null : result.bytes;
    }

    /** A plain GET whose reply body is the image. */
    private static final class ImageRequest implements NetworkRequest<Result>, PreparedRequest<Result>, ResponseParser<Result> {
        private final String url;

        ImageRequest(String url) {
            this.url = url;
        }

        @Override
        public String getName() {
            return null;
        }

        @Override
        public UUID getRequestId() {
            return null;
        }

        @Override
        public PreparedRequest<Result> prepare(Context context) {
            return this;
        }

        @Override
        public Uri getUri() {
            return Uri.parse(url);
        }

        @Override
        public HeaderMap getHeaders() {
            return null;
        }

        @Override
        public ResponseParser<Result> getResponseParser() {
            return this;
        }

        @Override
        public RequestPayload getBody() {
            return null;
        }

        @Override
        public Result parse(InputStream stream, int statusCode, HeaderMap headers) throws IOException {
            // Only 200 to 299 pass. A 304 or a 404, for example, throws an IOException naming the
            // status and URL, so an error body never becomes image bytes.
            if (statusCode < 200 || statusCode >= 300) {
                throw new IOException("HTTP " + statusCode + " for " + url);
            }
            return new Result(IoUtils.readBytes(stream));
        }

        @Override
        public String toString() {
            return "ImageRequest{" + url + "}";
        }
    }
}
