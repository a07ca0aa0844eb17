/*
 * Turns a push-message intent into an app action. The intent extra holds JSON whose "u" field is a
 * string that contains a second JSON object with push_id and an optional push_action. The id is
 * recorded with the stat logger. The action then either opens the main screen or hands a URI to
 * the URL policy. The boolean result reports whether the push was handled, and malformed JSON
 * yields false.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import ru.yandex.searchplugin.MainActivity;

public final class PushMessageHandler
{
  private final Context context;

  public PushMessageHandler(Context paramContext)
  {
    context = paramContext;
  }

  public final boolean handlePushIntent(Intent paramIntent)
  {
    boolean bool = false;
    if ("ru.yandex.searchplugin.next.MESSAGE".equals(paramIntent.getAction()))
    {
      String str1 = paramIntent.getStringExtra("PUSH_RECEIVE_EVENT");
      if (!TextUtils.isEmpty(str1))
        try
        {
          JSONObject localJSONObject1 = new JSONObject(str1);
          // getString throws when "u" or push_id is missing, and the catch turns that into a false
          // result; push_id is logged before the action runs.
          JSONObject localJSONObject2 = new JSONObject(localJSONObject1.getString("u"));
          String str2 = localJSONObject2.getString("push_id");
          // optString gives an empty string when the key is absent, so the null check passes and
          // the empty action falls to the default branch, returning false.
          String str3 = localJSONObject2.optString("push_action");
          LoggerRegistry.getStatLogger().setDrawerSource(str2);
          if (str3 != null)
            bool = handlePushAction(str3, localJSONObject2);
        }
        catch (JSONException localJSONException)
        {
        }
    }
    return bool;
  }

  private boolean handlePushAction(String paramString, JSONObject paramJSONObject)
  {
    boolean bool = false;
    switch (paramString)
    {
    case "morda":
      Intent localIntent = MainActivity.newForceOpenMordaIntent(context);
      // FLAG_ACTIVITY_CLEAR_TOP reuses an existing main activity. Note that
      // this path returns false even though it starts an activity.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      String str = paramJSONObject.optString("card");
      if (!TextUtils.isEmpty(str))
        localIntent.putExtra("EXTRA_SCROLL_MORDA_TO_CARD", str);
      context.startActivity(localIntent);
      break;
    case "uri":
      try
      {
        Uri localUri = Uri.parse(paramJSONObject.getString("push_uri"));
        UrlPolicy localUrlPolicy = SearchComponents.getSearchComponent(context).getUrlPolicy();
        // The result depends on the URL policy; a missing push_uri returns false.
        bool = localUrlPolicy.shouldHandle(localUri, 4);
      }
      catch (JSONException localJSONException)
      {
      }
      break;
    default:
      break;
    }
    return bool;
  }
}
