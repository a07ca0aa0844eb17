/*
 * Creates a BatteryPowerStatusChangedEvent with generated contents and returns it as a BaseEvent.
 * One builder is filled in order with a battery source around a composed user id, a time context,
 * event tags, a sequence number and a status chosen from BatteryPowerStatusType. The builder is
 * the event's nested Builder class, and the brace blocks keep each group's local variables apart.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerStatusChangedEvent;
import ru.yandex.se.log.BatteryPowerStatusType;
import ru.yandex.se.log.BatterySource;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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

/*
Generator for events BatteryPowerStatusChangedEvent
*/
public class BatteryPowerStatusChangedEventGenerator {
    
    /**
     * Holds no fields and keeps nothing between calls; every invocation returns a newly built
     * event.
     */
    public static BaseEvent generate() {
        BatteryPowerStatusChangedEvent.Builder builder = new BatteryPowerStatusChangedEvent.Builder();
        
        {
            // Six id parts are generated one by one by class and combined into a UserId, whose
            // argument order must match the constructor.
            UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
            DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
            FlashId flashId = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
            UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            builder.source(new BatterySource(userId));
        }
        
        {
            // The generated long and string become the timestamp and zone; they describe no real
            // moment.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        
        {
            // Version numbers and tag number come from randomPositiveInt; the meta is an enum
            // constant picked by randomEnum.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tagNumber = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, tagNumber);
            Version version = new Version(major, minor, patch, build, tag);
            boolean flag = GeneratorUtils.randomBoolean();
            // Priority is drawn with randomInt, a different helper from the version numbers above.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, flag, priority));
        }
        
        // Each event gets an independent sequence number rather than one following the last.
        builder.sequenceNumber(
                GeneratorUtils.randomLong()
        );
        
        // The status is picked by passing the enum class, so the choice follows
        // BatteryPowerStatusType's declared constants.
        builder.status(
                GeneratorUtils.randomEnum(BatteryPowerStatusType.class)
        );
        
        // Building happens after the status, the last field set.
        return builder.build();
    }
    
}
