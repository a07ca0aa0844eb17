/*
 * Intercepts web view downloads by asking the user in a yes/no dialog, naming the file when the
 * Content-Disposition header has a quoted filename. A yes hands the URL to another app; every way
 * of closing the dialog ends in onDialogDismissed.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.webkit.DownloadListener;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class DownloadHandler implements DownloadListener {
    final BrowserFragment fragment;

    DownloadHandler(final BrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDownloadStart(final String s, final String s2, final String s3, final String s4, final long n) {
        String group = null;
        if (!TextUtils.isEmpty(s3)) {
            // The lookarounds keep the quotes out of the match: attachment; filename="report.pdf"
            // yields report.pdf. An unquoted filename=report.pdf gives no match, so the generic
            // message is used.
            final Matcher matcher = Pattern.compile("(?<=filename=\").*?(?=\"\\s*(?:$|;))").matcher(s3);
            if (matcher.find()) {
                group = matcher.group();
            }
        }
        final Context activity = this.fragment.getActivity();
        final DialogInterface.OnClickListener onClickListener = DownloadClickListener.create(this, s);
        final DialogInterface.OnCancelListener onCancelListener = DownloadCancelListener.create(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(R.string.download_title);
        if (TextUtils.isEmpty(group)) {
            builder.setMessage(R.string.download_message);
        } else {
            builder.setMessage(activity.getString(R.string.download_message_file, group));
        }
        builder.setPositiveButton(R.string.dialog_yes, onClickListener);
        builder.setNegativeButton(R.string.dialog_no, onClickListener);
        builder.setOnCancelListener(onCancelListener);
        builder.show();
    }

    final void onDialogDismissed() {
        // An empty original URL means no page has been loaded yet, so the presenter resets
        // navigation instead of leaving a blank view.
        if (TextUtils.isEmpty(this.fragment.webView.getOriginalUrl())) {
            this.fragment.presenter.onNavigationReset();
        }
    }
}
