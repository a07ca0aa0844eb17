/*
 * Rebuilds a PartOfDayInfo from the cache stream written by PartOfDayInfo.writeExternal and
 * returns null if the leading version int is not 3. Each optional field is read as a boolean flag
 * and then, only when true, its value. Strings use the same flag-then-UTF form that
 * writeNullableString produces.
 */
package ru.yandex.searchlib.weather;

import java.io.IOException;
import java.io.ObjectInput;

import ru.yandex.common.cache.Cacheable;

final class PartOfDayInfoReader extends Cacheable.Reader<PartOfDayInfo> {
    public final PartOfDayInfo readExternal(ObjectInput objectInput) throws IOException {
        PartOfDayInfo partOfDayInfo;
        if (objectInput.readInt() != 3) {
            return null;
        }
        partOfDayInfo = new PartOfDayInfo((byte) 0);
        // A false flag sets the string to null without reading any UTF bytes.
        partOfDayInfo.partName = objectInput.readBoolean() ? objectInput.readUTF() : null;
        // A false flag leaves the temperature at the constructor default of -273.
        if (objectInput.readBoolean()) {
            partOfDayInfo.temperature = new Temperature(objectInput.readInt());
        }
        if (objectInput.readBoolean()) {
            partOfDayInfo.feelsLikeTemperature = new Temperature(objectInput.readInt());
        }
        if (objectInput.readBoolean()) {
            partOfDayInfo.dayTemperature = new Temperature(objectInput.readInt());
        }
        partOfDayInfo.condition = objectInput.readBoolean() ? objectInput.readUTF() : null;
        if (objectInput.readBoolean()) {
            partOfDayInfo.icon = new Icon(objectInput.readInt());
        }
        partOfDayInfo.title = objectInput.readBoolean() ? objectInput.readUTF() : null;
        partOfDayInfo.subtitle = objectInput.readBoolean() ? objectInput.readUTF() : null;
        // Wind speed and humidity stay null when their flag is false, because the constructor
        // never sets them.
        if (objectInput.readBoolean()) {
            partOfDayInfo.windSpeed = objectInput.readInt();
        }
        if (objectInput.readBoolean()) {
            partOfDayInfo.humidity = objectInput.readInt();
        }
        if (objectInput.readBoolean()) {
            // Left-to-right evaluation reads the primary flag and string before the secondary
            // pair, matching the write order.
            partOfDayInfo.icons = new Icon2(
                    objectInput.readBoolean() ? objectInput.readUTF() : null,
                    objectInput.readBoolean() ? objectInput.readUTF() : null);
        }
        return partOfDayInfo;
    }
}
