/*
 * Produces one UiEvent with generated contents and returns it as BaseEvent. The user id and
 * application are built first and combined into a UiSource. After that, the time context, tags and
 * sequence number are set and build() is called. Apart from the source type, the fields set match
 * those of the application-sourced generators, and no UI-specific field is filled.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiEvent;
import ru.yandex.se.log.UiEvent$Builder;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UiEventGenerator {

    public static BaseEvent generate()  {
        UiEvent$Builder builder = new UiEvent$Builder();
        // Both source parts are assembled as locals before the builder call because UiSource takes
        // them together in its constructor.
        UserId _source_userId=new UserId(GeneratorUtils.randomType(UniversalUserId.class),GeneratorUtils.randomType(YandexUserId.class),GeneratorUtils.randomType(PlatformId.class),GeneratorUtils.randomType(DeviceId.class),GeneratorUtils.randomType(FlashId.class),GeneratorUtils.randomType(PlatformId2.class));
        Application _source_application=new Application(GeneratorUtils.randomString(),new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomEnum(ApplicationType.class));
        // UiSource is used here where other generators use ApplicationSource, with the same user
        // id and application pair as arguments.
        builder.source(new UiSource(_source_userId,_source_application));
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),new TimeZone(GeneratorUtils.randomString())));
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomBoolean(),new EventPriority(GeneratorUtils.randomInt())));
        // sequenceNumber is a separate randomLong, unrelated to the Timestamp drawn above.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        return builder.build();
    }

}
