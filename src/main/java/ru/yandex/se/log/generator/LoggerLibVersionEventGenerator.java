/*
 * Assembles one LoggerLibVersionEvent from values supplied by GeneratorUtils and returns it typed
 * as BaseEvent. generate() builds the nested value objects from the inside out and hands each
 * finished one to the builder before calling build(). The six identifiers form a UserId, which
 * joins a Platform in a DeviceSource. A Timestamp and a TimeZone form a TimeContext, and version
 * parts form Version and EventTagType. The class has no fields, so each call works only on objects
 * it creates itself, and calls do not depend on one another.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LoggerLibVersionEvent;
import ru.yandex.se.log.LoggerLibVersionEvent$Builder;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class LoggerLibVersionEventGenerator {

    /**
     * The declared return type is BaseEvent, so a caller that needs LoggerLibVersionEvent-specific
     * accessors must cast the result.
     */
    public static BaseEvent generate() {
        LoggerLibVersionEvent$Builder eventBuilder = new LoggerLibVersionEvent$Builder();
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // UserId takes all six identifier objects obtained just above, passed in the constructor's
        // parameter order.
        UserId userId = new UserId(universalUserId,yandexUserId,platformId,deviceId,flashId,platformId2);
        Platform platform = GeneratorUtils.randomEnum(Platform.class);
        DeviceSource deviceSource = new DeviceSource(userId,platform);
        // For this event the source is a DeviceSource, which pairs the user id with a Platform
        // enum constant rather than with an Application.
        eventBuilder.source(deviceSource);
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        // TimeContext couples the raw long timestamp with a zone given as a free string, and
        // nothing here checks that the string names a real zone.
        TimeContext timeContext = new TimeContext(timestamp,timeZone);
        eventBuilder.timeContext(timeContext);
        int version4 = GeneratorUtils.randomPositiveInt();
        int version5 = GeneratorUtils.randomPositiveInt();
        int version6 = GeneratorUtils.randomPositiveInt();
        int version7 = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta4 = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionTag4 = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag3 = new VersionTag(versionMeta4,versionTag4);
        // The four ints fill the Version positions in the order they were drawn. For example,
        // draws of 3, 1, 4 and 1 give Version(3, 1, 4, 1, versionTag3).
        Version eventLibVersion = new Version(version4,version5,version6,version7,versionTag3);
        boolean isService = GeneratorUtils.randomBoolean();
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        // tags bundles this version with the service flag and a priority. The priority comes from
        // randomInt, not from the randomPositiveInt used for the version parts.
        EventTagType tags = new EventTagType(eventLibVersion,isService,priority);
        eventBuilder.tags(tags);
        long sequenceNumber = GeneratorUtils.randomLong();
        eventBuilder.sequenceNumber(sequenceNumber);
        int version8 = GeneratorUtils.randomPositiveInt();
        int version9 = GeneratorUtils.randomPositiveInt();
        int version10 = GeneratorUtils.randomPositiveInt();
        int version11 = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta8 = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionTag8 = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag6 = new VersionTag(versionMeta8,versionTag8);
        // libVersion is a second Version built from its own draws, with its own VersionTag. It is
        // unrelated to the version inside tags, so a test must not expect the two to match.
        Version libVersion = new Version(version8,version9,version10,version11,versionTag6);
        eventBuilder.libVersion(libVersion);
        return eventBuilder.build();
    }

}
