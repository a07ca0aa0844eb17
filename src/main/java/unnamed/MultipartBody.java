/*
 * Request body that encodes parts as multipart/form-data. The constructor picks a random boundary
 * once, so contentType and writeTo agree on it. writeTo writes header text through a character
 * writer and each part's raw bytes straight to the target stream. addQueryParameters instead puts
 * the plain parts into a URI and records only the names of the typed ones in a mask.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.List;
import java.util.Random;

public final class MultipartBody implements RequestPayload {
    /**
     * 21 characters; a boundary draws 16 of them uniformly, with repeats allowed.
     */
    private static final char[] BOUNDARY_CHARS =
            new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F', 'G', 'Z', 'L', 'P', 'Q'};

    private final List<MultipartPart> parts;
    private final String boundary;

    MultipartBody(List<MultipartPart> parts) {
        this.parts = parts;
        boundary = randomBoundary();
    }

    private boolean hasNoParts() {
        return parts.isEmpty();
    }

    @Override
    public final String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public final void writeTo(OutputStream stream) throws IOException {
        // With no parts nothing at all is written, not even the closing boundary.
        if (hasNoParts()) {
            return;
        }
        // Header text goes through the writer in the platform default charset; the wrapper keeps
        // the writer's flushes from reaching the target.
        FlushSuppressingStream flushSuppressingStream = new FlushSuppressingStream(stream);
        final OutputStreamWriter writer = new OutputStreamWriter(flushSuppressingStream);
        for (MultipartPart part : parts) {
            // For a text part named q with boundary B, the output reads --B, CRLF,
            // Content-Disposition: form-data; name="q", CRLF, a blank CRLF, the body bytes, then
            // CRLF.
            writer.write("--");
            writer.write(boundary);
            writer.write("\r\n");

            writer.write("Content-Disposition: form-data; name=\"");
            writer.write(part.name);
            writer.write("\"\r\n");

            if (part.contentType != null) {
                writer.write("Content-Type: ");
                writer.write(part.contentType);
                writer.write("\r\n");
            }
            if (part.contentEncoding != null) {
                writer.write("Content-Encoding: ");
                writer.write(part.contentEncoding);
                writer.write("\r\n");
            }

            writer.write("\r\n");
            // The writer buffers text while the body bytes go to the raw stream, so without this
            // flush the headers could land after the body.
            writer.flush();
            part.body.writeTo(stream);
            writer.write("\r\n");
        }

        writer.write("--");
        writer.write(boundary);
        writer.write("--\r\n");
        writer.flush();
    }

    @Override
    public final void addQueryParameters(Uri.Builder builder, StringBuilder mask) {
        if (hasNoParts()) {
            return;
        }
        for (MultipartPart part : parts) {
            // Parts with a content type or encoding stay out of the URI; only their name, with a
            // hidden value, is appended to mask.
            if (part.contentType != null || part.contentEncoding != null) {
                mask.append(part.name).append("=<***>");
                continue;
            }
            builder.appendQueryParameter(part.name, part.body.toString());
        }
    }

    private static String randomBoundary() {
        StringBuilder builder = new StringBuilder(16);
        Random random = new Random();
        for (int i = 0; i < 16; i++) {
            builder.append(BOUNDARY_CHARS[random.nextInt(BOUNDARY_CHARS.length)]);
        }
        return builder.toString();
    }
}
