/*
 * Produces a BatteryPowerConnectedEvent whose every field is generated, returning it typed as
 * BaseEvent. Work runs through one builder in a fixed sequence: battery source from a composed
 * user id, time context, tags with version and priority, sequence number, then the connection type
 * chosen from an enum. The brace blocks keep each group's temporaries local, so names like major
 * or tag cannot leak into the next group.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerConnectedEvent;
import ru.yandex.se.log.BatteryPowerConnectedEvent$Builder;
import ru.yandex.se.log.BatteryPowerConnectionType;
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
Generator for events BatteryPowerConnectedEvent
*/
public class BatteryPowerConnectedEventGenerator {
    
    /**
     * Static and stateless, so it can be called repeatedly; each call allocates its own builder
     * and returns the event that builder yields.
     */
    public static BaseEvent generate() {
        BatteryPowerConnectedEvent$Builder builder = new BatteryPowerConnectedEvent$Builder();
        
        {
            // Every id component is requested by class from GeneratorUtils.randomType, then
            // bundled into a UserId that the BatterySource wraps as the event's origin.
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
            // The timestamp's long is not derived from the system clock, so generated events carry
            // arbitrary times rather than the moment of generation.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        
        {
            // Four version numbers plus a tag built from an enum meta and a number make up the
            // Version; the flag and priority sit beside it in the tag set.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tagNumber = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, tagNumber);
            Version version = new Version(major, minor, patch, build, tag);
            boolean flag = GeneratorUtils.randomBoolean();
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, flag, priority));
        }
        
        // Sequence numbers are independent draws per event, not a running count.
        builder.sequenceNumber(
                GeneratorUtils.randomLong()
        );
        
        // randomEnum receives the enum class rather than a fixed constant, so the choice follows
        // whatever constants BatteryPowerConnectionType declares.
        builder.batteryConnectionType(
                GeneratorUtils.randomEnum(BatteryPowerConnectionType.class)
        );
        
        // build() runs only after every setter above; the builder is not reused after this.
        return builder.build();
    }
    
}
