/*
 * Builds one UnsentEventsStats record from generated data and returns it as BaseEvent. It sets an
 * ApplicationSource, time context, tags and sequence number like the other application-sourced
 * generators. It then fills three long-valued statistics before build(). Each generate() call uses
 * a fresh builder, so no values carry over between records.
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UnsentEventsStats;
import ru.yandex.se.log.UnsentEventsStats$Builder;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UnsentEventsStatsGenerator {

    public static BaseEvent generate()  {
        UnsentEventsStats$Builder builder = new UnsentEventsStats$Builder();
        UserId _source_userId=new UserId(GeneratorUtils.randomType(UniversalUserId.class),GeneratorUtils.randomType(YandexUserId.class),GeneratorUtils.randomType(PlatformId.class),GeneratorUtils.randomType(DeviceId.class),GeneratorUtils.randomType(FlashId.class),GeneratorUtils.randomType(PlatformId2.class));
        // The application Version built here and the one inside the tags are separate objects with
        // separate numbers.
        Application _source_application=new Application(GeneratorUtils.randomString(),new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomEnum(ApplicationType.class));
        builder.source(new ApplicationSource(_source_userId,_source_application));
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),new TimeZone(GeneratorUtils.randomString())));
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomBoolean(),new EventPriority(GeneratorUtils.randomInt())));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // lastEventTs, eventsSize and eventsCount come from three independent randomLong calls.
        // Nothing here makes the size follow the count, keeps either non-negative, or keeps
        // lastEventTs near the event's own Timestamp. Code reading these records should not assume
        // any such relation.
        builder.lastEventTs(GeneratorUtils.randomLong());
        builder.eventsSize(GeneratorUtils.randomLong());
        builder.eventsCount(GeneratorUtils.randomLong());
        return builder.build();
    }

}
