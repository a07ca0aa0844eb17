/*
 * Builds the request that sets or clears the push ban for this device, with the value fixed at
 * construction. prepare returns null when the identifiers are missing or invalid or when there is
 * no base URI. Otherwise it yields a PreparedRequest without headers or body, whose parser reports
 * success only for status 200. getName returns the same string as PushBanFetchRequest.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

import java.util.UUID;

public final class PushBanSetRequest implements NetworkRequest<BanSetResult> {
    private final PreferencesProvider account;
    private final boolean banned;

    public PushBanSetRequest(PreferencesProvider preferencesProvider, boolean isBanned) {
        this.account = preferencesProvider;
        this.banned = isBanned;
    }

    @Override
    public final PreparedRequest<BanSetResult> prepare(Context context) throws InterruptedException {
        IdentityInfo identity = this.account.getIdentifiers();
        if (identity == null || !identity.isValid()) {
            return null;
        }
        final String deviceId = identity.deviceId;
        Uri baseUri = this.account.getDeepLinkUri();
        if (baseUri == null) {
            return null;
        }
        // The flag is sent as is_banned=1 or is_banned=0, before device_id. For example, banned
        // true gives path push_set_ban with is_banned=1 and then device_id added after any query
        // already on the base.
        final Uri endpointUri = baseUri.buildUpon()
                .path("push_set_ban")
                .appendQueryParameter("is_banned", this.banned ? "1" : "0")
                .appendQueryParameter("device_id", deviceId)
                .build();
        return new PreparedRequest<BanSetResult>() {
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
            public final ResponseParser<BanSetResult> getResponseParser() {
                return new BanSetResponseParser();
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
