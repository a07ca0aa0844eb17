/*
 * Handles data URIs by parsing them with DataUri. For an image mime type it writes the decoded
 * bytes to a new file in the public Downloads directory and registers that file with the system
 * DownloadManager as a completed download. Non-image data yields MODE_ON unless source is 5. An
 * unparseable URI yields MODE_OFF.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;

final class DataImageDownloadHandler implements UriAction {
    private final Context appContext;

    protected DataImageDownloadHandler(Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Override
    public final int handle(Uri uri, int source) {
        // A parse failure leaves this null, so the single check below covers both failure and
        // success.
        DataUri parsedUri = null;
        try {
            parsedUri = DataUri.parse(uri.toString(), Charset.defaultCharset());
        } catch (DataUriException e) {
        }
        if (parsedUri == null) {
            return ResultCode.MODE_OFF;
        }
        // Only the part before the first '/' is compared, so image/png and image/jpeg both match.
        // A mime type without '/' is compared whole.
        if (parsedUri.mimeType.split("/")[0].equals("image")) {
            try {
                // "download" is the value of Context.DOWNLOAD_SERVICE.
                DownloadManager downloadManager = (DownloadManager) this.appContext.getSystemService("download");
                File downloadDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                // The name is image_ followed by the millisecond clock, for example image_123456,
                // with no extension.
                String fileName = String.format("image_%s", Long.valueOf(System.currentTimeMillis()));
                File imageFile = new File(downloadDir, fileName);
                FileOutputStream outputStream = new FileOutputStream(imageFile);
                try {
                    outputStream.write(parsedUri.data);
                } finally {
                    // The stream is closed even if write throws. The file is registered only after
                    // closing, so imageFile.length() reports the written size.
                    outputStream.close();
                }
                // Registers the file with its name as title, a one-space description, media
                // scanning enabled and a completion notification shown.
                downloadManager.addCompletedDownload(fileName, " ", true, parsedUri.mimeType, imageFile.getPath(), imageFile.length(), true);
            } catch (IOException e2) {
            }
            // MODE_ON is returned for image data even when an IOException stops the write or the
            // registration.
            return ResultCode.MODE_ON;
        } else if (source != 5) {
            return ResultCode.MODE_ON;
        } else {
            return ResultCode.MODE_OFF;
        }
    }
}
