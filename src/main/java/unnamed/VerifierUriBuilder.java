/*
 * Builds the address used to check whether a log slice was delivered. It takes the stored or
 * default delivery check URL and adds a log_slice_id query parameter.
 */
package unnamed;

import android.net.Uri;

import java.net.URI;
import java.net.URISyntaxException;

import ru.yandex.common.session.LogSliceDeliveryStatusInfo;

public final class VerifierUriBuilder {
    /**
     * Package-level entry point used by the holder; the byte value is ignored.
     */
    VerifierUriBuilder(byte b) {
        this();
    }

    private VerifierUriBuilder() {
    }

    /**
     * Returns null when KeysDbHelper is not initialised or when the built string is not a valid
     * java.net.URI; errors are logged and not thrown.
     */
    public static URI buildVerifyUri(LogSliceDeliveryStatusInfo logItems) {
        URI uri = null;
        try {
            KeysDbHelper keysDbHelper = KeysDbHelper.getInstance();
            if (keysDbHelper == null) {
                YLogger.warn("[YLogger:LogsVerifierService]",
                        "prepareLogsVerifyParams: KeysDBHelper.getInstance() returned null");
            } else {
                String deliveryCheckUrl = keysDbHelper.getDeliveryCheckUrl();
                Uri verifierUri = Uri.parse(deliveryCheckUrl);
                // appendQueryParameter encodes the value, so a slice id a:1:2 is added as
                // log_slice_id=a%3A1%3A2.
                verifierUri = verifierUri.buildUpon().
                        appendQueryParameter("log_slice_id", logItems.getLogSlice().sliceId).
                        build();

                if (verifierUri != null) {
                    uri = new URI(verifierUri.toString());
                }
            }
        } catch (URISyntaxException e) {
            YLogger.error("[YLogger:LogsVerifierService]", "", e);
        }
        return uri;
    }
}
