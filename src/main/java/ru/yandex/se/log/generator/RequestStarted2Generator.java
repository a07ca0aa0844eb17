/*
 * Builds one RequestStarted2 event with its fields filled from GeneratorUtils helper values and
 * returns it as a BaseEvent. The static generate method follows the same steps as the
 * RequestComplitedEvent generator but stops after requestType and url. It assembles a UserId and
 * an Application into a SearchSource, then adds a TimeContext and an EventTagType with its own
 * Version. It then sets the scalar fields and calls build. Each call creates a new builder and new
 * nested objects.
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
import ru.yandex.se.log.RequestStarted2;
import ru.yandex.se.log.RequestStarted2$Builder;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.SearchSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class RequestStarted2Generator {

  public static BaseEvent generate() {
    RequestStarted2$Builder builder = new RequestStarted2$Builder();
    UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
    YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
    PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
    DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
    FlashId flashId = GeneratorUtils.randomType(FlashId.class);
    PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
    // Both UserId and Application must exist before the SearchSource can be built, so their parts
    // are created first.
    UserId userId = new UserId(universalUserId,yandexUserId,platformId,deviceId,flashId,platformId2);
    String name = GeneratorUtils.randomString();
    int major = GeneratorUtils.randomPositiveInt();
    int minor = GeneratorUtils.randomPositiveInt();
    int patch = GeneratorUtils.randomPositiveInt();
    int build = GeneratorUtils.randomPositiveInt();
    VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
    int versionTagNumber = GeneratorUtils.randomPositiveInt();
    VersionTag versionTag = new VersionTag(versionMeta,versionTagNumber);
    // This Version belongs to the Application; the tag version below is a separate object built
    // from separate draws.
    Version version = new Version(major,minor,patch,build,versionTag);
    ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
    Application application = new Application(name, version, applicationType);
    builder.source(new SearchSource(userId,application));
    // The timestamp takes whatever long randomLong returns and the zone whatever string
    // randomString returns, with no check made here.
    Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
    TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
    builder.timeContext(new TimeContext(timestamp,timeZone));
    int major2 = GeneratorUtils.randomPositiveInt();
    int minor2 = GeneratorUtils.randomPositiveInt();
    int patch2 = GeneratorUtils.randomPositiveInt();
    int build2 = GeneratorUtils.randomPositiveInt();
    VersionMeta versionMeta2 = GeneratorUtils.randomEnum(VersionMeta.class);
    int versionTagNumber2 = GeneratorUtils.randomPositiveInt();
    VersionTag versionTag2 = new VersionTag(versionMeta2,versionTagNumber2);
    Version version2 = new Version(major2,minor2,patch2,build2,versionTag2);
    // pii and the priority's int come from separate helper calls, so nothing links them.
    boolean pii = GeneratorUtils.randomBoolean();
    EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
    builder.tags(new EventTagType(version2,pii,priority));
    builder.sequenceNumber(GeneratorUtils.randomLong());
    builder.requestType(GeneratorUtils.randomEnum(RequestType.class));
    // url here is a plain String taken from randomString.
    builder.url(GeneratorUtils.randomString());
    return builder.build();
  }
}
