/*
 * Builds one ExperimentEvent from GeneratorUtils values, describing an experiment name and whether
 * it is enabled. Its source is an ApplicationSource joining the user id with an Application of a
 * name, version and application type. The time context, tags and sequence number are set the same
 * way as in the other generators. Then the experiment name and enabled flag are drawn and the
 * builder is built.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.ExperimentEvent;
import ru.yandex.se.log.ExperimentEvent$Builder;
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

public class ExperimentEventGenerator {
    public static BaseEvent generate() {
        final ExperimentEvent$Builder builder = new ExperimentEvent$Builder();
        final UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        // The application carries its own version, drawn separately from the tag version, so the
        // two can differ.
        final Application application = new Application(
            GeneratorUtils.randomString(),
            new Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomEnum(ApplicationType.class));
        // ApplicationSource takes the same two arguments as the UiSource used for drawer clicks;
        // only the source type differs.
        builder.source(new ApplicationSource(userId, application));
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        final Version version = new Version(
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            GeneratorUtils.randomPositiveInt(),
            new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt()));
        final EventTagType tags = new EventTagType(
            version,
            GeneratorUtils.randomBoolean(),
            new EventPriority(GeneratorUtils.randomInt()));
        builder.tags(tags);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The name is any randomString value and the flag an independent boolean, so the same name
        // can come out enabled on one call and disabled on the next.
        builder.experimentName(GeneratorUtils.randomString());
        builder.enabled(GeneratorUtils.randomBoolean());
        return builder.build();
    }
}
