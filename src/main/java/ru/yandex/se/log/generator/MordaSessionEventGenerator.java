/*
 * Creates one random MordaSessionEvent and returns it as a BaseEvent. The static generate method
 * fills a fresh builder with an ApplicationSource, a time context, event tags and a sequence
 * number. It then adds session start, end and duration values and a shown-cards string before
 * calling build. All values come from separate GeneratorUtils calls, and no state is kept between
 * calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.MordaSessionEvent$Builder;

public class MordaSessionEventGenerator {

    /**
     * The builder lives only for this call, so events from different calls share no builder state.
     */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.MordaSessionEvent$Builder builder = new ru.yandex.se.log.MordaSessionEvent$Builder();

        ru.yandex.se.log.UniversalUserId universalUserId31 = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
        ru.yandex.se.log.YandexUserId yandexUserId31 = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
        ru.yandex.se.log.PlatformId platformId31 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
        ru.yandex.se.log.DeviceId deviceId31 = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
        ru.yandex.se.log.FlashId flashId31 = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
        ru.yandex.se.log.PlatformId2 platformId231 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
        // UserId is assembled from six identifiers, each drawn separately with randomType.
        ru.yandex.se.log.UserId source31 = new ru.yandex.se.log.UserId(universalUserId31,yandexUserId31,platformId31,deviceId31,flashId31,platformId231);
        String name31 = GeneratorUtils.randomString();
        int major34 = GeneratorUtils.randomPositiveInt();
        int minor34 = GeneratorUtils.randomPositiveInt();
        int stage34 = GeneratorUtils.randomPositiveInt();
        int snapshot34 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta34 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion34 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version34 = new ru.yandex.se.log.VersionTag(versionMeta34,metaVersion34);
        // The application Version is drawn from four ints and a VersionTag of a VersionMeta
        // constant plus a meta number.
        ru.yandex.se.log.Version version332 = new ru.yandex.se.log.Version(major34,minor34,stage34,snapshot34,version34);
        ru.yandex.se.log.ApplicationType applicationType31 = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
        ru.yandex.se.log.Application application31 = new ru.yandex.se.log.Application(name31,version332,applicationType31);
        // The session event's source is an ApplicationSource holding the UserId and the
        // Application.
        builder.source(new ru.yandex.se.log.ApplicationSource(source31,application31));

        ru.yandex.se.log.Timestamp begin31 = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
        // end3 carries a TimeZone built from a random string, which joins the timestamp in the
        // TimeContext.
        ru.yandex.se.log.TimeZone end3 = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new ru.yandex.se.log.TimeContext(begin31,end3));

        int major35 = GeneratorUtils.randomPositiveInt();
        int minor35 = GeneratorUtils.randomPositiveInt();
        int stage35 = GeneratorUtils.randomPositiveInt();
        int snapshot35 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta35 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion35 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version35 = new ru.yandex.se.log.VersionTag(versionMeta35,metaVersion35);
        // The tag Version is drawn independently of the application Version above.
        ru.yandex.se.log.Version version338 = new ru.yandex.se.log.Version(major35,minor35,stage35,snapshot35,version35);
        final boolean unique31 = GeneratorUtils.randomBoolean();
        // The priority is built from randomInt, unlike the version parts, which use
        // randomPositiveInt.
        ru.yandex.se.log.EventPriority priority31 = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
        builder.tags(new ru.yandex.se.log.EventTagType(version338,unique31,priority31));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // startTimestamp, endTimestamp and sessionTime each come from a separate randomLong call.
        // The end can come out before the start, and sessionTime is not set to endTimestamp minus
        // startTimestamp.
        builder.startTimestamp(GeneratorUtils.randomLong());
        builder.endTimestamp(GeneratorUtils.randomLong());
        builder.sessionTime(GeneratorUtils.randomLong());
        // shownCards is a single random string. No list structure is built here.
        builder.shownCards(GeneratorUtils.randomString());

        // The built event is returned as a BaseEvent after every setter has run.
        return builder.build();
    }
}
