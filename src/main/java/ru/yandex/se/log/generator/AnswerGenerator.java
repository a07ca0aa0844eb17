/*
 * Generates one Answer event that combines a request id, user id, experiment, service key, server
 * version and answer payload. The static generate method fills a new builder in a fixed sequence:
 * a ServerSource built with no arguments, the time context, the tag metadata, and then the
 * answer-specific fields. It then builds the event. Every value comes from GeneratorUtils, and
 * each call shares nothing with earlier ones.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Answer;
import ru.yandex.se.log.Answer$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.ValidatedExperiment;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields, and its only member is the static factory below.
 */
public class AnswerGenerator {
    public static BaseEvent generate() {
        // Each call starts from a fresh builder, which is consumed once by build at the end.
        final Answer$Builder event = new Answer$Builder();

        // ServerSource
        final ServerSource source = new ServerSource();
        // ServerSource gets no constructor arguments, so no random value reaches the source.
        // Unlike the application and device sources elsewhere in this package, the user id is set
        // on the event itself further down.
        event.source(source);

        // EventMetadata.time_context.timestamp
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        // EventMetadata.time_context.timezone
        final TimeZone timezone = new TimeZone(GeneratorUtils.randomString());
        // EventMetadata.time_context
        final TimeContext context = new TimeContext(timestamp, timezone);
        // Timestamp and timezone are random values, not the current time or a real zone name.
        event.timeContext(context);

        // EventMetadata.tags.format_version.four_number_version
        final int formatMajor = GeneratorUtils.randomPositiveInt();
        // The format version parts are independent draws; nothing makes them ascend or stay below
        // any bound relative to one another.
        final int formatMinor = GeneratorUtils.randomPositiveInt();
        final int formatHotfix = GeneratorUtils.randomPositiveInt();
        final int formatBuild = GeneratorUtils.randomPositiveInt();
        // EventMetadata.tags.format_version.version_tag
        final VersionMeta formatMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int formatVersion = GeneratorUtils.randomPositiveInt();
        // The meta enum and the tag number are drawn separately from each other and from the four
        // parts.
        final VersionTag formatVersionTag = new VersionTag(formatMeta, formatVersion);
        // EventMetadata.tags.format_version
        final Version formatVersionV = new Version(formatMajor, formatMinor, formatHotfix, formatBuild, formatVersionTag);
        // EventMetadata.tags.is_core
        final boolean isCore = GeneratorUtils.randomBoolean();
        // EventMetadata.tags.priority
        final EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        // EventMetadata.tags
        final EventTagType eventTags = new EventTagType(formatVersionV, isCore, priority);
        // The priority comes from randomInt rather than randomPositiveInt, so its sign is not
        // restricted by this code.
        event.tags(eventTags);

        // Answer.request_id
        final RequestId requestId = new RequestId(GeneratorUtils.randomString());
        // The request id wraps a random string, so it does not link this answer to any other
        // generated event.
        event.requestId(requestId);

        // Answer.user_id
        final UserId userId = new UserId(GeneratorUtils.<UniversalUserId>randomType(UniversalUserId.class),
                GeneratorUtils.<YandexUserId>randomType(YandexUserId.class),
                GeneratorUtils.<PlatformId>randomType(PlatformId.class),
                GeneratorUtils.<DeviceId>randomType(DeviceId.class),
                GeneratorUtils.<FlashId>randomType(FlashId.class),
                GeneratorUtils.<PlatformId2>randomType(PlatformId2.class));
        // The user id is assembled from the same six identifier types used for source user ids in
        // the other generators, with randomType given each class to produce.
        event.userId(userId);

        // Answer.experiment.experiment_id
        final long experimentId = GeneratorUtils.randomPositiveLong();
        // Answer.experiment.subexperiment_id
        final long subexperimentId = GeneratorUtils.randomPositiveLong();
        // Answer.experiment.is_tested
        final boolean isTested = GeneratorUtils.randomBoolean();
        // Answer.experiment
        final ValidatedExperiment experiment = new ValidatedExperiment(experimentId, subexperimentId, isTested);
        // The experiment and subexperiment ids come from separate randomPositiveLong calls, so a
        // subexperiment is not tied to its experiment, and isTested is drawn apart from both.
        event.experiment(experiment);

        // Answer.service_key
        event.serviceKey(GeneratorUtils.randomEnum(ServiceKey.class));

        // Answer.server_version.four_number_version
        final int major = GeneratorUtils.randomPositiveInt();
        // The server version uses its own draws, separate from the format version above, so the
        // two Version objects do not agree.
        final int minor = GeneratorUtils.randomPositiveInt();
        final int hotfix = GeneratorUtils.randomPositiveInt();
        final int build = GeneratorUtils.randomPositiveInt();
        // Answer.server_version.version_tag
        final VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int version = GeneratorUtils.randomPositiveInt();
        // As with the format version, the tag's meta and number bear no relation to the four
        // version parts.
        final VersionTag versionTag = new VersionTag(meta, version);
        // Answer.server_version
        final Version serverVersion = new Version(major, minor, hotfix, build, versionTag);
        event.serverVersion(serverVersion);

        // Answer.answer
        final JsonedString answer = GeneratorUtils.randomType(JsonedString.class);
        // The payload comes from randomType for JsonedString rather than being assembled here, so
        // its content is whatever randomType produces for that class.
        event.answer(answer);

        // The event is returned as BaseEvent, the common return type of every generator in this
        // package.
        return event.build();
    }
}
