/*
 * Immutable event value carrying a file name, a path string and a cache flag. All three are fixed
 * at construction, so a posted event cannot be changed by its receivers.
 */
package ru.yandex.searchplugin.expsources;

/**
 * Posted on the event bus when a download of {@code FileDownloader} ends: the local file name, the
 * URL it was fetched from, and whether the file is now in the cache.
 */
public final class FileDownloadedEvent {
    public final String fileName;
    public final String filePath;
    public final boolean fromCache;

    public FileDownloadedEvent(String fileName, String filePath, boolean fromCache) {
        this.fileName = fileName;
        this.filePath = filePath;
        this.fromCache = fromCache;
    }
}
