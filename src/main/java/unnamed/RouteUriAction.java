/*
 * Recognizes map links by host or path and turns their rtext parameter into an intent with start
 * and end coordinates. The subclass supplies the intent's action name.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public abstract class RouteUriAction implements SpecificUriHandler {

    private final Context context;

    protected RouteUriAction(Context context) {
        this.context = context;
    }

    protected abstract String getActionName();

    @Override
    public final boolean canHandle(Uri uri) {
        boolean result = false;
        String host = uri.getHost();
        // A host on the first base domain is always accepted. On the second, the first path
        // segment must be exactly maps.
        if (!TextUtils.isEmpty(host)) {
            if (UrlUtils.isSameBaseDomain(host, "maps.yandex.xx")) {
                result = true;
            } else if (UrlUtils.isSameBaseDomain(host, "yandex.xx")) {
                List<String> pathSegments = uri.getPathSegments();
                if (!CollectionUtils.isEmpty(pathSegments)) {
                    result = TextUtils.equals(pathSegments.get(0), "maps");
                }
            }
        }
        return result;
    }

    @Override
    public final int handle(Uri uri) {
        int result;
        String rtext = UrlUtils.getQueryParameter(uri, "rtext");

        if (TextUtils.isEmpty(rtext)) {
            result = ResultCode.MODE_OFF;
        } else {
            // rtext must have the form start~end, with each side as lat,lon. For example,
            // 1.5,2.5~3.5,4.5 gives lat_from 1.5, lon_from 2.5, lat_to 3.5 and lon_to 4.5.
            String[] coordinates = rtext.split("~");
            // String.split drops trailing empty parts, so 1,2~ splits into one part and is
            // rejected.
            if (coordinates.length != 2) {
                result = ResultCode.MODE_OFF;
            } else {
                String[] from = coordinates[0].split(",");
                if (from.length != 2) {
                    result = ResultCode.MODE_OFF;
                } else {
                    String[] to = coordinates[1].split(",");
                    if (to.length != 2) {
                        result = ResultCode.MODE_OFF;
                    } else {
                        try {
                            Intent intent = new Intent(getActionName());
                            intent.putExtra("lat_from", Float.parseFloat(from[0]));
                            intent.putExtra("lon_from", Float.parseFloat(from[1]));
                            intent.putExtra("lat_to", Float.parseFloat(to[0]));
                            intent.putExtra("lon_to", Float.parseFloat(to[1]));
                            // ResultCode.modeFor maps the launch outcome from startIfResolvable.
                            result = ResultCode.modeFor(BrowserIntents.startIfResolvable(context, intent));
                        } catch (NumberFormatException error) {
                            result = ResultCode.MODE_OFF;
                        }
                    }
                }
            }
        }

        return result;
    }
}
