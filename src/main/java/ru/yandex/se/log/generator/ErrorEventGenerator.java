/*
 * Builds one ErrorEvent from GeneratorUtils values. Unlike the client-side generators, its source
 * is a ServerSource made with no arguments. The user id is set on the builder directly, after the
 * request id, rather than inside the source. The time context and tags are built as elsewhere, and
 * a random message string completes the event before build.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorEvent;
import ru.yandex.se.log.ErrorEvent$Builder;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class ErrorEventGenerator {
    public static BaseEvent generate() {
        final ErrorEvent$Builder builder = new ErrorEvent$Builder();
        // ServerSource takes nothing from GeneratorUtils, so the source is the same shape on every
        // call.
        builder.source(new ServerSource());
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
        // The request id wraps one randomString draw; no link is made between it and the user id
        // or message.
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        final UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        // The user id is built here, after the request id, so its six draws follow those of the
        // tags and request id in call order.
        builder.userId(userId);
        builder.message(GeneratorUtils.randomString());
        return builder.build();
    }
}
