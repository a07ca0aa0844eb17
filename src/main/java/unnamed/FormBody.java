/*
 * Serializes alternating name/value pairs as a form-urlencoded body. It appends them as query
 * parameters to a fixed placeholder URI and keeps only the text after its "?", so Uri.Builder does
 * the percent-encoding. addQueryParameters appends the same pairs to a caller's builder instead.
 */
package unnamed;

import android.net.Uri;
import android.net.Uri.Builder;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.util.List;

public final class FormBody implements RequestPayload {
    private static final Uri BASE_URI = new Uri.Builder().scheme("http").authority("a").build();
    private static final int BASE_LENGTH = BASE_URI.toString().length();
    private static final Charset CHARSET = Charset.forName("LATIN1");
    private final List<String> params;

    FormBody(List<String> params, byte dummy) {
        this(params);
    }

    private FormBody(List<String> params) {
        this.params = params;
    }

    @Override
    public final String contentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public final void writeTo(OutputStream output) throws IOException {
        Builder builder = BASE_URI.buildUpon();
        appendParams(builder);

        final String uri = builder.toString();
        // Skips the base URI and its "?". With no params the URI has no "?", so Math.min clamps
        // the index to the URI's length and an empty body is written.
        final String str = uri.substring(Math.min(BASE_LENGTH + 1, uri.length()));
        final Writer writer = new OutputStreamWriter(output, CHARSET);
        writer.write(str);
        // Closing the writer flushes it and also closes the caller's stream.
        writer.close();
    }

    @Override
    public final void addQueryParameters(Builder target, StringBuilder unused) {
        appendParams(target);
    }

    private void appendParams(Builder builder) {
        // Reads params two at a time as name then value; the list must have even length, because a
        // lone trailing name makes get(i + 1) throw.
        for (int i = 0; i < params.size(); i += 2) {
            builder.appendQueryParameter(params.get(i), params.get(i + 1));
        }
    }
}
