/*
 * Builds a BrowserBackPressedEvent from generated values and returns it as a BaseEvent. The
 * builder gets a UiSource made of a composed user id and a generated Application, then a time
 * context, event tags, a sequence number, and finally two enum choices: the scope and the back
 * action. Two Version objects are made, one for the application and one for the tags, and each
 * brace block keeps its own copies of the version variables so the repeated names do not collide.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserBackAction;
import ru.yandex.se.log.BrowserBackPressedEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/*
Generator for events BrowserBackPressedEvent
*/
public class BrowserBackPressedEventGenerator {
    
    /**
     * Stateless static method; each call creates its own builder and returns a distinct event.
     */
    public static BaseEvent generate() {
        BrowserBackPressedEvent.Builder builder = new BrowserBackPressedEvent.Builder();
        
        {
            // Six generated id parts go to UserId positionally, so their order must follow that
            // constructor.
            UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
            DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
            FlashId flashId = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
            UserId userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
            // Application name, version and type are generated for the UiSource, independently of
            // the tag version set further down.
            String appName = GeneratorUtils.randomString();
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tagNumber = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, tagNumber);
            // The application version combines four numbers with a VersionTag made from a
            // VersionMeta constant and a number.
            Version appVersion = new Version(major, minor, patch, build, tag);
            ApplicationType appType = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application = new Application(appName, appVersion, appType);
            // UiSource needs the finished user id and application, which is why both are built
            // first in this block.
            builder.source(new UiSource(userId, application));
        }
        
        {
            // A generated long and string stand in for time and zone; neither reflects when the
            // event was made.
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        
        {
            // This block declares the same variable names as the source block; the braces scope
            // each set, so merging the blocks would not compile.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int patch = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tagNumber = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, tagNumber);
            Version version = new Version(major, minor, patch, build, tag);
            boolean flag = GeneratorUtils.randomBoolean();
            // The priority uses randomInt, whereas the version numbers use randomPositiveInt.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, flag, priority));
        }
        
        // Sequence numbers are drawn fresh per event, so generated events are not ordered by them.
        builder.sequenceNumber(
                GeneratorUtils.randomLong()
        );
        
        // The scope is chosen by passing ScopeType's class, so any constant that enum declares can
        // be selected.
        builder.scope(
                GeneratorUtils.randomEnum(ScopeType.class)
        );
        
        // The back action is chosen the same way from BrowserBackAction, independently of the
        // scope, so any pairing of the two can occur.
        builder.backAction(
                GeneratorUtils.randomEnum(BrowserBackAction.class)
        );
        
        // Building happens after both enum fields are set.
        return builder.build();
    }
    
}
