/*
 * Produces one TechInfoEvent filled from GeneratorUtils helpers and returns it as BaseEvent. Its
 * source is a DeviceSource pairing the generated user id with a Platform constant, in place of the
 * application used by other generators. After the time context and EventTagType, it sets the
 * sequence number, a severity enum and two strings, then calls build on a builder created fresh
 * for each call.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TechEventSeverity;
import ru.yandex.se.log.TechInfoEvent;
import ru.yandex.se.log.TechInfoEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TechInfoEventGenerator {
    public static BaseEvent generate() {
        TechInfoEvent$Builder builder = new TechInfoEvent$Builder();
        
        // The six identifiers are independent randomType results, one per identifier class, in
        // constructor order.
        UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        
        // Instead of an Application, the source carries a Platform constant chosen by randomEnum.
        Platform platform =
            GeneratorUtils.randomEnum(Platform.class);
        
        builder.source(new DeviceSource(userId, platform));
	
        // The timestamp long and the zone string are generated separately, so they need not
        // describe a real local time.
        TimeContext timeContext = new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString()));
        
        builder.timeContext(timeContext);
        
        // The boolean and EventPriority belong to EventTagType, not to Version, despite the
        // indentation. The priority uses randomInt while the version parts use randomPositiveInt.
        EventTagType eventTagType = new EventTagType(
            new Version(GeneratorUtils.randomPositiveInt(), 
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(), 
                        new VersionTag(
                            GeneratorUtils.randomEnum(VersionMeta.class),
                            GeneratorUtils.randomPositiveInt())),
                            GeneratorUtils.randomBoolean(),
                            new EventPriority(GeneratorUtils.randomInt())
        );
        builder.tags(eventTagType);
        
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Severity, component and message are filled independently, so the message string is not
        // tied to the severity level chosen.
        builder.severity(GeneratorUtils.randomEnum(TechEventSeverity.class));
        builder.component(GeneratorUtils.randomString());
        builder.message(GeneratorUtils.randomString());

        return builder.build();
    }
}
