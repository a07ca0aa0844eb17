/*
 * Produces one MobileSearchRequestEvent from values supplied by GeneratorUtils and returns it as
 * BaseEvent. generate() builds a UserId and an Application (name, Version, ApplicationType) and
 * wraps both in an ApplicationSource. It then sets a TimeContext, EventTagType tags with their own
 * separately built Version, a sequence number and a search query string. Two independent Version
 * objects exist per event, one for the application and one for the tags. No fields are kept, so
 * each call starts fresh.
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
import ru.yandex.se.log.MobileSearchRequestEvent;
import ru.yandex.se.log.MobileSearchRequestEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MobileSearchRequestEventGenerator {

    /**
     * The result is typed as BaseEvent, so callers cast to reach accessors such as the search
     * query.
     */
    public static BaseEvent generate() {
        MobileSearchRequestEvent$Builder eventBuilder = new MobileSearchRequestEvent$Builder();
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // UserId receives the six identifier objects in constructor order.
        UserId userId = new UserId(universalUserId,yandexUserId,platformId,deviceId,flashId,platformId2);
        String name = GeneratorUtils.randomString();
        int version = GeneratorUtils.randomPositiveInt();
        int version1 = GeneratorUtils.randomPositiveInt();
        int version2 = GeneratorUtils.randomPositiveInt();
        int version3 = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionTag = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag2 = new VersionTag(versionMeta,versionTag);
        // version4 is built from version through version3 in order. For example, draws of 7, 2, 0
        // and 9 give Version(7, 2, 0, 9, versionTag2), which becomes the application's version.
        Version version4 = new Version(version,version1,version2,version3,versionTag2);
        ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(name,version4,applicationType);
        // The source is an ApplicationSource combining the user with the application, built from
        // the same kinds of parts as a UiSource in the menu generator.
        ApplicationSource applicationSource = new ApplicationSource(userId,application);
        eventBuilder.source(applicationSource);
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        TimeContext timeContext = new TimeContext(timestamp,timeZone);
        eventBuilder.timeContext(timeContext);
        int version6 = GeneratorUtils.randomPositiveInt();
        int version7 = GeneratorUtils.randomPositiveInt();
        int version8 = GeneratorUtils.randomPositiveInt();
        int version9 = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta6 = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionTag6 = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag3 = new VersionTag(versionMeta6,versionTag6);
        // version13 is built from version6 through version9 and is unrelated to the application's
        // version4. The tag version and the app version can therefore differ in every part.
        Version version13 = new Version(version6,version7,version8,version9,versionTag3);
        boolean isService = GeneratorUtils.randomBoolean();
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(version13,isService,priority);
        eventBuilder.tags(tags);
        long sequenceNumber = GeneratorUtils.randomLong();
        // The sequence number is independent of the timestamp and of any other field.
        eventBuilder.sequenceNumber(sequenceNumber);
        String searchQuery = GeneratorUtils.randomString();
        // The search query is an arbitrary generated string, with no length or content rules
        // applied here.
        eventBuilder.searchQuery(searchQuery);
        return eventBuilder.build();
    }

}
