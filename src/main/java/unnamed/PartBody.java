package unnamed;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

/**
 * Request body that streams one FormPart's bytes unchanged.
 */
final class PartBody extends RequestBody
{
	PartBody(final FormPart part)
	{
		this.part = part;
	}

	final FormPart part;

	// Content type of the part, if one is set
	@Override
	public final MediaType contentType()
	{
		final String contentType = part.contentType;
		// Returns null when the part has no content type, so no Content-Type is declared for the
		// part.
		return contentType != null ? MediaType.parse(contentType) : null;
	}

	// Writes the part body to the sink
	@Override
	public final void writeTo(final BufferedSink sink) throws IOException
	{
		sink.write(part.body);
	}
}
