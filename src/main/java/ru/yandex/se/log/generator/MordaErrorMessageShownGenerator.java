/*
 * Builds one MordaErrorMessageShown event filled with random values and returns it as a BaseEvent.
 * The single static generate method creates a fresh builder and sets, in turn, the source, time
 * context, tags, sequence number and message, each built from GeneratorUtils draws. It finishes
 * with build. No builder or other state is kept between calls, so each call yields a separate
 * event.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.MordaErrorMessageShown$Builder;

public class MordaErrorMessageShownGenerator {

    /**
     * Each call makes its own local builder, so repeated calls never share a partly filled
     * builder.
     */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.MordaErrorMessageShown$Builder builder = new ru.yandex.se.log.MordaErrorMessageShown$Builder();

        // The six identifier parts are each drawn separately with randomType, keyed by class, and
        // then combined into one UserId. No part is derived from another.
        ru.yandex.se.log.UniversalUserId universalUserId28 = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
        ru.yandex.se.log.YandexUserId yandexUserId28 = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
        ru.yandex.se.log.PlatformId platformId28 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
        ru.yandex.se.log.DeviceId deviceId28 = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
        ru.yandex.se.log.FlashId flashId28 = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
        ru.yandex.se.log.PlatformId2 platformId228 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
        ru.yandex.se.log.UserId source28 = new ru.yandex.se.log.UserId(universalUserId28,yandexUserId28,platformId28,deviceId28,flashId28,platformId228);
        String name28 = GeneratorUtils.randomString();
        int major28 = GeneratorUtils.randomPositiveInt();
        int minor28 = GeneratorUtils.randomPositiveInt();
        int stage28 = GeneratorUtils.randomPositiveInt();
        int snapshot28 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta28 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion28 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version28 = new ru.yandex.se.log.VersionTag(versionMeta28,metaVersion28);
        // This Version describes the application. It is drawn independently of the tag Version
        // built further down, and nothing here makes the two match.
        ru.yandex.se.log.Version version308 = new ru.yandex.se.log.Version(major28,minor28,stage28,snapshot28,version28);
        ru.yandex.se.log.ApplicationType applicationType28 = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
        ru.yandex.se.log.Application application28 = new ru.yandex.se.log.Application(name28,version308,applicationType28);
        // The source is an ApplicationSource, which pairs the UserId with the Application record
        // of name, version and type.
        builder.source(new ru.yandex.se.log.ApplicationSource(source28,application28));

        ru.yandex.se.log.Timestamp begin28 = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
        // The variable named end holds a TimeZone made from a random string, not a second
        // timestamp. The TimeContext therefore has one instant plus a zone.
        ru.yandex.se.log.TimeZone end = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new ru.yandex.se.log.TimeContext(begin28,end));

        int major29 = GeneratorUtils.randomPositiveInt();
        int minor29 = GeneratorUtils.randomPositiveInt();
        int stage29 = GeneratorUtils.randomPositiveInt();
        int snapshot29 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta29 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion29 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version29 = new ru.yandex.se.log.VersionTag(versionMeta29,metaVersion29);
        ru.yandex.se.log.Version version314 = new ru.yandex.se.log.Version(major29,minor29,stage29,snapshot29,version29);
        final boolean unique28 = GeneratorUtils.randomBoolean();
        // Priority wraps a value from randomInt, while every version number above comes from
        // randomPositiveInt.
        ru.yandex.se.log.EventPriority priority28 = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
        // The tags hold their own Version, the unique flag and the priority, all drawn fresh for
        // this event.
        builder.tags(new ru.yandex.se.log.EventTagType(version314,unique28,priority28));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // The message is a constant picked by randomEnum from MordaErrorMessageType. It is the one
        // field set here beyond the common source, time, tags and sequence number.
        builder.message(GeneratorUtils.randomEnum(ru.yandex.se.log.MordaErrorMessageType.class));

        // build runs only after all setters above have been called, and its result is returned
        // under the common BaseEvent type.
        return builder.build();
    }
}
