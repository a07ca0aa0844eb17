/*
 * Generates one DebugServerRequest event from GeneratorUtils values and returns it as a BaseEvent.
 * The source is a ServerSource built with no arguments, and the user identity is instead set
 * through userId. After the time context and tags, the method sets a request id, a ServiceKey, a
 * structured AccessEntry and a ZippedString raw entry. The AccessEntry is the deepest part,
 * nesting a UserAgent that holds its own Version and VersionTag. Each value is created inside a
 * scoped block, so names like f0 can be reused from block to block.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DebugServerRequest;
import ru.yandex.se.log.DebugServerRequest$Builder;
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
import ru.yandex.se.log.ZippedString;

public class DebugServerRequestGenerator {
    public static BaseEvent generate() {
        DebugServerRequest$Builder builder = new DebugServerRequest$Builder();

        // The ServerSource gets no arguments, so unlike the other generators the user identity is
        // not carried in the source.
        builder.source(new ServerSource());

        TimeContext timeContext;

        {
            Timestamp f0 = new Timestamp(GeneratorUtils.randomLong());
            TimeZone f1 = new TimeZone(GeneratorUtils.randomString());

            timeContext = new TimeContext(f0, f1);
        }

        builder.timeContext(timeContext);

        EventTagType tags;

        {
            Version f0;

            {
                int f0f = GeneratorUtils.randomPositiveInt();
                int f1f = GeneratorUtils.randomPositiveInt();
                int f2f = GeneratorUtils.randomPositiveInt();
                int f3f = GeneratorUtils.randomPositiveInt();
                VersionTag f4f;

                {
                    VersionMeta f0ff = GeneratorUtils.randomEnum(VersionMeta.class);
                    int f1ff = GeneratorUtils.randomPositiveInt();

                    f4f = new VersionTag(f0ff, f1ff);
                }

                f0 = new Version(f0f, f1f, f2f, f3f, f4f);
            }

            boolean f1 = GeneratorUtils.randomBoolean();
            EventPriority f2 = new EventPriority(GeneratorUtils.randomInt());

            tags = new EventTagType(f0, f1, f2);
        }

        builder.tags(tags);

        // The request id wraps a plain generated string.
        builder.requestId(new RequestId(GeneratorUtils.randomString()));

        {
            // Here the identifiers feed builder.userId directly rather than a source object, and
            // the UserId is set without being kept in a local.
            UniversalUserId f0 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId f1 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId f2 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId f3 = GeneratorUtils.randomType(DeviceId.class);
            FlashId f4 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 f5 = GeneratorUtils.randomType(PlatformId2.class);

            builder.userId(new UserId(f0, f1, f2, f3, f4, f5));
        }

        // The service key is a generated ServiceKey constant.
        builder.serviceKey(GeneratorUtils.randomEnum(ServiceKey.class));

        AccessEntry accessEntry;

        {
            // The URL, like the identifiers and InetAddress below, comes from randomType with the
            // class passed in, not from a wrapped primitive.
            URL f0 = GeneratorUtils.randomType(URL.class);
            UserAgent f1;

            {
                // The UserAgent takes an OS family, a Version, a browser engine and a platform in
                // that order. Its Version uses ff and fff suffixes because f0 and f1 are still in
                // scope from the enclosing blocks.
                OSFamily f0f = GeneratorUtils.randomEnum(OSFamily.class);
                Version f1f;

                {
                    int f0ff = GeneratorUtils.randomPositiveInt();
                    int f1ff = GeneratorUtils.randomPositiveInt();
                    int f2ff = GeneratorUtils.randomPositiveInt();
                    int f3ff = GeneratorUtils.randomPositiveInt();
                    VersionTag f4ff;

                    {
                        VersionMeta f0fff = GeneratorUtils.randomEnum(VersionMeta.class);
                        int f1fff = GeneratorUtils.randomPositiveInt();

                        f4ff = new VersionTag(f0fff, f1fff);
                    }

                    f1f = new Version(f0ff, f1ff, f2ff, f3ff, f4ff);
                }
                BrowserEngine f2f = GeneratorUtils.randomEnum(BrowserEngine.class);
                Platform f3f = GeneratorUtils.randomEnum(Platform.class);

                f1 = new UserAgent(f0f, f1f, f2f, f3f);
            }
            // The status code wraps an unrestricted int, so the code does not limit it to HTTP
            // status ranges.
            HttpStatusCodeType f2 = new HttpStatusCodeType(GeneratorUtils.randomInt());
            HttpMethod f3 = GeneratorUtils.randomEnum(HttpMethod.class);
            URI f4 = new URI(GeneratorUtils.randomString());
            // The untyped f5 to f11 values are passed to AccessEntry purely by position, so
            // reordering these lines changes which AccessEntry field each value lands in.
            String f5 = GeneratorUtils.randomString();
            int f6 = GeneratorUtils.randomInt();
            long f7 = GeneratorUtils.randomLong();
            long f8 = GeneratorUtils.randomLong();
            int f9 = GeneratorUtils.randomInt();
            int f10 = GeneratorUtils.randomInt();
            boolean f11 = GeneratorUtils.randomBoolean();
            InetAddress f12 = GeneratorUtils.randomType(InetAddress.class);

            // AccessEntry takes thirteen arguments, f0 through f12, in declaration order.
            accessEntry = new AccessEntry(f0, f1, f2, f3, f4, f5, f6, f7, f8, f9, f10, f11, f12);
        }

        builder.accessEntry(accessEntry);

        // The raw access entry comes from its own randomType call, so its content is unrelated to
        // the structured accessEntry above.
        builder.rawAccessEntry(GeneratorUtils.randomType(ZippedString.class));


        // build() follows the last setter, so everything set above is part of the result.
        return builder.build();
    }
}
