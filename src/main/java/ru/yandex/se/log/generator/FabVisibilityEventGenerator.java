/*
 * Produces one FabVisibilityEvent from random data supplied by GeneratorUtils. The builder
 * receives an application source made of random user identifiers and a random application, a time
 * context, a tag block and a sequence number. It also gets a random ScopeType constant and a
 * coin-flip visibility flag, and build returns it as a BaseEvent. Each call is independent, and
 * only the shared Random in GeneratorUtils carries over.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FabVisibilityEvent;
import ru.yandex.se.log.FabVisibilityEvent$Builder;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class FabVisibilityEventGenerator {
    public static BaseEvent generate() {
        FabVisibilityEvent$Builder builder = new FabVisibilityEvent$Builder();

        // The six identifiers are generated independently, so none shares a UUID with another.
        UserId userId = new UserId(GeneratorUtils.randomType(UniversalUserId.class),
                GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class),
                GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class),
                GeneratorUtils.randomType(PlatformId2.class));
        // Application version parts lie in 0..30 because they come from randomPositiveInt.
        Application application = new Application(GeneratorUtils.randomString(), new Version(
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomEnum(ApplicationType.class));
        builder.source(new ApplicationSource(userId, application));

        // The timestamp gets an arbitrary long that may be negative, so it does not follow the
        // current clock.
        TimeContext timeContext = new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                new TimeZone(GeneratorUtils.randomString()));
        builder.timeContext(timeContext);

        // Priority spans the whole int range, while the tag version parts stay in 0..30.
        EventTagType eventTagType = new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils
                        .randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(
                GeneratorUtils.randomInt()));
        builder.tags(eventTagType);
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Scope is chosen uniformly among ScopeType's constants, and an enum with none would make
        // randomEnum throw.
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        builder.visible(GeneratorUtils.randomBoolean());

        return builder.build();
    }

}
