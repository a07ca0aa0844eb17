/*
 * Holds one track's bridge entries: a name-sorted list from buildTrack, or an empty list when the
 * card has no bridges.
 */
package unnamed;

import android.support.annotation.NonNull;

import java.util.Collection;

public final class BridgeTrack {

    @NonNull
    public final Collection<BridgeEntry> bridges;

    public BridgeTrack(@NonNull final Collection<BridgeEntry> bridges) {
        this.bridges = bridges;
    }
}
