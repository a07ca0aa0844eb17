/*
 * Base for server requests: getParams builds the common parameters (application code, device id, a
 * fixed client version string and the stored user id) and then lets the subclass add its own
 * through buildParams. parseResponse and setException record the outcome, and setProcessed reports
 * it to the listener, as a failure if an exception was set and as a success otherwise.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequest {
    public abstract String getMethod();

    private RequestListener listener = null;

    String response = "";
    private Exception exception = null;

    public final Map<String, Object> getParams(Context context) {
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("application", AppInfo.getApplicationCode(context));
        params.put("hwid", PushDeviceId.getDeviceId(context));
        params.put("v", "2.9.11.442");

        // A missing preference yields the empty default, so no userId key is sent.
        String userId = context.getSharedPreferences("com.pushwoosh.pushnotifications", Context.MODE_PRIVATE).getString("pw_user_id", "");

        if (!TextUtils.isEmpty(userId))
            params.put("userId", userId);

        // Subclass parameters are added last, so they can overwrite the common keys.
        buildParams(context, params);
        return params;
    }

    public void parseResponse(JSONObject response) throws JSONException {
        // A null response keeps the earlier raw text, which starts empty.
        if (response != null)
            this.response = response.toString();
    }

    public void buildParams(Context context, Map<String, Object> params) {

    }

    public String getRawResponse() {
        return this.response;
    }

    public void setException(Exception e) {
        this.exception = e;
    }

    public Exception getException() {
        return this.exception;
    }

    public void setListener(RequestListener e) {
        this.listener = e;
    }

    public void setProcessed() {
        if (this.listener == null)
            return;

        if (getException() != null) {
            this.listener.onFailure(getException());
        } else {
            this.listener.onSuccess();
        }
    }
}
