/*
 * Builds the request that asks the server for this device's push ban status. prepare reads the
 * device identifiers and base URI from the PreferencesProvider and returns null when either is
 * missing or the identifiers are invalid, so callers must handle a request that cannot be made
 * yet. Otherwise it yields a PreparedRequest with no headers and no body, whose response goes to
 * BanStatusResponseParser.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.UUID;

public final class PushBanFetchRequest implements NetworkRequest<BanStatusResult> {
    private final PreferencesProvider account;

    public PushBanFetchRequest(PreferencesProvider preferencesProvider) {
        this.account = preferencesProvider;
    }

    @Override
    public final PreparedRequest<BanStatusResult> prepare(Context context) throws InterruptedException {
        IdentityInfo identity = this.account.getIdentifiers();
        if (identity == null || !identity.isValid()) {
            return null;
        }
        final String deviceId = identity.deviceId;
        Uri baseUri = this.account.getDeepLinkUri();
        if (baseUri == null) {
            return null;
        }
        // path replaces the base URI's whole path with push_get_ban, while device_id is appended
        // after any query the base already carries.
        final Uri endpointUri = baseUri.buildUpon()
                .path("push_get_ban")
                .appendQueryParameter("device_id", deviceId)
                .build();
        return new PreparedRequest<BanStatusResult>() {
            @Override
            public final Uri getUri() {
                return endpointUri;
            }

            @Override
            public final HeaderMap getHeaders() {
                return null;
            }

            @Override
            public final RequestPayload getBody() {
                return null;
            }

            @Override
            public final ResponseParser<BanStatusResult> getResponseParser() {
                return new BanStatusResponseParser();
            }
        };
    }

    @Override
    public final String getName() {
        return "push_notification";
    }

    @Override
    public final UUID getRequestId() {
        return null;
    }
}
