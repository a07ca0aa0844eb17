/*
 * Produces one MenuShownEvent from values supplied by GeneratorUtils and returns it as BaseEvent.
 * Its source is a UiSource that joins a UserId with an Application, which has a name, a Version
 * and an ApplicationType. generate() builds two separate Version objects: one describes the
 * application and the other goes into EventTagType. A TimeContext and a sequence number complete
 * the builder. The class keeps no fields, so every call builds a fresh, independent event.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MenuShownEvent;
import ru.yandex.se.log.MenuShownEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MenuShownEventGenerator {

    /**
     * Callers receive the BaseEvent type and must cast to reach MenuShownEvent-specific members.
     */
    public static BaseEvent generate() {
        MenuShownEvent$Builder eventBuilder = new MenuShownEvent$Builder();
        UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // The six identifier objects go into UserId in the constructor's positional order.
        UserId userId = new UserId(universalUserId,yandexUserId,platformId,deviceId,flashId,platformId2);
        String name = GeneratorUtils.randomString();
        int version = GeneratorUtils.randomPositiveInt();
        int version1 = GeneratorUtils.randomPositiveInt();
        int version2 = GeneratorUtils.randomPositiveInt();
        int version3 = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionTag = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag2 = new VersionTag(versionMeta,versionTag);
        // version4 is the application's version, built from version through version3 in order. For
        // example, draws of 2, 0, 1 and 5 give Version(2, 0, 1, 5, versionTag2).
        Version version4 = new Version(version,version1,version2,version3,versionTag2);
        ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
        // Application takes its name, version and type positionally, and the name is an arbitrary
        // generated string.
        Application application = new Application(name,version4,applicationType);
        // UiSource ties the user to the application, so this event's source carries both identity
        // and app data.
        UiSource uiSource = new UiSource(userId,application);
        eventBuilder.source(uiSource);
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        TimeContext timeContext = new TimeContext(timestamp,timeZone);
        eventBuilder.timeContext(timeContext);
        int version5 = GeneratorUtils.randomPositiveInt();
        int version6 = GeneratorUtils.randomPositiveInt();
        int version7 = GeneratorUtils.randomPositiveInt();
        int version8 = GeneratorUtils.randomPositiveInt();
        VersionMeta versionMeta5 = GeneratorUtils.randomEnum(VersionMeta.class);
        int versionTag5 = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag3 = new VersionTag(versionMeta5,versionTag5);
        // version9 is built from version5 through version8 and is distinct from the application's
        // version4. The tag version and the app version are therefore not expected to be equal.
        Version version9 = new Version(version5,version6,version7,version8,versionTag3);
        boolean isService = GeneratorUtils.randomBoolean();
        EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType tags = new EventTagType(version9,isService,priority);
        eventBuilder.tags(tags);
        long sequenceNumber = GeneratorUtils.randomLong();
        // The sequence number is drawn on its own and has no relation to the timestamp set above.
        eventBuilder.sequenceNumber(sequenceNumber);
        return eventBuilder.build();
    }

}
