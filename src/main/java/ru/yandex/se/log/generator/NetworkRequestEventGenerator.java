/*
 * Generates one random NetworkRequestEvent and returns it as a BaseEvent. generate fills a new
 * builder with an ApplicationSource, a time context, tags and a sequence number, all drawn through
 * GeneratorUtils. It adds a url string and then calls build. Two separate Version objects are
 * drawn, one for the application and one for the tags, and nothing ties them together.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.NetworkRequestEvent$Builder;

public class NetworkRequestEventGenerator {

    /**
     * The builder is created per call, so no partly built event carries over between calls.
     */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.NetworkRequestEvent$Builder builder = new ru.yandex.se.log.NetworkRequestEvent$Builder();

        ru.yandex.se.log.UniversalUserId universalUserId33 = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
        ru.yandex.se.log.YandexUserId yandexUserId33 = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
        ru.yandex.se.log.PlatformId platformId33 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
        ru.yandex.se.log.DeviceId deviceId33 = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
        ru.yandex.se.log.FlashId flashId33 = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
        ru.yandex.se.log.PlatformId2 platformId233 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
        // UserId is built from six identifiers, each obtained by its own randomType call keyed by
        // class.
        ru.yandex.se.log.UserId source33 = new ru.yandex.se.log.UserId(universalUserId33,yandexUserId33,platformId33,deviceId33,flashId33,platformId233);
        String name33 = GeneratorUtils.randomString();
        int major37 = GeneratorUtils.randomPositiveInt();
        int minor37 = GeneratorUtils.randomPositiveInt();
        int stage37 = GeneratorUtils.randomPositiveInt();
        int snapshot37 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta37 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion37 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version37 = new ru.yandex.se.log.VersionTag(versionMeta37,metaVersion37);
        // The application Version combines four ints with a VersionTag made of a VersionMeta
        // constant and a meta number.
        ru.yandex.se.log.Version version342 = new ru.yandex.se.log.Version(major37,minor37,stage37,snapshot37,version37);
        ru.yandex.se.log.ApplicationType applicationType33 = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
        ru.yandex.se.log.Application application33 = new ru.yandex.se.log.Application(name33,version342,applicationType33);
        // The source is an ApplicationSource pairing the UserId and the Application.
        builder.source(new ru.yandex.se.log.ApplicationSource(source33,application33));

        ru.yandex.se.log.Timestamp begin33 = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
        // end5 holds a TimeZone made from a random string, not a second timestamp.
        ru.yandex.se.log.TimeZone end5 = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new ru.yandex.se.log.TimeContext(begin33,end5));

        int major38 = GeneratorUtils.randomPositiveInt();
        int minor38 = GeneratorUtils.randomPositiveInt();
        int stage38 = GeneratorUtils.randomPositiveInt();
        int snapshot38 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta38 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion38 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version38 = new ru.yandex.se.log.VersionTag(versionMeta38,metaVersion38);
        // The tag Version is drawn separately and can differ from the application Version.
        ru.yandex.se.log.Version version348 = new ru.yandex.se.log.Version(major38,minor38,stage38,snapshot38,version38);
        final boolean unique33 = GeneratorUtils.randomBoolean();
        // EventPriority wraps a randomInt value.
        ru.yandex.se.log.EventPriority priority33 = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
        builder.tags(new ru.yandex.se.log.EventTagType(version348,unique33,priority33));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // url is set from randomString, with no URL syntax applied here.
        builder.url(GeneratorUtils.randomString());

        // The built event is returned as a BaseEvent once every setter has run.
        return builder.build();
    }
}
