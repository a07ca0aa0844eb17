/*
 * Builds one MergedViewportUsedIdsTechEvent from values supplied by GeneratorUtils and returns it
 * as BaseEvent. The source is an argument-less ServerSource, so the user identity is set on the
 * builder directly through userId(), together with a request id. After the time context and tags,
 * the builder receives three strings: cellIds, elementIds and a delimiter. Unlike the client-side
 * generators, this one sets no sequence number. There are no fields, so every call is independent.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MergedViewportUsedIdsTechEvent;
import ru.yandex.se.log.MergedViewportUsedIdsTechEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MergedViewportUsedIdsTechEventGenerator {

    public static BaseEvent generate() {
        MergedViewportUsedIdsTechEvent$Builder eventBuilder = new MergedViewportUsedIdsTechEvent$Builder();
        // A ServerSource built with no arguments carries no user or device data in this code,
        // which is why the user id is passed separately below.
        ServerSource serverSource = new ServerSource();
        eventBuilder.source(serverSource);
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        TimeContext timeContext = new TimeContext(timestamp,timeZone);
        eventBuilder.timeContext(timeContext);
        int version = GeneratorUtils.randomPositiveInt();
        int version1 = GeneratorUtils.randomPositiveInt();
        int version2 = GeneratorUtils.randomPositiveInt();
        int version3 = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionTag = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag2 = new VersionTag(versionMeta,versionTag);
        Version version4 = new Version(version,version1,version2,version3,versionTag2);
        boolean isService = GeneratorUtils.randomBoolean();
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        // tags holds the version assembled above, the service flag and a priority built from
        // randomInt.
        EventTagType tags = new EventTagType(version4,isService,priority);
        eventBuilder.tags(tags);
        // RequestId simply wraps a generated string, and no format is imposed here.
        RequestId requestId = new RequestId(GeneratorUtils.randomString());
        eventBuilder.requestId(requestId);
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // The six identifier objects go into UserId positionally, the same construction used for
        // client-side sources.
        UserId userId = new UserId(universalUserId,yandexUserId,platformId,deviceId,flashId,platformId2);
        eventBuilder.userId(userId);
        String cellIds = GeneratorUtils.randomString();
        eventBuilder.cellIds(cellIds);
        String elementIds = GeneratorUtils.randomString();
        eventBuilder.elementIds(elementIds);
        // The delimiter is drawn separately from cellIds and elementIds. Nothing ties it to those
        // strings, so it may not appear in them or split them meaningfully.
        String delimiter = GeneratorUtils.randomString();
        eventBuilder.delimiter(delimiter);
        return eventBuilder.build();
    }

}
