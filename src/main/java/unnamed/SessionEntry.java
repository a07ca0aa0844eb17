/*
 * Immutable pairing of a session id with its stored response data.
 */
package unnamed;

import java.util.UUID;

final class SessionEntry {
    final UUID id;
    final ResponseStorage data;

    SessionEntry(UUID id, ResponseStorage data) {
        this.id = id;
        this.data = data;
    }
}
