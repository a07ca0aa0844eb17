/*
 * Turns a viewport link into a search. The text parameter becomes the query and every other query
 * parameter is passed along as search params. The click source decides where the search is
 * started.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.yandex.android.websearch.QueryArgs;
import com.yandex.android.websearch.QuerySource;

import java.util.HashMap;
import java.util.Map;

import ru.yandex.searchplugin.MainActivity;
import ru.yandex.searchplugin.SearchActivity;

/**
 * Handles URIs with the "viewport" scheme.
 */
final class ViewportUriAction implements UriAction {

    private final Context context;

    ViewportUriAction(Context context) {
        this.context = context;
    }

    @Override
    public final int handle(Uri uri, int click) {
        Map<String, String> params = new HashMap<String, String>();
        // A parameter with a null name stops handling at once with MODE_OFF.
        for (String parameter : UrlUtils.getQueryParameterNames(uri)) {
            if (parameter == null) {
                new StringBuilder("Wrong param:null for uri:").append(uri);
                return ResultCode.MODE_OFF;
            }
            // For a repeated name, getQueryParameter gives its first value, so the map holds one
            // value per name.
            params.put(parameter, uri.getQueryParameter(parameter));
        }
        // Removing text leaves only the extra parameters in the map that is passed on below.
        String query = Uri.decode(params.remove("text"));
        if (TextUtils.isEmpty(query)) {
            // An empty query is accepted only from click source 6, which then searches with an
            // empty string.
            if (click != 6) {
                return ResultCode.MODE_OFF;
            }
            query = "";
        }
        QueryArgs args = SearchActivity.createQueryArgsWithParams(query, QuerySource.Viewport, params);
        switch (click) {
            case 1:
            case 4:
                Intent searchIntent = new Intent(context, MainActivity.class);
                SearchActivity.putSearchExtras(searchIntent, false, args, false, true);
                // Sources 1 and 4 start MainActivity in a new task, clearing activities above it
                // if present. Sources 2 and 6 send a local broadcast, with true and false
                // respectively.
                searchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(searchIntent);
                break;
            case 2:
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(BrowserIntents.createSearchViewIntent(args, true));
                break;
            case 3:
            case 5:
                break;
            case 6:
                LocalBroadcastManager.getInstance(context)
                        .sendBroadcast(BrowserIntents.createSearchViewIntent(args, false));
                break;
            default:
                break;
        }
        // Every source that reaches here returns MODE_ON, including 3, 5 and unknown ones that do
        // nothing.
        return ResultCode.MODE_ON;
    }
}
