/*
 * Content that can write itself to an output stream, as multipart part bodies do.
 */
package unnamed;

import java.io.IOException;
import java.io.OutputStream;

public interface WritableContent {
    void writeTo(OutputStream stream) throws IOException;
}
