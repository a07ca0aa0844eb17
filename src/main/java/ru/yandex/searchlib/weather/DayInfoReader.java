/*
 * Rebuilds a DayInfo from a cache stream written by DayInfo.writeExternal and returns null when
 * the leading version int is not 1. After the header it reads the part count, then a UTF name and
 * a part for each entry, handing each part to PartOfDayInfo.READER through CacheProvider.read.
 */
package ru.yandex.searchlib.weather;

import java.io.IOException;
import java.io.ObjectInput;
import java.util.Date;

import ru.yandex.common.cache.CacheProvider;
import ru.yandex.common.cache.Cacheable;

final class DayInfoReader extends Cacheable.Reader<DayInfo> {

    public final DayInfo readExternal(ObjectInput objectInput) throws IOException {
        // A stream in any other format version yields null before anything else is read.
        if (objectInput.readInt() != 1) {
            return null;
        }
        DayInfo dayInfo = new DayInfo(
                new Date(objectInput.readLong()), objectInput.readInt());
        int readInt = objectInput.readInt();
        for (int i = 0; i < readInt; i++) {
            String readUTF = objectInput.readUTF();
            PartOfDayInfo readerResult = CacheProvider.read(PartOfDayInfo.READER, objectInput);
            dayInfo.parts.put(readUTF, readerResult);
        }
        return dayInfo;
    }
}
