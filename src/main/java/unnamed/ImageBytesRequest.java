/*
 * One object serves as request, prepared request and parser: prepare and getResponseParser return
 * this, so the name, URI, parsing and the absent headers and body all come from the same instance.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.UUID;

/**
 * GET of one shortcut icon file (as named by AppIconsDownloader, e.g. "abc_xhdpi.png") from the
 * server that lists the shortcuts. Any status but 200 gives an empty result.
 */
public final class ImageBytesRequest implements NetworkRequest<ImageBytes>, PreparedRequest<ImageBytes>, ResponseParser<ImageBytes> {
    private final String fileName;

    public ImageBytesRequest(String fileName) {
        this.fileName = fileName;
    }

    @Override
    public String getName() {
        return "app_icon";
    }

    @Override
    public UUID getRequestId() {
        return null;
    }

    @Override
    public PreparedRequest<ImageBytes> prepare(Context context) {
        return this;
    }

    @Override
    public Uri getUri() {
        // The base URL goes through HostSetting first, then the file name is appended as a single
        // encoded path segment, so abc_xhdpi.png becomes the last segment.
        return Uri.parse(HostSetting.rewrite("https://mobile.api.example/mobile/icons/")).buildUpon().appendPath(fileName).build();
    }

    @Override
    public HeaderMap getHeaders() {
        return null;
    }

    @Override
    public ResponseParser<ImageBytes> getResponseParser() {
        return this;
    }

    @Override
    public RequestPayload getBody() {
        return null;
    }

    @Override
    public ImageBytes parse(InputStream stream, int statusCode, HeaderMap headers) throws IOException {
        // On any other status the stream is left unread and the result holds null.
        return new ImageBytes(statusCode == HttpURLConnection.HTTP_OK ? IoUtils.readBytes(stream) : null);
    }
}
