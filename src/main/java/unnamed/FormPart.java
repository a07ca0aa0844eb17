/*
 * Carries one multipart form field as its name, a file name and the body bytes; the only
 * constructor leaves contentType null.
 */
package unnamed;

public final class FormPart
{
	public FormPart(final String name, final String fileName, final byte[] body)
	{
		this.name = name;
		this.contentType = null;
		this.fileName = fileName;
		this.body = body;
	}

	public final String name;
	final String contentType;
	@SuppressWarnings("unused")
	private final String fileName;
	public final byte[] body;
}
