/*
 * Describes a request to the subscription endpoint. prepare reads the tracking base uri from
 * settings, replaces its path with the topic and pairs it with the device id in a
 * SubscribeRequest. It returns null when the base uri is missing, when the identifiers are missing
 * or invalid, or when the lookup is interrupted.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.UUID;

public final class SubscribeRequestFactory implements NetworkRequest<SubscribeResponse> {
    private final PreferencesProvider settings;

    /**
     * Topic from SubscribeParams, used as the whole uri path.
     */
    private final String path;

    final String teamId;

    final String matchId;

    SubscribeRequestFactory(final PreferencesProvider settings, final String path, final String teamId, final String matchId) {
        this.settings = settings;
        this.path = path;
        this.teamId = teamId;
        this.matchId = matchId;
    }

    @Override
    public final UUID getRequestId() {
        return null;
    }

    @Override
    public final PreparedRequest<SubscribeResponse> prepare(final Context unused) {
        try {
            final Uri baseUri = settings.getTrackingUri();
            if (baseUri == null) {
                return null;
            }
            // path replaces any path already on the base uri, so a base ending in /a becomes one
            // whose path is sport_push_subscribe.
            final Uri subscribeUri = baseUri.buildUpon()
                    .path(path)
                    .build();
            final IdentityInfo info = settings.getIdentifiers();
            if (info != null && info.isValid()) {
                return new SubscribeRequest(this, subscribeUri, info.deviceId);
            }
        } catch (InterruptedException ignored) {
            // ignore
        }
        return null;
    }

    @Override
    public final String getName() {
        return "sport_push";
    }
}
