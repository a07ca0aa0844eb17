/*
 * Builds one SearchVerticalSwitchEvent filled with random values and returns it as a BaseEvent.
 * generate() fills the same header blocks as the other generators here: application source, time
 * context, tags and sequence number. It then sets from, to and requestId as random strings and
 * picks a random VerticalSwitchReason. Each field has its own braced block ending in one setter
 * call, and build() runs once after all of them. The builder is created inside the method, so
 * calls share nothing.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.SearchVerticalSwitchEvent$Builder;
import ru.yandex.se.log.BaseEvent;

public class SearchVerticalSwitchEventGenerator {
    public static BaseEvent generate() {
        // A fresh builder per call; each block below sets exactly one field on it.
        final ru.yandex.se.log.SearchVerticalSwitchEvent$Builder eventBuilder = new ru.yandex.se.log.SearchVerticalSwitchEvent$Builder();

        // ApplicationSource source
        {
            // Six identifier parts are drawn independently with randomType and combined into the
            // UserId that identifies the source.
            final ru.yandex.se.log.UniversalUserId universalUserId = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
            final ru.yandex.se.log.YandexUserId yandexUserId = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
            final ru.yandex.se.log.PlatformId platformId = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
            final ru.yandex.se.log.DeviceId deviceId = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
            final ru.yandex.se.log.FlashId flashId = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
            final ru.yandex.se.log.PlatformId2 platformId2 = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
            final ru.yandex.se.log.UserId userId = new ru.yandex.se.log.UserId(
                    universalUserId,
                    yandexUserId,
                    platformId,
                    deviceId,
                    flashId,
                    platformId2
            );
            final String name = GeneratorUtils.randomString();
            // Version numbers come from randomPositiveInt and the tag from a random VersionMeta
            // plus a value; the tag is built first because Version needs it.
            final int versionMajor = GeneratorUtils.randomPositiveInt();
            final int versionMinor = GeneratorUtils.randomPositiveInt();
            final int versionBuild = GeneratorUtils.randomPositiveInt();
            final int versionRevision = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionMeta versionMeta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
            final int versionTagValue = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(
                    versionMeta,
                    versionTagValue
            );
            final ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(
                    versionMajor,
                    versionMinor,
                    versionBuild,
                    versionRevision,
                    versionTag
            );
            final ru.yandex.se.log.ApplicationType applicationType = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
            final ru.yandex.se.log.Application application = new ru.yandex.se.log.Application(
                    name,
                    version,
                    applicationType
            );
            // Only the outer ApplicationSource is passed to the builder; its parts exist only
            // inside this block.
            final ru.yandex.se.log.ApplicationSource source = new ru.yandex.se.log.ApplicationSource(
                    userId,
                    application
            );
            eventBuilder.source(source);
        }

        // TimeContext timeContext
        {
            // Timestamp wraps a random long and TimeZone a random string, used as drawn.
            final ru.yandex.se.log.Timestamp timestamp = new ru.yandex.se.log.Timestamp(
                    GeneratorUtils.randomLong()
            );
            final ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(
                    GeneratorUtils.randomString()
            );
            final ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(
                    timestamp,
                    timeZone
            );
            eventBuilder.timeContext(timeContext);
        }

        // EventTagType tags
        {
            // A separate Version is drawn for the tags, so it is unrelated to the application
            // version; the same local names are legal because the earlier ones went out of scope.
            final int versionMajor = GeneratorUtils.randomPositiveInt();
            final int versionMinor = GeneratorUtils.randomPositiveInt();
            final int versionBuild = GeneratorUtils.randomPositiveInt();
            final int versionRevision = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionMeta versionMeta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
            final int versionTagValue = GeneratorUtils.randomPositiveInt();
            final ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(
                    versionMeta,
                    versionTagValue
            );
            final ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(
                    versionMajor,
                    versionMinor,
                    versionBuild,
                    versionRevision,
                    versionTag
            );
            final boolean isInternal = GeneratorUtils.randomBoolean();
            // Priority wraps randomInt, while isInternal is an independent random boolean.
            final ru.yandex.se.log.EventPriority priority = new ru.yandex.se.log.EventPriority(
                    GeneratorUtils.randomInt()
            );
            final ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(
                    version,
                    isInternal,
                    priority
            );
            eventBuilder.tags(tags);
        }

        // long sequenceNumber
        {
            // The sequence number is a random long, not a per-call counter.
            final long sequenceNumber = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequenceNumber);
        }

        // String from
        {
            // from and to are separate random strings, so nothing prevents them from being equal
            // or requires either to name a real vertical.
            final String from = GeneratorUtils.randomString();
            eventBuilder.from(from);
        }

        // String to
        {
            final String to = GeneratorUtils.randomString();
            eventBuilder.to(to);
        }

        // String requestId
        {
            // requestId is a random string, so it refers to no request from any other generated
            // event.
            final String requestId = GeneratorUtils.randomString();
            eventBuilder.requestId(requestId);
        }

        // VerticalSwitchReason switchReason
        {
            // The switch reason is a random VerticalSwitchReason constant chosen without regard to
            // from and to.
            final ru.yandex.se.log.VerticalSwitchReason switchReason = GeneratorUtils.randomEnum(ru.yandex.se.log.VerticalSwitchReason.class);
            eventBuilder.switchReason(switchReason);
        }

        // The event is returned as its BaseEvent supertype.
        return eventBuilder.build();
    }
}
