/*
 * Builds the leanest event among these generators: a SystemEvent with only a source, time context,
 * tags and sequence number, all filled from GeneratorUtils helpers and returned as BaseEvent. No
 * application part is created, because the source is a SysSource built from the user id alone.
 * Each call makes its own builder.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.SystemEvent;
import ru.yandex.se.log.SystemEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SystemEventGenerator {

    public static BaseEvent generate() {
        SystemEvent$Builder builder = new SystemEvent$Builder();
        
        UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class)
        );
        // SysSource takes only the user id, so no Application or application Version is generated
        // for this event.
        builder.source(new SysSource(userId));
        
        TimeContext timeContext = new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()), 
            new TimeZone(GeneratorUtils.randomString())
        );
        builder.timeContext(timeContext);
        
        // Here the indentation matches the nesting: Version is the first EventTagType argument,
        // followed by the boolean flag and an EventPriority from randomInt.
        EventTagType eventTagType = new EventTagType(
            new Version(GeneratorUtils.randomPositiveInt(), 
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(), 
                        new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                       GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomBoolean(), 
            new EventPriority(GeneratorUtils.randomInt())
        );
        builder.tags(eventTagType);
        
        // The sequence number is an independent randomLong and the only field set after the tags,
        // just before build.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        
        return builder.build();
    }
}
