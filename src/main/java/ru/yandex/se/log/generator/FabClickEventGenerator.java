/*
 * Produces one FabClickEvent whose every field is filled with random data from GeneratorUtils. A
 * fresh builder gets a UI source that pairs random user identifiers with a random application. It
 * then gets a time context, a tag block, a sequence number and a from string, and build turns the
 * result into the returned BaseEvent. Nothing carries over between calls apart from the Random
 * inside GeneratorUtils.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FabClickEvent;
import ru.yandex.se.log.FabClickEvent$Builder;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class FabClickEventGenerator {
    public static BaseEvent generate() {
        FabClickEvent$Builder builder = new FabClickEvent$Builder();

        // randomType builds each identifier from a fresh UUID or RandomStrings.numericId, so the
        // six ids are unrelated to one another.
        UserId userId = new UserId(GeneratorUtils.randomType(UniversalUserId.class),
                GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class),
                GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class),
                GeneratorUtils.randomType(PlatformId2.class));
        Application application = new Application(GeneratorUtils.randomString(), new Version(
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomEnum(ApplicationType.class));
        builder.source(new UiSource(userId, application));

        // The timestamp is any long, negative values included, rather than the current time, and
        // the zone is a random alphanumeric string.
        TimeContext timeContext = new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                new TimeZone(GeneratorUtils.randomString()));
        builder.timeContext(timeContext);

        // The tag version parts again stay in 0..30, while the priority may be any int, negatives
        // included.
        EventTagType eventTagType = new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils
                        .randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(
                GeneratorUtils.randomInt()));
        builder.tags(eventTagType);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.from(GeneratorUtils.randomString());

        return builder.build();
    }

}
