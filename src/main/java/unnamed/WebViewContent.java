/*
 * Base for content shown in a web view: subclasses report the arrow colour and load themselves.
 * createIntent builds the launch intent for MordaWebViewActivity, carrying the arrow-white flag as
 * an extra.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import ru.yandex.searchplugin.morda.MordaWebViewActivity;

public abstract class WebViewContent {

  public abstract boolean isArrowWhite();

  public abstract void loadContent(AttachAwareWebView webView);

  public static Intent createIntent(final Context context, final boolean arrowWhite) {
    final Intent intent = new Intent(context, MordaWebViewActivity.class);
    intent.putExtra("EXTRA_ARROW_WHITE_NOT_BLACK", arrowWhite);
    return intent;
  }
}
