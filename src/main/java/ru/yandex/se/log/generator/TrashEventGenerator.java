/*
 * Builds one TrashEvent from generated data and returns it as BaseEvent. It first pairs a user id
 * with an application description in an ApplicationSource, then sets time context, tags and
 * sequence number, and finally the two trash-specific strings before build(). Each call to
 * generate() starts from a new builder, so no values carry over between events.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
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
import ru.yandex.se.log.TrashEvent;
import ru.yandex.se.log.TrashEvent$Builder;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TrashEventGenerator {

    public static BaseEvent generate()  {
        TrashEvent$Builder builder = new TrashEvent$Builder();
        UserId _source_userId=new UserId(GeneratorUtils.randomType(UniversalUserId.class),GeneratorUtils.randomType(YandexUserId.class),GeneratorUtils.randomType(PlatformId.class),GeneratorUtils.randomType(DeviceId.class),GeneratorUtils.randomType(FlashId.class),GeneratorUtils.randomType(PlatformId2.class));
        // Application takes a name string, a four-part Version with a VersionTag, and an
        // ApplicationType chosen through randomEnum from that enum's class.
        Application _source_application=new Application(GeneratorUtils.randomString(),new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomEnum(ApplicationType.class));
        builder.source(new ApplicationSource(_source_userId,_source_application));
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),new TimeZone(GeneratorUtils.randomString())));
        // EventPriority is fed from randomInt, whereas the version numbers beside it come from
        // randomPositiveInt.
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomBoolean(),new EventPriority(GeneratorUtils.randomInt())));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // trashAction and trashParams are independent strings; nothing here pairs a given action
        // with matching parameters.
        builder.trashAction(GeneratorUtils.randomString());
        builder.trashParams(GeneratorUtils.randomString());
        return builder.build();
    }

}
