/*
 * Builds one BaseRequest event from generated values and returns it typed as BaseEvent. It follows
 * the same order as the atom request generator up to and including the access entry: server
 * source, time context, tags, request id, UserId and service key. Then it builds an AccessEntry
 * from a referer URL, a UserAgent, a status, a method, a URI, client addresses and size and timing
 * figures. Nothing is set after the access entry, and each call makes a new builder with fresh
 * draws.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BaseRequest;
import ru.yandex.se.log.BaseRequest$Builder;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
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

public class BaseRequestGenerator {
    public static BaseEvent generate() {
        BaseRequest$Builder builder = new BaseRequest$Builder();
        // ServerSource is built with no arguments; the user identity is set on the builder through
        // userId below, not inside the source.
        builder.source(new ServerSource());
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        // The tag version is four randomPositiveInt draws plus a VersionTag of a drawn VersionMeta
        // and number; the priority further down uses a plain randomInt instead.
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
        boolean enabled = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType eventType = new EventTagType(version, enabled, eventPriority);
        builder.tags(eventType);
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        // The six identifier parts are drawn separately through randomType and joined into a
        // UserId in constructor order.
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
        // referer fills the first AccessEntry argument, the same slot that the atom generator
        // fills with a variable named url.
        URL referer = GeneratorUtils.randomType(URL.class);
        OSFamily osFamily = GeneratorUtils.randomEnum(OSFamily.class);
        // This user-agent version is drawn apart from the tag version above, so the two are not
        // tied to each other.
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
        UserAgent uAgent = new UserAgent(osFamily, rulVersion, rendererEngine, viewPort);
        // The status code wraps the drawn int as it is; no range of HTTP codes is applied here.
        HttpStatusCodeType code = new HttpStatusCodeType(GeneratorUtils.randomInt());
        HttpMethod method = GeneratorUtils.randomEnum(HttpMethod.class);
        URI uri = new URI(GeneratorUtils.randomString());
        // clientIP is a plain string, while remoteAddr comes from randomType(InetAddress.class);
        // they are drawn separately and need not agree.
        String clientIP = GeneratorUtils.randomString();
        int durationMs = GeneratorUtils.randomInt();
        long size = GeneratorUtils.randomLong();
        long totalBytesSent = GeneratorUtils.randomLong();
        int certReqSum = GeneratorUtils.randomInt();
        int certComNum = GeneratorUtils.randomInt();
        boolean isCaptchaReq = GeneratorUtils.randomBoolean();
        InetAddress remoteAddr = GeneratorUtils.randomType(InetAddress.class);
        // The thirteen arguments are positional, so this order must match the AccessEntry
        // constructor exactly.
        AccessEntry accessEntry = new AccessEntry(
            referer, uAgent, code, method, uri, clientIP, durationMs, size, totalBytesSent,
            certReqSum, certComNum, isCaptchaReq, remoteAddr
        );
        builder.accessEntry(accessEntry);
        // build() is called only after the access entry is set, so every field assigned above is
        // in the returned event.
        return builder.build();
    }
}
