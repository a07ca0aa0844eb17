/*
 * Builds one SearchRequest with random field values and returns it as a BaseEvent. It follows
 * SearchRequest2Generator setter for setter but leaves out domain. A new builder gets an empty
 * ServerSource, a random time context and tags, a user id as its own field, request ids, an access
 * entry and client and query details. build is called once at the end. Each call uses a new
 * builder and keeps no state, so results never carry over between calls.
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
import ru.yandex.se.log.SearchRequest;
import ru.yandex.se.log.SearchRequest$Builder;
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

public class SearchRequestGenerator {
    public static BaseEvent generate() {
        SearchRequest$Builder builder = new SearchRequest$Builder();
        // The ServerSource is built with no arguments and holds no random values; identity data
        // goes into userId below.
        builder.source(new ServerSource());
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()), new TimeZone(GeneratorUtils.randomString())));
        
        // The tag version, the boolean and the priority are three separate draws. The priority
        // uses randomInt, so unlike the version numbers it is not drawn with a positive-only
        // helper.
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())), GeneratorUtils.randomBoolean(), new EventPriority(GeneratorUtils.randomInt())));
        
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        builder.userId(new UserId(GeneratorUtils.randomType(UniversalUserId.class), GeneratorUtils.randomType(YandexUserId.class), GeneratorUtils.randomType(PlatformId.class), GeneratorUtils.randomType(DeviceId.class), GeneratorUtils.randomType(FlashId.class), GeneratorUtils.randomType(PlatformId2.class)));
        builder.serviceKey(GeneratorUtils.randomEnum(ServiceKey.class));
        // The AccessEntry constructor is positional, so reordering any of these thirteen arguments
        // would put values into the wrong fields. The user agent nests its own version, and the
        // client address comes from randomType.
        builder.accessEntry(new AccessEntry(GeneratorUtils.randomType(URL.class), new UserAgent(GeneratorUtils.randomEnum(OSFamily.class), new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())), GeneratorUtils.randomEnum(BrowserEngine.class), GeneratorUtils.randomEnum(Platform.class)), new HttpStatusCodeType(GeneratorUtils.randomInt()), GeneratorUtils.randomEnum(HttpMethod.class), new URI(GeneratorUtils.randomString()), GeneratorUtils.randomString(), GeneratorUtils.randomInt(), GeneratorUtils.randomLong(), GeneratorUtils.randomLong(), GeneratorUtils.randomInt(), GeneratorUtils.randomInt(), GeneratorUtils.randomBoolean(), GeneratorUtils.randomType(InetAddress.class)));
        // The parent id is drawn independently of requestId above, so it does not point to any
        // other generated request.
        builder.parentRequestId(new RequestId(GeneratorUtils.randomString()));
        // Each of the three values is drawn as a double and cast to float, losing digits past
        // roughly seven significant ones; for example, 0.987654321 becomes 0.9876543.
        builder.location(new Location((float) GeneratorUtils.randomDouble(), (float) GeneratorUtils.randomDouble(), (float) GeneratorUtils.randomDouble()));
        builder.experiment(new Experiment(GeneratorUtils.randomPositiveLong(), GeneratorUtils.randomPositiveLong()));
        builder.appVersion(new Version(GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), GeneratorUtils.randomPositiveInt(), new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class), GeneratorUtils.randomPositiveInt())));
        // This platform is a separate draw from the one in the user agent, so the two need not
        // agree.
        builder.platform(GeneratorUtils.randomEnum(Platform.class));
        builder.timezone(new TimeZone(GeneratorUtils.randomString()));
        // The locale is a random string, not a recognised locale tag.
        builder.locale(new Locale(GeneratorUtils.randomString()));
        builder.regionId(GeneratorUtils.randomInt());
        builder.internal(GeneratorUtils.randomBoolean());
        builder.referer(GeneratorUtils.randomString());
        builder.text(GeneratorUtils.randomString());
        // build follows text directly, and no domain setter is called here, unlike in
        // SearchRequest2Generator.
        return builder.build();
    }

}
