/*
 * Builds one Request2 from generated values each time generate runs, with a fresh builder so no
 * state carries over between calls. The source is an argument-free ServerSource. The user ids,
 * request ids, access entry, location, experiment, app version, platform, timezone, locale and
 * region are each set in their own brace block, where locals stay private so names such as major
 * and version can be reused. Values that a real request would tie together, such as the two
 * platforms, the two time zones and the two request ids, are drawn independently here.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.Experiment;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.Request2;
import ru.yandex.se.log.Request2$Builder;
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

public class Request2Generator {

    /**
     * Returns the Request2 typed as BaseEvent, so callers need a cast to reach Request2 members.
     */
    public static BaseEvent generate() {
        Request2$Builder builder = new Request2$Builder();
        {
            builder.source(new ServerSource());
        }
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            {
                final TimeZone zone;
                {
                    zone = new TimeZone(GeneratorUtils.randomString());
                }
                builder.timeContext(new TimeContext(timestamp, zone));
            }
        }
        {
            final int major = GeneratorUtils.randomPositiveInt();
            final int minor = GeneratorUtils.randomPositiveInt();
            final int patch = GeneratorUtils.randomPositiveInt();
            final int buildNumber = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int number = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, number);
            Version version = new Version(major, minor, patch, buildNumber, tag);
            boolean staffOnly = GeneratorUtils.randomBoolean();
            EventPriority priority;
            {
                priority = new EventPriority(GeneratorUtils.randomInt());
            }
            builder.tags(new EventTagType(version, staffOnly, priority));
        }
        {
            builder.requestId(new RequestId(GeneratorUtils.randomString()));
        }
        {
            UniversalUserId id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 id6 = GeneratorUtils.randomType(PlatformId2.class);
            // The identifiers pass to UserId by position in the order drawn, and the UserId then
            // goes straight onto the builder.
            UserId userId = new UserId(id1, id2, id3, id4, id5, id6);
            builder.userId(userId);
        }
        {
            builder.serviceKey(GeneratorUtils.randomEnum(ServiceKey.class));
        }
        {
            // The access entry is put together from a URL, a user agent, status and method, and
            // traffic counters. They are passed to AccessEntry in one call with thirteen
            // positional arguments, whose order must match its constructor.
            final URL url = GeneratorUtils.randomType(URL.class);
            {
                final OSFamily ofFamily;
                {
                    ofFamily = GeneratorUtils.randomEnum(OSFamily.class);
                }
                final int major = GeneratorUtils.randomPositiveInt();
                final int minor = GeneratorUtils.randomPositiveInt();
                final int patch = GeneratorUtils.randomPositiveInt();
                final int buildNumber = GeneratorUtils.randomPositiveInt();
                VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
                int number = GeneratorUtils.randomPositiveInt();
                VersionTag tag = new VersionTag(meta, number);
                // This version describes the user agent and is independent of the appVersion set
                // later.
                Version version = new Version(major, minor, patch, buildNumber, tag);
                BrowserEngine browserEngine;
                {
                    browserEngine = GeneratorUtils.randomEnum(BrowserEngine.class);
                }
                Platform platform;
                {
                    // This platform belongs to the user agent, and the builder's own platform
                    // field is drawn again later, so the two can disagree.
                    platform = GeneratorUtils.randomEnum(Platform.class);
                }
                UserAgent userAgent = new UserAgent(ofFamily, version, browserEngine, platform);
                // The status code wraps an int from randomInt, and no check here limits it to HTTP
                // status values.
                HttpStatusCodeType code = new HttpStatusCodeType(GeneratorUtils.randomInt());
                HttpMethod method = GeneratorUtils.randomEnum(HttpMethod.class);
                URI uri = new URI(GeneratorUtils.randomString());
                String protocolVersion = GeneratorUtils.randomString();
                int contentLength = GeneratorUtils.randomInt();
                // The byte and packet counters are drawn separately, so the counts in each
                // direction need not agree with one another or with contentLength.
                long bytesSent = GeneratorUtils.randomLong();
                long bytesReceived = GeneratorUtils.randomLong();
                int packetsSent = GeneratorUtils.randomInt();
                int packetsReceived = GeneratorUtils.randomInt();
                boolean https = GeneratorUtils.randomBoolean();
                InetAddress ip = GeneratorUtils.randomType(InetAddress.class);
                builder.accessEntry(new AccessEntry(url, userAgent, code, method, uri, protocolVersion, contentLength, bytesSent, bytesReceived, packetsSent, packetsReceived, https, ip));
            }
        }
        {
            // The parent request id is a separate string and is not derived from the requestId set
            // above.
            builder.parentRequestId(new RequestId(GeneratorUtils.randomString()));
        }
        {
            float latitude;
            {
                // Each coordinate narrows a double to float, which drops precision and turns any
                // value beyond float range into infinity. No check keeps latitude or longitude
                // within geographic bounds.
                latitude = (float)GeneratorUtils.randomDouble();
            }
            float longitude;
            {
                longitude = (float) GeneratorUtils.randomDouble();
            }
            float accuracy;
            {
                accuracy = (float)GeneratorUtils.randomDouble();
            }
            builder.location(new Location(latitude, longitude, accuracy));
        }
        {
            final long group;
            {
                // The group and experiment ids come from randomPositiveLong and are drawn
                // independently of each other.
                group = GeneratorUtils.randomPositiveLong();
            }
            final long experiment;
            {
                experiment = GeneratorUtils.randomPositiveLong();
            }
            builder.experiment(new Experiment(group, experiment));
        }
        {
            final int major = GeneratorUtils.randomPositiveInt();
            final int minor = GeneratorUtils.randomPositiveInt();
            final int patch = GeneratorUtils.randomPositiveInt();
            final int buildNumber = GeneratorUtils.randomPositiveInt();
            VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
            int number = GeneratorUtils.randomPositiveInt();
            VersionTag tag = new VersionTag(meta, number);
            builder.appVersion(new Version(major, minor, patch, buildNumber, tag));
        }
        {
            builder.platform(GeneratorUtils.randomEnum(Platform.class));
        }
        {
            // This timezone is separate from the zone inside the time context above.
            builder.timezone(new TimeZone(GeneratorUtils.randomString()));
        }
        {
            builder.locale(new Locale(GeneratorUtils.randomString()));
        }
        {
            builder.regionId(GeneratorUtils.randomInt());
        }
        {
            boolean internal;
            {
                // internal is a plain boolean draw, unrelated to the staffOnly flag in the tags.
                internal = GeneratorUtils.randomBoolean();
            }
            builder.internal(internal);
        }
        {
            // referer and domain are free strings with no link to the URL in the access entry.
            builder.referer(GeneratorUtils.randomString());
        }
        {
            builder.domain(GeneratorUtils.randomString());
        }
        return builder.build();
    }
}
