/*
 * Runs one download off the main thread: doInBackground hands URL, directory and file name to the
 * owner's performDownload, then onPostExecute, back on the main thread, posts a
 * FileDownloadedEvent with the name, URL and result to the default EventBus.
 */
package unnamed;

import android.os.AsyncTask;

import de.greenrobot.event.EventBus;

import java.io.File;

import ru.yandex.searchplugin.expsources.FileDownloadedEvent;

final class DownloadTask extends AsyncTask<Void, Void, Boolean> {
    final FileDownloader owner;
    final String url;
    final File dir;
    final String fileName;

    DownloadTask(FileDownloader owner, String url, File dir, String fileName) {
        this.owner = owner;
        this.url = url;
        this.dir = dir;
        this.fileName = fileName;
    }

    @Override
    protected Boolean doInBackground(Void... params) {
        return owner.performDownload(url, dir, fileName);
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        EventBus.getDefault().post(new FileDownloadedEvent(fileName, url, downloaded));
    }
}
