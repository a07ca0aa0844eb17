/*
 * Handles gestures on the about screen. Each double tap asks the client params for advertising
 * info, with this listener as the callback, and onInfo copies the returned id to the clipboard and
 * shows a toast. A second double tap within 500 ms of the previous one also opens a debug dialog
 * listing the device maker, the model, the stored account name and four clid values, with a button
 * that copies that text. lastTapTime is the only state kept between taps.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.os.Build;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import ru.yandex.searchplugin.AboutActivity;
import ru.yandex.searchplugin.R;

public final class AboutActivityGestureListener extends GestureDetector.SimpleOnGestureListener implements AdvertisingInfoListener {
    /**
     * Time in ms of the last double tap that did not open the dialog. Zero means none is pending,
     * because the current time minus zero is never under 500.
     */
    private long lastTapTime;

    final AboutActivity activity;

    private AboutActivityGestureListener(final AboutActivity activity) {
        lastTapTime = 0;
        this.activity = activity;
    }

    @Override
    public final boolean onDown(final MotionEvent e) {
        // Claims the down event, so the detector treats the gesture as handled from its start.
        return true;
    }

    @Override
    public final boolean onDoubleTap(final MotionEvent e) {
        // Runs on every double tap, including the one that opens the dialog.
        SearchComponents.getSearchComponent(activity).getClientParams().requestInfo(this);

        // Example: taps reported at 10000 and 10300 differ by 300, which is under 500, so the
        // dialog opens; a second tap at 10600 instead would only store 10600.
        if (System.currentTimeMillis() - lastTapTime < 500) {
            final AboutActivity context = activity;
            final AccountPreferences installInfoStore = SearchComponents.getSearchComponent(context).getAccountPreferences();
            // A null account name is shown as an empty string rather than the text "null".
            final String installReferrer = installInfoStore.getAccountName() == null ? "" : installInfoStore.getAccountName();
            ClidManager.initialize();
            final String message = "Manufacturer: " +
                    Build.MANUFACTURER +
                    "\nModel: " +
                    Build.MODEL +
                    "\nLast install referrer: " +
                    installReferrer +
                    "\nclid1: " +
                    ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.CLID_1) +
                    "\nclid2: " +
                    ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.CLID_1002) +
                    "\nclid3: " +
                    ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.CLID_1003) +
                    "\nclid4: " +
                    ClidResolver.getClidForType("ru.yandex.searchplugin", ClidManager.CLID_1004);
            new AlertDialog.Builder(context, android.R.style.Theme_Holo_Light_Dialog).setTitle(R.string.settings_debug_title).setMessage(message).setPositiveButton(android.R.string.copy, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(final DialogInterface dialog, final int whichButton) {
                    // Below Honeycomb only the older text clipboard exists, since ClipData arrived
                    // in API 11.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                        ((android.text.ClipboardManager) context.getSystemService("clipboard")).setText(message);
                    } else {
                        ((ClipboardManager) context.getSystemService("clipboard")).setPrimaryClip(ClipData.newPlainText("about", message));
                    }
                }
            }).setNegativeButton(R.string.close_button_caption, new DialogInterface.OnClickListener() {
                // Needs no action, because AlertDialog buttons dismiss the dialog on click.
                @Override
                public final void onClick(final DialogInterface dialog, final int whichButton) {
                }
            }).show();
            // Resets to zero so a third quick double tap starts a new pair instead of reopening
            // the dialog.
            lastTapTime = 0;
        } else {
            lastTapTime = System.currentTimeMillis();
        }
        // Returns the superclass result, which SimpleOnGestureListener gives as false.
        return super.onDoubleTap(e);
    }

    @Override
    public final void onInfo(final AdvertisingInfo info) {
        // A null advertising id is copied as the text "<empty>", under the label from
        // settings_about_ai_tag.
        final ClipboardManager clipboard = (ClipboardManager) activity.getSystemService("clipboard");
        clipboard.setPrimaryClip(ClipData.newPlainText(activity.getString(R.string.settings_about_ai_tag), info.advertisingId != null ? info.advertisingId : "<empty>"));
        Toast.makeText(activity, R.string.settings_about_ai_copied, Toast.LENGTH_SHORT).show();
    }

    /**
     * Public entry point; the byte argument is ignored and the call goes to the private
     * constructor.
     */
    public AboutActivityGestureListener(final AboutActivity activity, final byte unused) {
        this(activity);
    }
}
