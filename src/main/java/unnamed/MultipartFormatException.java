/*
 * IOException subtype for a malformed multipart response, which the parser reports with its own
 * error code.
 */
package unnamed;

import java.io.IOException;

final class MultipartFormatException extends IOException {

	MultipartFormatException() {
		super();
	}

	MultipartFormatException(final String message) {
		super(message);
	}
}
