/*
 * Wraps a HeaderParser and discards its first part on construction, so later reads start at the
 * second part.
 */
package unnamed;

import java.io.IOException;

final class FirstPartReader {

	final HeaderParser reader;

	FirstPartReader(HeaderParser reader) throws IOException {
		this.reader = reader;
		this.reader.readPart().discard();
	}

}
