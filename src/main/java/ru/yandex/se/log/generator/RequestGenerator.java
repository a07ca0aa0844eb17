/*
 * Builds one Request event with its fields filled from GeneratorUtils helper values and returns it
 * as a BaseEvent. The other generators in this package wrap a UserId and an Application in a
 * SearchSource. This one instead uses a ServerSource built without arguments and puts the user
 * identifiers in the builder's own userId field. The static generate method assembles three
 * independent Version objects, for the event tags, the user agent and the app version. It also
 * builds an AccessEntry from thirteen constructor arguments, passes each object to the builder,
 * and calls build once at the end.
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
import ru.yandex.se.log.Request;
import ru.yandex.se.log.Request$Builder;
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

public class RequestGenerator {
  
  public static BaseEvent generate() {
    Request$Builder builder = new Request$Builder();
    // ServerSource is built without arguments, so the source carries no user or application data
    // here; user identity is set separately through userId below.
    builder.source(new ServerSource());
    Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
    TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
    builder.timeContext(new TimeContext(timestamp,timeZone));
    int major = GeneratorUtils.randomPositiveInt();
    int minor = GeneratorUtils.randomPositiveInt();
    int patch = GeneratorUtils.randomPositiveInt();
    int build = GeneratorUtils.randomPositiveInt();
    VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
    int versionTagNumber = GeneratorUtils.randomPositiveInt();
    VersionTag versionTag = new VersionTag(versionMeta,versionTagNumber);
    Version version = new Version(major,minor,patch,build,versionTag);
    // The version, pii flag and priority form the event tags the same way the other generators
    // build theirs.
    boolean pii = GeneratorUtils.randomBoolean();
    EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
    builder.tags(new EventTagType(version,pii,priority));
    builder.requestId(new RequestId(GeneratorUtils.randomString()));
    UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
    YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
    PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
    DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
    FlashId flashId = GeneratorUtils.randomType(FlashId.class);
    PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
    builder.userId(new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2));
    // serviceKey is an enum choice made through randomEnum, like every enum-typed value in this
    // method.
    builder.serviceKey(GeneratorUtils.randomEnum(ServiceKey.class));
    URL url = GeneratorUtils.randomType(URL.class);
    // osFamily, version2, browserEngine and platform feed only the UserAgent. version2 is a second
    // Version, separate from the tag version above.
    OSFamily osFamily = GeneratorUtils.randomEnum(OSFamily.class);
    int major2 = GeneratorUtils.randomPositiveInt();
    int minor2 = GeneratorUtils.randomPositiveInt();
    int patch2 = GeneratorUtils.randomPositiveInt();
    int build2 = GeneratorUtils.randomPositiveInt();
    VersionMeta versionMeta2 = GeneratorUtils.randomEnum(VersionMeta.class);
    int versionTagNumber2 = GeneratorUtils.randomPositiveInt();
    VersionTag versionTag2 = new VersionTag(versionMeta2,versionTagNumber2);
    Version version2 = new Version(major2,minor2,patch2,build2,versionTag2);
    BrowserEngine browserEngine = GeneratorUtils.randomEnum(BrowserEngine.class);
    Platform platform = GeneratorUtils.randomEnum(Platform.class);
    UserAgent userAgent = new UserAgent(osFamily,version2,browserEngine,platform);
    // status and responseCode come from separate randomInt calls, so the HttpStatusCodeType and
    // the plain int responseCode need not agree in a generated entry.
    HttpStatusCodeType status = new HttpStatusCodeType(GeneratorUtils.randomInt());
    HttpMethod httpMethod = GeneratorUtils.randomEnum(HttpMethod.class);
    URI uri = new URI(GeneratorUtils.randomString());
    String string = GeneratorUtils.randomString();
    // bodySize and responseTime are raw longs, and socketCount and requestsCount are raw ints;
    // they are passed through with no range check.
    int responseCode = GeneratorUtils.randomInt();
    long bodySize = GeneratorUtils.randomLong();
    long responseTime = GeneratorUtils.randomLong();
    int socketCount = GeneratorUtils.randomInt();
    int requestsCount = GeneratorUtils.randomInt();
    boolean internetConnection = GeneratorUtils.randomBoolean();
    InetAddress inetAddress = GeneratorUtils.randomType(InetAddress.class);
    // AccessEntry's thirteen arguments are positional, and several share a type. responseCode,
    // socketCount and requestsCount are all ints, and bodySize and responseTime are both longs.
    // Reordering those locals would still compile but would store values in the wrong fields.
    builder.accessEntry(new AccessEntry(url,userAgent,status,httpMethod,uri,string,responseCode,bodySize,responseTime,socketCount,requestsCount,internetConnection,inetAddress));
    builder.parentRequestId(new RequestId(GeneratorUtils.randomString()));
    // Location takes three floats; each comes from randomDouble narrowed by a cast, which rounds
    // to the nearest float, e.g. 0.1 becomes 0.1f, roughly 0.100000001.
    builder.location(new Location(
      (float)GeneratorUtils.randomDouble(),
      (float)GeneratorUtils.randomDouble(),
      (float)GeneratorUtils.randomDouble()
    ));

    // Both Experiment values come from randomPositiveLong, unlike the other long fields here,
    // which use randomLong.
    builder.experiment(new Experiment(GeneratorUtils.randomPositiveLong(), GeneratorUtils.randomPositiveLong()));
    // A third Version, built from its own draws and separate from the tag and user-agent versions,
    // becomes appVersion.
    int major3 = GeneratorUtils.randomPositiveInt();
    int minor3 = GeneratorUtils.randomPositiveInt();
    int patch3 = GeneratorUtils.randomPositiveInt();
    int build3 = GeneratorUtils.randomPositiveInt();
    VersionMeta versionMeta3 = GeneratorUtils.randomEnum(VersionMeta.class);
    int versionTagNumber3 = GeneratorUtils.randomPositiveInt();
    VersionTag versionTag3 = new VersionTag(versionMeta3,versionTagNumber3);
    builder.appVersion(new Version(major3,minor3,patch3,build3,versionTag3));
    // platform is a fresh randomEnum draw, and nothing makes it equal the Platform inside the
    // UserAgent.
    builder.platform(GeneratorUtils.randomEnum(Platform.class));
    // timezone is a new TimeZone from its own string, separate from the zone inside timeContext.
    builder.timezone(new TimeZone(GeneratorUtils.randomString()));
    builder.locale(new Locale(GeneratorUtils.randomString()));
    builder.regionId(GeneratorUtils.randomInt());
    builder.internal(GeneratorUtils.randomBoolean());
    builder.referer(GeneratorUtils.randomString());
    return builder.build();
  }
}
