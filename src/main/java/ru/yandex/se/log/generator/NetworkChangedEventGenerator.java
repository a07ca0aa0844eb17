/*
 * Builds one random NetworkChangedEvent as a BaseEvent. It is the simplest generator here: its
 * source is a SysSource wrapping only a UserId, with no Application or application Version drawn.
 * The method then sets the time context, tags, sequence number and a network enum, and calls
 * build.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.NetworkChangedEvent$Builder;

public class NetworkChangedEventGenerator {

    /**
     * A fresh builder per call keeps each generated event separate.
     */
    public static ru.yandex.se.log.BaseEvent generate() {
        ru.yandex.se.log.NetworkChangedEvent$Builder builder = new ru.yandex.se.log.NetworkChangedEvent$Builder();

        ru.yandex.se.log.UniversalUserId universalUserId32 = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
        ru.yandex.se.log.YandexUserId yandexUserId32 = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
        ru.yandex.se.log.PlatformId platformId32 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
        ru.yandex.se.log.DeviceId deviceId32 = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
        ru.yandex.se.log.FlashId flashId32 = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
        ru.yandex.se.log.PlatformId2 platformId232 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
        // The six identifier parts are each drawn by class and combined into the UserId.
        ru.yandex.se.log.UserId source32 = new ru.yandex.se.log.UserId(universalUserId32,yandexUserId32,platformId32,deviceId32,flashId32,platformId232);
        // SysSource takes just the UserId, so this event carries no application name, version or
        // type.
        builder.source(new ru.yandex.se.log.SysSource(source32));

        ru.yandex.se.log.Timestamp begin32 = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
        // end4 is a TimeZone from a random string that pairs with the random timestamp.
        ru.yandex.se.log.TimeZone end4 = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new ru.yandex.se.log.TimeContext(begin32,end4));

        int major36 = GeneratorUtils.randomPositiveInt();
        int minor36 = GeneratorUtils.randomPositiveInt();
        int stage36 = GeneratorUtils.randomPositiveInt();
        int snapshot36 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionMeta versionMeta36 = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
        int metaVersion36 = GeneratorUtils.randomPositiveInt();
        ru.yandex.se.log.VersionTag version36 = new ru.yandex.se.log.VersionTag(versionMeta36,metaVersion36);
        // This Version is the only one drawn in this method, and it is used solely inside the
        // tags.
        ru.yandex.se.log.Version version340 = new ru.yandex.se.log.Version(major36,minor36,stage36,snapshot36,version36);
        final boolean unique32 = GeneratorUtils.randomBoolean();
        // Priority comes from randomInt, not randomPositiveInt.
        ru.yandex.se.log.EventPriority priority32 = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
        builder.tags(new ru.yandex.se.log.EventTagType(version340,unique32,priority32));

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // network is a NetworkConnectionType constant chosen by randomEnum, the same enum used for
        // the connection field of the request-stats event.
        builder.network(GeneratorUtils.randomEnum(ru.yandex.se.log.NetworkConnectionType.class));

        // build is called last, and its result is returned as a BaseEvent.
        return builder.build();
    }
}
