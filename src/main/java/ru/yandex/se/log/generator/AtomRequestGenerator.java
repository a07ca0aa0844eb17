/*
 * Builds one AtomRequest event from generated values and returns it typed as BaseEvent. Each call
 * to generate() makes a fresh builder and fills it in a fixed order: a server source, a time
 * context, event tags, a request id and UserId, a service key, an AccessEntry describing the HTTP
 * exchange, and then the search-tuning fields. Every drawn value comes from a GeneratorUtils call,
 * and the sub-objects are nested before they are handed to the builder. build() runs only after
 * all setters, so the returned event holds every field set here.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.AtomRequest;
import ru.yandex.se.log.AtomRequest$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.URI;
import ru.yandex.se.log.URL;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserAgent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only the static generate() method and no fields, so callers use it without keeping an
 * instance.
 */
public class AtomRequestGenerator {
    public static BaseEvent generate() {
        AtomRequest$Builder builder = new AtomRequest$Builder();
        builder.source(new ServerSource());
        // Timestamp wraps a raw drawn long and TimeZone wraps a raw drawn string; nothing here
        // ties them together or checks that the string names a zone.
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        // The tag Version takes four randomPositiveInt draws plus a VersionTag made of a drawn
        // VersionMeta constant and its own number; for example, draws 3, 1, 4, 1 with meta X and
        // number 5 give Version(3, 1, 4, 1, VersionTag(X, 5)).
        final int versionMajor = GeneratorUtils.randomPositiveInt();
        final int versionMinor = GeneratorUtils.randomPositiveInt();
        final int versionPatch = GeneratorUtils.randomPositiveInt();
        final int versionBuild = GeneratorUtils.randomPositiveInt();
        VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int metaNumber = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(meta, metaNumber);
        Version version = new Version(
            versionMajor, versionMinor, versionPatch, versionBuild, versionTag
        );
        // EventTagType bundles that version with a drawn enabled flag and a priority; the priority
        // wraps a plain randomInt, not a randomPositiveInt draw like the version parts.
        boolean enabled = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType eventType = new EventTagType(version, enabled, eventPriority);
        builder.tags(eventType);
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        // The six identifier parts are drawn one at a time through randomType and joined into a
        // single UserId in the constructor's argument order.
        final UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
        final YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
        final PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
        final DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
        final FlashId flashId = GeneratorUtils.randomType(FlashId.class);
        final PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
        final UserId userId = new UserId(
            universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2
        );
        builder.userId(userId);
        builder.serviceKey(GeneratorUtils.randomEnum(ServiceKey.class));
        // Everything from here to the AccessEntry constructor describes the HTTP side of the
        // request; url, uri and clientIP are drawn independently, so they need not describe the
        // same address or path.
        URL url = GeneratorUtils.randomType(URL.class);
        OSFamily family = GeneratorUtils.randomEnum(OSFamily.class);
        // A second Version, drawn separately from the tag version, goes into the UserAgent, so the
        // two versions are not tied to each other.
        final int versionMajor1 = GeneratorUtils.randomPositiveInt();
        final int versionMinor1 = GeneratorUtils.randomPositiveInt();
        final int versionPatch1 = GeneratorUtils.randomPositiveInt();
        final int versionBuild1 = GeneratorUtils.randomPositiveInt();
        VersionMeta rulVersionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int rulMetaNumber = GeneratorUtils.randomPositiveInt();
        VersionTag rulVersionTag = new VersionTag(rulVersionMeta, rulMetaNumber);
        Version rulVersion = new Version(
            versionMajor1, versionMinor1, versionPatch1, versionBuild1, rulVersionTag
        );
        BrowserEngine rendererEngine = GeneratorUtils.randomEnum(BrowserEngine.class);
        Platform viewPort = GeneratorUtils.randomEnum(Platform.class);
        UserAgent uAgent = new UserAgent(family, rulVersion, rendererEngine, viewPort);
        // The status code wraps the drawn int as it is; no range of HTTP codes is applied here.
        HttpStatusCodeType code = new HttpStatusCodeType(GeneratorUtils.randomInt());
        HttpMethod method = GeneratorUtils.randomEnum(HttpMethod.class);
        URI uri = new URI(GeneratorUtils.randomString());
        // clientIP is kept as a plain string, while remoteAddr below comes from
        // randomType(InetAddress.class); the two are drawn separately and are not kept consistent.
        String clientIP = GeneratorUtils.randomString();
        int durationMs = GeneratorUtils.randomInt();
        long size = GeneratorUtils.randomLong();
        long totalBytesSent = GeneratorUtils.randomLong();
        int certReqSum = GeneratorUtils.randomInt();
        int certComNum = GeneratorUtils.randomInt();
        boolean isCaptchaReq = GeneratorUtils.randomBoolean();
        InetAddress remoteAddr = GeneratorUtils.randomType(InetAddress.class);
        // AccessEntry takes its thirteen arguments by position, so the order from url through
        // remoteAddr must match its constructor exactly.
        AccessEntry accessEntry = new AccessEntry(
            url, uAgent, code, method, uri, clientIP, durationMs, size, totalBytesSent, certReqSum,
            certComNum, isCaptchaReq, remoteAddr
        );
        builder.accessEntry(accessEntry);
        // The remaining setters fill the atom-specific fields with independent draws, and none of
        // them depends on the values above.
        builder.client(GeneratorUtils.randomString());
        builder.clientReqid(GeneratorUtils.randomString());
        builder.clientBucket(GeneratorUtils.randomInt());
        builder.testId(GeneratorUtils.randomString());
        builder.dbg(GeneratorUtils.randomString());
        builder.urlsId(GeneratorUtils.randomString());
        builder.useRt(GeneratorUtils.randomBoolean());
        builder.useSpylog(GeneratorUtils.randomBoolean());
        builder.useGeneric(GeneratorUtils.randomBoolean());
        // boost and fmlBoost take JsonedString values from randomType, while positionBoost and fml
        // are plain strings.
        builder.boost(GeneratorUtils.randomType(JsonedString.class));
        builder.positionBoost(GeneratorUtils.randomString());
        // randomDouble is narrowed to float here, which rounds it to the nearest float; a draw of
        // 0.1 is stored as 0.1f, about 0.100000001.
        builder.positionBoostWeight((float) GeneratorUtils.randomDouble());
        builder.boostPriorPower(GeneratorUtils.randomInt());
        builder.fml(GeneratorUtils.randomString());
        builder.fmlBoost(GeneratorUtils.randomType(JsonedString.class));
        builder.useSeparateWLFormula(GeneratorUtils.randomBoolean());
        // build() is the last step, so a field added to AtomRequest is filled only if its setter
        // is called before this line.
        return builder.build();
    }
}
