/*
 * JSON request body for a subscription change. It marks the source as app, carries the device id
 * and names either the team or the match involved, and it adds no query parameters.
 */
package unnamed;

import android.net.Uri;

import java.io.IOException;
import java.io.OutputStream;

final class SubscribeRequestBody implements RequestPayload {
    final SubscribeRequest request;

    SubscribeRequestBody(final SubscribeRequest request) {
        this.request = request;
    }

    @Override
    public final String contentType() {
        return "application/json";
    }

    @Override
    public final void writeTo(final OutputStream content) throws IOException {
        final String idKey;
        String jsonPattern;
        final String idValue;
        final String typeValue;
        // A non-null teamId takes priority; otherwise the match id is sent. teamId "42" with
        // device "d1" writes {"source": "app", "subscr_type": "team", "device_id": "d1",
        // "team_id": "42"}.
        if (request.outer.teamId != null) {
            typeValue = "team";
            idKey = "team_id";
            idValue = request.outer.teamId;
            jsonPattern = "{\"source\": \"app\", \"subscr_type\": \"%s\", \"device_id\": \"%s\", \"%s\": \"%s\"}";
        } else {
            typeValue = "match";
            idKey = "match_d";
            idValue = request.outer.matchId;
            jsonPattern = "{\"source\": \"app\", \"subscr_type\": \"%s\", \"device_id\": \"%s\", \"%s\": \"%s\"}";
        }
        final String jsonData = String.format(jsonPattern, typeValue, request.deviceId, idKey, idValue);
        // getBytes with no argument encodes using the platform default charset.
        content.write(jsonData.getBytes());
    }

    @Override
    public final void addQueryParameters(final Uri.Builder unused1, final StringBuilder unused2) {
        // do nothing
    }
}
