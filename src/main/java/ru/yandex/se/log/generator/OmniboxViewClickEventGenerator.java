/*
 * Produces a single OmniboxViewClickEvent filled with random values and returns it as a BaseEvent.
 * It follows the same sequence as the swipe generator. User identifiers become a UserId and
 * version parts become an Application, which together form the UiSource. A timestamp and zone form
 * the time context, and a second, independently drawn version forms the tags with a dashboard flag
 * and priority. After the sequence number and scope, it adds an OmniboxViewType before building.
 * Each call starts from a new builder and keeps nothing afterwards.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.OmniboxViewClickEvent;
import ru.yandex.se.log.OmniboxViewClickEvent$Builder;
import ru.yandex.se.log.OmniboxViewType;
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
import ru.yandex.se.log.YandexUserId;

public class OmniboxViewClickEventGenerator {
    public static BaseEvent generate() {
        OmniboxViewClickEvent$Builder builder = new OmniboxViewClickEvent$Builder();
        UniversalUserId uuid = GeneratorUtils.randomType(UniversalUserId.class);
        YandexUserId yandexuid = GeneratorUtils.randomType(YandexUserId.class);
        PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        // UserId takes its six parts by position; reordering these locals against the constructor
        // would mix identifier kinds without a compile error where types coincide.
        UserId userId = new UserId(uuid, yandexuid, platformId, deviceId, flashId, platformId2);
        String name = GeneratorUtils.randomString();
        int mayor = GeneratorUtils.randomPositiveInt();
        int minor = GeneratorUtils.randomPositiveInt();
        int build = GeneratorUtils.randomPositiveInt();
        int patch = GeneratorUtils.randomPositiveInt();
        VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        int tagBuild = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(meta, tagBuild);
        // The four ints are positional and same-typed, so their order here alone decides which
        // becomes major, minor, build and patch.
        Version version = new Version(mayor, minor, build, patch, versionTag);
        ApplicationType type = GeneratorUtils.randomEnum(ApplicationType.class);
        Application application = new Application(name, version, type);
        // The source pairs who acted (userId) with which application emitted the event; both must
        // be complete before this call because they are passed already built.
        builder.source(new UiSource(userId, application));
        Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        int backportMayor = GeneratorUtils.randomPositiveInt();
        int backportMinor = GeneratorUtils.randomPositiveInt();
        int backportBuild = GeneratorUtils.randomPositiveInt();
        int backportPatch = GeneratorUtils.randomPositiveInt();
        VersionMeta backportMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        int backportTagBuild = GeneratorUtils.randomPositiveInt();
        VersionTag backportVersionTag = new VersionTag(backportMeta, backportTagBuild);
        // This backport version draws its own numbers and meta, so it generally differs from the
        // application version above.
        Version backportVersion = new Version(backportMayor, backportMinor, backportBuild, backportPatch,
                backportVersionTag);
        boolean dashboard = GeneratorUtils.randomBoolean();
        // Priority uses randomInt, not randomPositiveInt, so it may fall outside the range used
        // for the version fields.
        EventPriority eventPriorityTag = new EventPriority(GeneratorUtils.randomInt());
        builder.tags(new EventTagType(backportVersion, dashboard, eventPriorityTag));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        // The view is the field that sets this event apart from the swipe event; it is one
        // constant of OmniboxViewType chosen by randomEnum.
        builder.view(GeneratorUtils.randomEnum(OmniboxViewType.class));
        // A single build per builder; the result is assignable to BaseEvent, which is the type
        // callers receive.
        BaseEvent event = builder.build();
        return event;
    }
}
