/*
 * Keeps session storages in a list ordered oldest to newest, capped at MAX_SESSIONS on insert,
 * with every method synchronized on the instance. save writes a signature, a version and a
 * sequence of flagged entries. load reads that layout back and appends the entries to whatever is
 * already held.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.ListIterator;
import java.util.UUID;

final class SessionStorageImpl implements SessionStorage {
    private static final byte[] SIGNATURE = {0x53, 0x45, 0x53, 0x53, 0x49, 0x4f, 0x4e};
    private static final int MAX_SESSIONS = 10;
    private final List<SessionEntry> sessions;

    SessionStorageImpl() {
        sessions = new ArrayList<>();
    }

    @Override
    public synchronized void put(UUID id, ResponseStorage data) {
        // Trimming part
        if (sessions.size() >= MAX_SESSIONS) {
            // Removes enough of the oldest entries that the list holds MAX_SESSIONS after the add,
            // e.g. 10 entries give trimSize 1 and the first entry goes.
            final int trimSize = sessions.size() - MAX_SESSIONS + 1;
            final List<SessionEntry> trimmedPart = sessions.subList(0, trimSize);
            trimmedPart.clear();
        }

        // Storing part
        final SessionEntry session = new SessionEntry(id, data);
        sessions.add(session);
    }

    @Override
    public synchronized ResponseStorage get(UUID id) {
        // Ids are not deduplicated on put, so the oldest entry with a matching id wins.
        for (SessionEntry entry : sessions) {
            if (entry.id.equals(id)) {
                return entry.data;
            }
        }
        return null;
    }

    @Override
    public synchronized void remove(UUID id) {
        if (sessions.isEmpty()) {
            return;
        }
        // Walks back from the newest entry, dropping each one newer than the match and keeping the
        // match. For example, [A, B, C] with B leaves [A, B], and an unknown id empties the list.
        final ListIterator<SessionEntry> iterator = sessions.listIterator(sessions.size());
        while (iterator.hasPrevious()) {
            final SessionEntry entry = iterator.previous();
            if (entry.id.equals(id)) {
                return;
            }
            iterator.remove();
        }
    }

    @Override
    public synchronized void removeLast() {
        if (sessions.isEmpty()) {
            return;
        }
        sessions.remove(sessions.size() - 1);
    }

    @Override
    public synchronized void clear2() {
        sessions.clear();
    }

    @Override
    public synchronized void trim() {
        // Keeps only the newest MAX_SESSIONS / 2 entries, i.e. 5, and drops older ones.
        if (sessions.size() > MAX_SESSIONS / 2) {
            sessions.subList(0, sessions.size() - MAX_SESSIONS / 2).clear();
        }
    }

    @Override
    public synchronized void save(OutputStream output) throws IOException {
        final DataOutputStream dos = new DataOutputStream(output);
        dos.write(SIGNATURE, 0, SIGNATURE.length);
        dos.writeInt(1);

        for (SessionEntry session : sessions) {
            // Only valid, incomplete storages are written; the rest are skipped.
            if (!session.data.isValid() || session.data.isComplete()) {
                continue;
            }
            // Each entry is a 1 marker, then the id in modified UTF-8, then the storage's own
            // exported bytes; a trailing 0 ends the list.
            dos.write(1);
            dos.writeUTF(session.id.toString());
            session.data.export(output);
        }
        dos.write(0);
    }

    @Override
    public synchronized void load(InputStream input) throws IOException {
        sessions.size();
        final DataInputStream dis = new DataInputStream(input);
        final byte[] signature = new byte[SIGNATURE.length];
        dis.readFully(signature, 0, signature.length);
        if (!Arrays.equals(signature, SIGNATURE)) {
            throw new IOException("Invalid signature");
        }

        final int version = dis.readInt();
        if (version != 1) {
            throw new IOException("Unsupported file version");
        }

        // Reads entries while the marker is 1; the 0 terminator or end of stream (-1) stops the
        // loop. Loaded entries are appended without clearing the list or applying the cap.
        while (dis.read() == 1) {
            final String id = dis.readUTF();
            final ResponseStorage data = new ResponseStorage(input);
            try {
                final SessionEntry session = new SessionEntry(UUID.fromString(id), data);
                sessions.add(session);
            } catch (IllegalArgumentException e) {
                throw new IOException("Invalid storage ID", e);
            }
        }
    }
}
