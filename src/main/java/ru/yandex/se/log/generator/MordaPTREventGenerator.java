/*
 * Produces one random MordaPTREvent as a BaseEvent through a single static generate method. The
 * method fills a fresh builder with a UiSource, a time context, event tags, a sequence number and
 * a scope, drawing every value from GeneratorUtils. It then calls build. Nothing persists between
 * calls.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.MordaPTREvent$Builder;

public class MordaPTREventGenerator {

    /**
     * The builder is local to the call, so each invocation starts from an empty builder.
     */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.MordaPTREvent$Builder builder = new ru.yandex.se.log.MordaPTREvent$Builder();

        ru.yandex.se.log.UniversalUserId universalUserId29 = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
        ru.yandex.se.log.YandexUserId yandexUserId29 = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
        ru.yandex.se.log.PlatformId platformId29 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
        ru.yandex.se.log.DeviceId deviceId29 = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
        ru.yandex.se.log.FlashId flashId29 = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
        ru.yandex.se.log.PlatformId2 platformId229 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
        // The UserId combines six identifier objects, each obtained by its own randomType call.
        ru.yandex.se.log.UserId source29 = new ru.yandex.se.log.UserId(universalUserId29,yandexUserId29,platformId29,deviceId29,flashId29,platformId229);
        String name29 = GeneratorUtils.randomString();
        int major30 = GeneratorUtils.randomPositiveInt();
        int minor30 = GeneratorUtils.randomPositiveInt();
        int stage30 = GeneratorUtils.randomPositiveInt();
        int snapshot30 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta30 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion30 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version30 = new ru.yandex.se.log.VersionTag(versionMeta30,metaVersion30);
        // The application Version is assembled from four int parts plus a VersionTag of a
        // VersionMeta constant and a meta number.
        ru.yandex.se.log.Version version316 = new ru.yandex.se.log.Version(major30,minor30,stage30,snapshot30,version30);
        ru.yandex.se.log.ApplicationType applicationType29 = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
        ru.yandex.se.log.Application application29 = new ru.yandex.se.log.Application(name29,version316,applicationType29);
        // Unlike the other generators here that use ApplicationSource, this event's source is a
        // UiSource built from the same UserId and Application pair.
        builder.source(new ru.yandex.se.log.UiSource(source29,application29));

        ru.yandex.se.log.Timestamp begin29 = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
        // end1 is a TimeZone from a random string, paired with the random timestamp to form the
        // TimeContext.
        ru.yandex.se.log.TimeZone end1 = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new ru.yandex.se.log.TimeContext(begin29,end1));

        int major31 = GeneratorUtils.randomPositiveInt();
        int minor31 = GeneratorUtils.randomPositiveInt();
        int stage31 = GeneratorUtils.randomPositiveInt();
        int snapshot31 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta31 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion31 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version31 = new ru.yandex.se.log.VersionTag(versionMeta31,metaVersion31);
        // This second Version feeds only the tags. Its values are drawn separately from the
        // application Version above.
        ru.yandex.se.log.Version version322 = new ru.yandex.se.log.Version(major31,minor31,stage31,snapshot31,version31);
        final boolean unique29 = GeneratorUtils.randomBoolean();
        // The priority value comes from randomInt rather than randomPositiveInt.
        ru.yandex.se.log.EventPriority priority29 = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
        builder.tags(new ru.yandex.se.log.EventTagType(version322,unique29,priority29));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The scope is one ScopeType constant chosen by randomEnum. It is this event's only field
        // besides the shared header fields.
        builder.scope(GeneratorUtils.randomEnum(ru.yandex.se.log.ScopeType.class));

        // The built event is returned as a BaseEvent once every setter has run.
        return builder.build();
    }
}
