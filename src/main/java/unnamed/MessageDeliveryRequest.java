/*
 * Request for the "messageDeliveryEvent" method that adds the given hash to the common parameters,
 * leaving it out when null.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class MessageDeliveryRequest extends ApiRequest {

    private String hash;

    public MessageDeliveryRequest(String hash) {
        this.hash = hash;
    }

    @Override
    public final void buildParams(Context context, Map<String, Object> params) {
        if (this.hash != null) {
            params.put("hash", this.hash);
        }
    }

    @Override
    public final String getMethod() {
        return "messageDeliveryEvent";
    }

}
