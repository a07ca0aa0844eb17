/*
 * Builds one SearchRequest2 whose fields all come from GeneratorUtils random helpers and returns
 * it as a BaseEvent. Unlike the search and settings generators, the source is a ServerSource built
 * with no arguments, and the user id is set as a separate field instead of inside the source. The
 * method then fills the request ids, a nested access entry, client context and query fields, and
 * ends with a single build call. It sets the same fields as SearchRequestGenerator plus one extra
 * field, domain.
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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SearchRequest2;
import ru.yandex.se.log.SearchRequest2$Builder;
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

public class SearchRequest2Generator {
    public static BaseEvent generate() {
        SearchRequest2$Builder builder = new SearchRequest2$Builder();
        // ServerSource takes no arguments, so the source carries no random data; the user identity
        // is set through userId below instead.
        builder.source(new ServerSource());
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()), new TimeZone(GeneratorUtils.randomString())));
        
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(GeneratorUtils.randomInt())));
        
        // requestId and parentRequestId are separate random strings, so a generated request shares
        // no value with its parent.
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        builder.userId(new UserId(GeneratorUtils.randomType(UniversalUserId.class), GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class), GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class), GeneratorUtils.randomType(PlatformId2.class)));
        builder.serviceKey(GeneratorUtils.randomEnum(ServiceKey.class));
        // The AccessEntry arguments are positional and must keep this order: URL, user agent,
        // status code, HTTP method, URI, a string, an int, two longs, two ints, a boolean and an
        // InetAddress. The status code comes from randomInt, not from a list of known codes.
        builder.accessEntry(new AccessEntry(GeneratorUtils.randomType(URL.class), new UserAgent(GeneratorUtils.randomEnum(OSFamily.class), new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())), GeneratorUtils.randomEnum(BrowserEngine.class), GeneratorUtils.randomEnum(Platform.class)), new HttpStatusCodeType(GeneratorUtils.randomInt()), GeneratorUtils.randomEnum(HttpMethod.class), new URI(GeneratorUtils.randomString()), GeneratorUtils.randomString(), GeneratorUtils.randomInt(), GeneratorUtils.randomLong(), GeneratorUtils.randomLong(), GeneratorUtils.randomInt(), GeneratorUtils.randomInt(), GeneratorUtils.randomBoolean(), GeneratorUtils.randomType(InetAddress.class)));
        builder.parentRequestId(new RequestId(GeneratorUtils.randomString()));
        // Each coordinate is drawn as a double and narrowed to float, which keeps only about seven
        // significant digits; for example, 0.123456789 becomes 0.12345679.
        builder.location(new Location((float) GeneratorUtils.randomDouble(), (float) GeneratorUtils.randomDouble(), (float) GeneratorUtils.randomDouble()));
        builder.experiment(new Experiment(GeneratorUtils.randomPositiveLong(), GeneratorUtils.randomPositiveLong()));
        // The app version is its own draw, unrelated to the versions inside the user agent and the
        // tags.
        builder.appVersion(new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())));
        // The platform is drawn again here, separately from the platform inside the user agent, so
        // the two may differ.
        builder.platform(GeneratorUtils.randomEnum(Platform.class));
        // This time zone is a separate field from the one inside timeContext and gets its own
        // random string.
        builder.timezone(new TimeZone(GeneratorUtils.randomString()));
        builder.locale(new Locale(GeneratorUtils.randomString()));
        builder.regionId(GeneratorUtils.randomInt());
        builder.internal(GeneratorUtils.randomBoolean());
        builder.referer(GeneratorUtils.randomString());
        builder.text(GeneratorUtils.randomString());
        // domain is the one field this generator sets that SearchRequestGenerator does not.
        builder.domain(GeneratorUtils.randomString());
        return builder.build();
    }

}
