package unnamed;

import java.io.IOException;

/**
 * Request body that streams one FormPart's bytes unchanged.
 */
final class PartBody extends cev
{
	PartBody(final FormPart part)
	{
		this.part = part;
	}

	final FormPart part;

	// Content type of the part, if one is set
	@Override
	public final ceo a()
	{
		final String contentType = part.contentType;
		// Returns null when the part has no content type, so no Content-Type is declared for the
		// part.
		return contentType != null ? ceo.a(contentType) : null;
	}

	// Writes the part body to the sink
	@Override
	public final void a(final dds sink) throws IOException
	{
		sink.b(part.body);
	}
}
