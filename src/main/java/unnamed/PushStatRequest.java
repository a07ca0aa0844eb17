/*
 * Request for the "pushStat" method; it adds the given hash to the common parameters and sends no
 * hash key when it is null.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

public final class PushStatRequest extends ApiRequest {

    private String hash;

    public PushStatRequest(String hash) {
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
        return "pushStat";
    }

}
