/*
 * Generates one MordaRequestStatsEvent with random contents and returns it as a BaseEvent.
 * generate first sets the common header: an ApplicationSource, a time context, tags and a sequence
 * number. It then sets eight timing longs, three enum-valued fields and a card class name. Every
 * value is an independent GeneratorUtils draw, and the method ends with build.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.MordaRequestStatsEvent$Builder;

public class MordaRequestStatsEventGenerator {

    /**
     * A new builder per call keeps calls independent of one another.
     */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.MordaRequestStatsEvent$Builder builder = new ru.yandex.se.log.MordaRequestStatsEvent$Builder();

        ru.yandex.se.log.UniversalUserId universalUserId30 = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
        ru.yandex.se.log.YandexUserId yandexUserId30 = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
        ru.yandex.se.log.PlatformId platformId30 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
        ru.yandex.se.log.DeviceId deviceId30 = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
        ru.yandex.se.log.FlashId flashId30 = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
        ru.yandex.se.log.PlatformId2 platformId230 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
        // The six identifier parts are each drawn by class with randomType and passed to the
        // UserId constructor in this order.
        ru.yandex.se.log.UserId source30 = new ru.yandex.se.log.UserId(universalUserId30,yandexUserId30,platformId30,deviceId30,flashId30,platformId230);
        String name30 = GeneratorUtils.randomString();
        int major32 = GeneratorUtils.randomPositiveInt();
        int minor32 = GeneratorUtils.randomPositiveInt();
        int stage32 = GeneratorUtils.randomPositiveInt();
        int snapshot32 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta32 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion32 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version32 = new ru.yandex.se.log.VersionTag(versionMeta32,metaVersion32);
        // The application Version uses major, minor, stage and snapshot ints plus a VersionTag.
        ru.yandex.se.log.Version version324 = new ru.yandex.se.log.Version(major32,minor32,stage32,snapshot32,version32);
        ru.yandex.se.log.ApplicationType applicationType30 = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
        ru.yandex.se.log.Application application30 = new ru.yandex.se.log.Application(name30,version324,applicationType30);
        // The source is an ApplicationSource pairing the UserId with the Application.
        builder.source(new ru.yandex.se.log.ApplicationSource(source30,application30));

        ru.yandex.se.log.Timestamp begin30 = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
        // end2 is a TimeZone, not an end time. The time context holds one timestamp and a zone.
        ru.yandex.se.log.TimeZone end2 = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new ru.yandex.se.log.TimeContext(begin30,end2));

        int major33 = GeneratorUtils.randomPositiveInt();
        int minor33 = GeneratorUtils.randomPositiveInt();
        int stage33 = GeneratorUtils.randomPositiveInt();
        int snapshot33 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta33 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion33 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version33 = new ru.yandex.se.log.VersionTag(versionMeta33,metaVersion33);
        // The tag Version is drawn anew, so it is unrelated to the application Version built
        // above.
        ru.yandex.se.log.Version version330 = new ru.yandex.se.log.Version(major33,minor33,stage33,snapshot33,version33);
        final boolean unique30 = GeneratorUtils.randomBoolean();
        // EventPriority takes a randomInt value, not a randomPositiveInt one.
        ru.yandex.se.log.EventPriority priority30 = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
        builder.tags(new ru.yandex.se.log.EventTagType(version330,unique30,priority30));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Each timing field below gets its own randomLong call. No ordering is imposed, so
        // requestStartedTime may come out larger than responseFinishedTime, and totalTime is not
        // computed from the other times.
        builder.totalTime(GeneratorUtils.randomLong());
        builder.requestStartedTime(GeneratorUtils.randomLong());
        builder.responseStartedTime(GeneratorUtils.randomLong());
        builder.responseFinishedTime(GeneratorUtils.randomLong());
        builder.responseParseStartedTime(GeneratorUtils.randomLong());
        builder.responseParseFinishedTime(GeneratorUtils.randomLong());
        builder.requiredImagesLoadedTime(GeneratorUtils.randomLong());
        builder.allImagesLoadedTime(GeneratorUtils.randomLong());
        // connection, state and launchType are each a constant picked by randomEnum from its own
        // enum type.
        builder.connection(GeneratorUtils.randomEnum(ru.yandex.se.log.NetworkConnectionType.class));
        builder.state(GeneratorUtils.randomEnum(ru.yandex.se.log.MordaRequestState.class));
        builder.launchType(GeneratorUtils.randomEnum(ru.yandex.se.log.MordaLaunchType.class));
        // cardClassName is set from randomString, with no class-name format applied here.
        builder.cardClassName(GeneratorUtils.randomString());

        // The result of build is returned as a BaseEvent after all fields are set.
        return builder.build();
    }
}
