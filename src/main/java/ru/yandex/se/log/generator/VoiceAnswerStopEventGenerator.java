/*
 * Builds one VoiceAnswerStopEvent of random values and returns it as a BaseEvent. Its source is a
 * UiSource given the same kind of random UserId and Application that the viewport generators pass
 * to ViewportSource. After the time context, tags and sequence number, it sets a scope and a stop
 * reason, each a random enum constant. It sets no request id or element id.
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
import ru.yandex.se.log.VoiceAnswerStopEvent;
import ru.yandex.se.log.VoiceAnswerStopEvent$Builder;
import ru.yandex.se.log.VoiceAnswerStopReason;
import ru.yandex.se.log.YandexUserId;

public class VoiceAnswerStopEventGenerator {
    public static BaseEvent generate() {
        VoiceAnswerStopEvent$Builder builder = new VoiceAnswerStopEvent$Builder();
        // Arguments run left to right, so the user identity draws happen before the application
        // draws; reordering them shifts which random value each field receives.
        builder.source(new UiSource(
                new UserId(
                        GeneratorUtils.randomType(UniversalUserId.class),
                        GeneratorUtils.randomType(YandexUserId.class),
                        GeneratorUtils.randomType(PlatformId.class),
                        GeneratorUtils.randomType(DeviceId.class),
                        GeneratorUtils.randomType(FlashId.class),
                        GeneratorUtils.randomType(PlatformId2.class)),
                new Application(GeneratorUtils.randomString(),
                        new Version(GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                GeneratorUtils.randomPositiveInt(),
                                new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                        GeneratorUtils.randomPositiveInt())),
                        GeneratorUtils.randomEnum(ApplicationType.class))));
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),
                    new TimeZone(GeneratorUtils.randomString())));
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),
                                GeneratorUtils.randomPositiveInt())),
                GeneratorUtils.randomBoolean(),
                new EventPriority(GeneratorUtils.randomInt())));
        // The sequence number is a random long with no tie to the timestamp above.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Scope and reason are each picked by randomEnum from their own enum class, independently,
        // so any scope can come out paired with any stop reason.
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        builder.reason(GeneratorUtils.randomEnum(VoiceAnswerStopReason.class));
        return builder.build();
    }
}
