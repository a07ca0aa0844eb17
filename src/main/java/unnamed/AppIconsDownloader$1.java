package unnamed;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Downloads one icon and writes its bytes to the app files directory as "__app-icon-" followed by
 * the category.
 */
final class AppIconsDownloader$1 implements Runnable {
    final AppIconsDownloader owner;
    final RequestCall imageRequest;
    final String iconUrl;
    final String fileName;

    AppIconsDownloader$1(AppIconsDownloader downloader, RequestCall call, String iconUrl, String label) {
        owner = downloader;
        imageRequest = call;
        this.iconUrl = iconUrl;
        fileName = label;
    }

    @Override
    public final void run() {
        try {
            final Object execute = imageRequest.execute();
            // An empty or null body writes no file.
            if (execute != null && ((ImageBytes) execute).hasBytes()) {
                final AppIconCache instance = AppIconCache.getInstance(owner.context);
                final String s = iconUrl;
                final byte[] bytes = ((ImageBytes) execute).bytes;
                final String s2 = String.format("__app-icon-%s", s);
                FileOutputStream os = null;
                FileOutputStream outputStream = null;
                try {
                    File dir = instance.context.getFilesDir();
                    File file = new File(dir, s2);
                    // The name comes from the server, so any path that resolves outside the files
                    // directory is skipped.
                    if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                        return;
                    }
                    outputStream = new FileOutputStream(file);
                    os = outputStream;
                    os.write(bytes);
                } catch (IOException e) {
                } finally {
                    // Runs on every path, including the early return, and null is accepted.
                    IoUtils.closeQuietly(outputStream);
                }
            }
        }
        catch (IOException ex2) {
            new StringBuilder("Error occurred wile loading image: ").append(fileName);
        }
    }
}
