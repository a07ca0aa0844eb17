/*
 * Generates a BatteryPowerDisconnectedEvent carrying only the common event fields and returns it
 * as a BaseEvent. A builder receives, in order, a battery source built from a six-part user id, a
 * time context, an event tag set and a sequence number, and then builds the event. Unlike the
 * level and connection variants, it sets no payload field of its own.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerDisconnectedEvent;
import ru.yandex.se.log.BatteryPowerDisconnectedEvent$Builder;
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
Generator for events BatteryPowerDisconnectedEvent
*/
public class BatteryPowerDisconnectedEventGenerator {
    
    /**
     * Each call starts from a new builder, so no values carry over from a previous call.
     */
    public static BaseEvent generate() {
        BatteryPowerDisconnectedEvent$Builder builder = new BatteryPowerDisconnectedEvent$Builder();
        
        {
            // The user id is assembled from six separately generated parts passed to UserId in
            // constructor order, then wrapped in a BatterySource.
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
            // Time is a generated long with a generated zone string; neither is checked for being
            // a plausible instant or zone name here.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        
        {
            // The version is composed of four numbers and a VersionTag pairing a VersionMeta
            // constant with a number; the event tags add a boolean flag and a priority.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tagNumber = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, tagNumber);
            Version version = new Version(major, minor, patch, build, tag);
            boolean flag = GeneratorUtils.randomBoolean();
            // The priority uses randomInt rather than the randomPositiveInt used for version
            // numbers.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, flag, priority));
        }
        
        // Sequence numbers are drawn fresh, so several generated events do not form an increasing
        // series.
        builder.sequenceNumber(
                GeneratorUtils.randomLong()
        );
        
        // The event is built once all four common fields are set.
        return builder.build();
    }
    
}
