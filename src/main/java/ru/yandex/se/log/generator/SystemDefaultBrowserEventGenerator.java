/*
 * Builds one SystemDefaultBrowserEvent from GeneratorUtils values and returns it as BaseEvent. The
 * static generate method creates a fresh builder. It sets a UiSource made from a generated user id
 * and application, a time context and an EventTagType. It then adds the sequence number, a package
 * name and a default-browser enum before calling build. Nothing is stored on the class, so each
 * call works on its own objects.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SystemDefaultBrowserEvent;
import ru.yandex.se.log.SystemDefaultBrowserEvent$Builder;
import ru.yandex.se.log.SystemDefaultBrowserType;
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

public class SystemDefaultBrowserEventGenerator {
    public static BaseEvent generate() {
        SystemDefaultBrowserEvent$Builder builder = new SystemDefaultBrowserEvent$Builder();
        
        // All six identifier classes are passed to randomType in the order the UserId constructor
        // expects.
        UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        
        // The application name is a generated string and has no link to the package name set
        // further down.
        Application application = new Application(
            GeneratorUtils.randomString(),
            new Version(GeneratorUtils.randomPositiveInt(), 
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(), 
                        new VersionTag(
                            GeneratorUtils.randomEnum(VersionMeta.class),
                            GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomEnum(ApplicationType.class));
        
        // The source is a UiSource rather than an ApplicationSource, built from the same user id
        // and application pair.
        builder.source(new UiSource(userId, application));
	
        TimeContext timeContext = new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString()));
        
        builder.timeContext(timeContext);
        
        // Although the boolean and EventPriority lines are indented under Version, the parentheses
        // make them the second and third arguments of EventTagType.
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
        
        // The sequence number is an independent randomLong with no relation to the timestamp.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The package name is a generated string and is set independently of hasDefaultBrowser.
        builder.packageName(GeneratorUtils.randomString());
        // Despite the has prefix, hasDefaultBrowser takes a SystemDefaultBrowserType enum rather
        // than a boolean, so its value comes from randomEnum.
        builder.hasDefaultBrowser(GeneratorUtils.randomEnum(SystemDefaultBrowserType.class));

        return builder.build();
    }
}
