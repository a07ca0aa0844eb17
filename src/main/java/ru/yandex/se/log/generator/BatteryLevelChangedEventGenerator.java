/*
 * Builds one BatteryLevelChangedEvent filled with generated values and hands it back as a
 * BaseEvent. The single static method creates a builder and fills it step by step: a battery
 * source wrapping a six-part user id, a time context, a tag set holding a version, flag and
 * priority, a sequence number and finally the battery level. Nothing is kept between calls, so
 * each call produces an event independent of earlier ones.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryLevelChangedEvent;
import ru.yandex.se.log.BatteryLevelChangedEvent$Builder;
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
Generator for events BatteryLevelChangedEvent
*/
public class BatteryLevelChangedEventGenerator {
    
    /**
     * A fresh builder per call means two calls never share partly built state; callers see only
     * the BaseEvent type and must cast to reach level-specific accessors.
     */
    public static BaseEvent generate() {
        BatteryLevelChangedEvent$Builder builder = new BatteryLevelChangedEvent$Builder();
        
        {
            // The six id parts are passed positionally to UserId, so their order here must stay in
            // step with that constructor's parameter order or values land in the wrong slots.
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
            // The timestamp is a generated long and the zone a generated string; neither is tied
            // to the current clock nor checked against any list of zones here.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        
        {
            // Version parts come from randomPositiveInt while the priority below uses randomInt,
            // so the two kinds of number are drawn by different helpers.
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
        
        // No counter is kept, so the sequence number is a fresh draw and events from repeated
        // calls are not ordered by it.
        builder.sequenceNumber(
                GeneratorUtils.randomLong()
        );
        
        // The double is narrowed to float, which keeps only about seven significant digits; for
        // example 0.123456789 becomes about 0.12345679.
        builder.level(
                (float) GeneratorUtils.randomDouble()
        );
        
        return builder.build();
    }
    
}
