/*
 * Builds one SearchEvent with random contents and returns it as a BaseEvent. A new builder gets a
 * SearchSource made of a random user id and application, a random time context, random tags and a
 * random sequence number, and build then produces the event. Nothing is shared between calls, so
 * each call returns a separately drawn event.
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
import ru.yandex.se.log.SearchEvent;
import ru.yandex.se.log.SearchEvent$Builder;
import ru.yandex.se.log.SearchSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchEventGenerator {
    public static BaseEvent generate() {
        SearchEvent$Builder builder = new SearchEvent$Builder();
        UserId source_userId = new UserId(GeneratorUtils.randomType(UniversalUserId.class), GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class), GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class), GeneratorUtils.randomType(PlatformId2.class));
        Application source_application = new Application(GeneratorUtils.randomString(), new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())), GeneratorUtils.randomEnum(ApplicationType.class));
        // The source here is a SearchSource, whereas the settings-event generator wraps a user id
        // and application built the same way in an ApplicationSource.
        builder.source(new SearchSource(source_userId, source_application));
        
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()), new TimeZone(GeneratorUtils.randomString())));
        
        // The priority uses randomInt rather than randomPositiveInt, unlike the version numbers
        // beside it.
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(GeneratorUtils.randomInt())));
        
        // The sequence number is a random long, not a counter, so successive calls get unrelated
        // numbers with no order between them.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        return builder.build();
    }

}
