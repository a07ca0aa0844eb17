/*
 * Builds one SearchAppSettingsEventV450 filled with values from the GeneratorUtils random helpers
 * and returns it typed as a BaseEvent. The single static method creates a builder and sets the
 * source, time context and tags, which the other generators here also set. It then adds a sequence
 * number and eight boolean setting flags, and calls build last. No state is kept between calls, so
 * each call draws fresh values and yields a new event.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SearchAppSettingsEventV450;
import ru.yandex.se.log.SearchAppSettingsEventV450$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchAppSettingsEventV450Generator {
    public static BaseEvent generate() {
        SearchAppSettingsEventV450$Builder builder = new SearchAppSettingsEventV450$Builder();
        // Each of the six id parts comes from its own randomType call, so the parts of one user id
        // need not relate to each other. The user id is paired with the application below to form
        // an ApplicationSource.
        UserId source_userId = new UserId(GeneratorUtils.randomType(UniversalUserId.class), GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class), GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class), GeneratorUtils.randomType(PlatformId2.class));
        Application source_application = new Application(GeneratorUtils.randomString(), new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())), GeneratorUtils.randomEnum(ApplicationType.class));
        builder.source(new ApplicationSource(source_userId, source_application));
        
        // Timestamp and time zone are drawn separately, so the zone string has no connection to
        // the timestamp.
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()), new TimeZone(GeneratorUtils.randomString())));
        
        // The tag version is a fresh draw, separate from the application version above, so the two
        // versions generally differ.
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(GeneratorUtils.randomInt())));
        
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Each flag here is its own randomBoolean draw, so any mix of enabled and disabled
        // settings can appear in one event.
        builder.saveHistory(GeneratorUtils.randomBoolean());
        builder.searchBarEnabled(GeneratorUtils.randomBoolean());
        builder.reportWeather(GeneratorUtils.randomBoolean());
        builder.reportTraffic(GeneratorUtils.randomBoolean());
        builder.reportRates(GeneratorUtils.randomBoolean());
        builder.collectUserData(GeneratorUtils.randomBoolean());
        builder.reportInputSuggest(GeneratorUtils.randomBoolean());
        builder.reportLockNotification(GeneratorUtils.randomBoolean());
        return builder.build();
    }

}
