/*
 * Builds one WidgetCardStubClickEvent from randomly drawn values and returns it as a BaseEvent.
 * The static generate method assembles nested value objects from the inside out and passes each to
 * the builder before calling build. The user id comes from six random id parts, and the
 * application from a random name, version and type. A time context and a tag block follow. Nothing
 * is kept between calls, so each call yields a fresh, independent event.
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
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetCardStubClickEvent$Builder;
import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public class WidgetCardStubClickEventGenerator {
    /**
     * The source is wrapped in a UiSource, while the other widget generators here wrap the same
     * user and application in an ApplicationSource.
     */
    public static BaseEvent generate() {
        WidgetCardStubClickEvent$Builder builder = new WidgetCardStubClickEvent$Builder();

        // Each of the six id parts is drawn on its own through randomType, so the resulting user
        // id joins unrelated random values.
        UniversalUserId nestedUniversalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId nestedYandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId nestedPlatformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId nestedDeviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId nestedFlashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 nestedPlatformId2 = GeneratorUtils.randomType(PlatformId2.class);
        UserId nestedUserId = new UserId(nestedUniversalUserId,
                nestedYandexUserId,
                nestedPlatformId,
                nestedDeviceId,
                nestedFlashId,
                nestedPlatformId2);
        String nestedAppName = GeneratorUtils.randomString();
        int nestedMajor = GeneratorUtils.randomPositiveInt();
        int nestedMinor = GeneratorUtils.randomPositiveInt();
        int nestedPatch = GeneratorUtils.randomPositiveInt();
        int nestedBuild = GeneratorUtils.randomPositiveInt();
        VersionMeta nestedMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int nestedTagVersion = GeneratorUtils.randomPositiveInt();
        // The application version is built inside out: first a tag from a random meta enum and tag
        // number, then the version from four random numbers plus that tag.
        VersionTag nestedVersionTag = new VersionTag(nestedMeta,
                nestedTagVersion);
        Version nestedVersion = new Version(nestedMajor,
                nestedMinor,
                nestedPatch,
                nestedBuild,
                nestedVersionTag);
        ApplicationType nestedType = GeneratorUtils.randomEnum(ApplicationType.class);
        Application nestedApp = new Application(nestedAppName,
                nestedVersion,
                nestedType);
        builder.source(new UiSource(nestedUserId,
                nestedApp));
        // The timestamp is a random long and the zone a random string, so neither matches a real
        // clock reading or zone name.
        Timestamp nestedTimestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone nestedTimeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(nestedTimestamp,
                nestedTimeZone));
        // A second, separate version is drawn for the event tags and shares no values with the
        // application version above.
        int nested1Major = GeneratorUtils.randomPositiveInt();
        int nested1Minor = GeneratorUtils.randomPositiveInt();
        int nested1Patch = GeneratorUtils.randomPositiveInt();
        int nested1Build = GeneratorUtils.randomPositiveInt();
        VersionMeta nested1Meta = GeneratorUtils.randomEnum(VersionMeta.class);
        int nested1TagVersion = GeneratorUtils.randomPositiveInt();
        VersionTag nested1VersionTag = new VersionTag(nested1Meta,
                nested1TagVersion);
        Version nested1Version = new Version(nested1Major,
                nested1Minor,
                nested1Patch,
                nested1Build,
                nested1VersionTag);
        boolean nested1Rare = GeneratorUtils.randomBoolean();
        // The priority wraps randomInt rather than randomPositiveInt, which the version numbers
        // use.
        EventPriority nested1Priority = new EventPriority(GeneratorUtils.randomInt());
        builder.tags(new EventTagType(nested1Version,
                nested1Rare,
                nested1Priority));
        // The sequence number is drawn at random per event, so repeated calls give no ordering by
        // it.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        builder.size(GeneratorUtils.randomEnum(WidgetSize.class));
        // Scope, size and card type each come from randomEnum over their enum class.
        builder.widgetCardType(GeneratorUtils.randomEnum(WidgetCardType.class));
        // The concrete event is exposed only as BaseEvent.
        return builder.build();
    }
}
