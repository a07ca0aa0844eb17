/*
 * Builds one MobileDataStateEvent from values supplied by GeneratorUtils and returns it as
 * BaseEvent. Its source is a SysSource holding only a UserId. The builder then receives a time
 * context, tags with a version, a service flag and a priority, a sequence number, and two
 * descriptive strings for the network type and the state. The class has no fields, so repeated
 * calls do not share anything.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MobileDataStateEvent;
import ru.yandex.se.log.MobileDataStateEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MobileDataStateEventGenerator {

    public static BaseEvent generate() {
        MobileDataStateEvent$Builder eventBuilder = new MobileDataStateEvent$Builder();
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId userId = new UserId(universalUserId,yandexUserId,platformId,deviceId,flashId,platformId2);
        // SysSource wraps just the UserId, with no Platform and no Application attached.
        SysSource sysSource = new SysSource(userId);
        eventBuilder.source(sysSource);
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
        // The four ints fill the Version in draw order, and the resulting Version is used only
        // inside tags.
        Version version4 = new Version(version,version1,version2,version3,versionTag2);
        boolean isService = GeneratorUtils.randomBoolean();
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        // The priority is built from randomInt rather than randomPositiveInt.
        EventTagType tags = new EventTagType(version4,isService,priority);
        eventBuilder.tags(tags);
        long sequenceNumber = GeneratorUtils.randomLong();
        // The sequence number is an independent long and is not derived from the timestamp.
        eventBuilder.sequenceNumber(sequenceNumber);
        String networkType = GeneratorUtils.randomString();
        // networkType and state are plain strings rather than enum constants, so any generated
        // text reaches the builder unchecked.
        eventBuilder.networkType(networkType);
        String state = GeneratorUtils.randomString();
        eventBuilder.state(state);
        return eventBuilder.build();
    }

}
