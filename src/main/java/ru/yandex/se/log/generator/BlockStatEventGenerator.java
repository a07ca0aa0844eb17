/*
 * Generates a BlockStatEvent with made-up values and returns it as a BaseEvent. Unlike the battery
 * generators, the source is a SearchSource that pairs the composed user id with an Application
 * built from a name, its own Version and an ApplicationType. After the source come a time context,
 * event tags with a second, separately generated Version, a sequence number and a url string. Each
 * group lives in its own brace block, which lets the source block and the tags block both declare
 * major, minor, patch, build, meta and tag without a clash.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BlockStatEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchSource;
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
Generator for events BlockStatEvent
*/
public class BlockStatEventGenerator {
    
    /**
     * Every call builds a new event from a new builder; nothing is cached.
     */
    public static BaseEvent generate() {
        BlockStatEvent.Builder builder = new BlockStatEvent.Builder();
        
        {
            // The six id parts are generated by class and passed in UserId constructor order.
            UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
            DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
            FlashId flashId = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
            UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            // The application name, version and type are generated here, separately from the
            // event-tag version below, so the two versions differ in general.
            String appName = GeneratorUtils.randomString();
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tagNumber = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, tagNumber);
            // The version is assembled from four numbers and a VersionTag combining the meta
            // constant with a tag number.
            Version appVersion = new Version(major, minor, patch, build, tag);
            ApplicationType appType = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application = new Application(appName, appVersion, appType);
            // SearchSource takes both the user id and the application, so this block must finish
            // the application before setting the source.
            builder.source(new SearchSource(userId, application));
        }
        
        {
            // Timestamp and zone are generated values, not the current time or a real zone.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        
        {
            // These names repeat the source block's; only the enclosing braces make that legal, so
            // removing them would break compilation.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tagNumber = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, tagNumber);
            Version version = new Version(major, minor, patch, build, tag);
            boolean flag = GeneratorUtils.randomBoolean();
            // Priority comes from randomInt, unlike the positive-int draws for the version parts.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, flag, priority));
        }
        
        // The sequence number is an independent draw per event.
        builder.sequenceNumber(
                GeneratorUtils.randomLong()
        );
        
        // The url is any string the generator produces; it is not parsed or checked as a URL here.
        builder.url(
                GeneratorUtils.randomString()
        );
        
        // The event is built once the url, the last field, is set.
        return builder.build();
    }
    
}
