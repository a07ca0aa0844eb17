/*
 * Contract for keeping response storages by session UUID, with removal, trimming and persistence
 * to and from byte streams.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public interface SessionStorage {
    void put(UUID id, ResponseStorage data);
    ResponseStorage get(UUID id);
    void remove(UUID id);
    void removeLast();
    void clear2();
    void trim();

    void save(OutputStream output) throws IOException;
    void load(InputStream input) throws IOException;
}
