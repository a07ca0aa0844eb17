/*
 * Builds one RequestComplitedEvent with the fields it sets filled from GeneratorUtils helper
 * values, and returns it as a BaseEvent. The single static generate method creates nested value
 * objects from the inside out. Identifiers go into a UserId, and version parts go into a
 * VersionTag and a Version for an Application. Each finished object is handed to the builder
 * before build is called. No state is kept between calls, so each call makes its own builder and
 * its own nested objects.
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
import ru.yandex.se.log.RequestComplitedEvent;
import ru.yandex.se.log.RequestComplitedEvent$Builder;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.RequestType;
import ru.yandex.se.log.ReturnCodeType;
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

public class RequestComplitedEventGenerator {
  
  /**
   * Two independent Version objects are built here. The first describes the application inside the
   * SearchSource and the second goes into the event tags, so editing one group of locals never
   * changes the other.
   */
  public static BaseEvent generate() {
    RequestComplitedEvent$Builder builder = new RequestComplitedEvent$Builder();
    UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
    YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
    PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
    DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
    FlashId flashId = GeneratorUtils.randomType(FlashId.class);
    PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
    // UserId takes its six identifiers by position, in the order they were drawn just above.
    UserId userId = new UserId(universalUserId,yandexUserId,platformId,deviceId,flashId,platformId2);
    String name = GeneratorUtils.randomString();
    int major = GeneratorUtils.randomPositiveInt();
    int minor = GeneratorUtils.randomPositiveInt();
    int patch = GeneratorUtils.randomPositiveInt();
    int build = GeneratorUtils.randomPositiveInt();
    VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
    int versionTagNumber = GeneratorUtils.randomPositiveInt();
    VersionTag versionTag = new VersionTag(versionMeta,versionTagNumber);
    Version version = new Version(major,minor,patch,build,versionTag);
    ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
    Application application = new Application(name, version, applicationType);
    builder.source(new SearchSource(userId,application));
    // The timestamp wraps whatever long randomLong returns, and the zone wraps whatever string
    // randomString returns; no range or format check is made here.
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
    // The pii flag and the priority's int come from separate helper calls, so nothing here ties
    // one to the other.
    boolean pii = GeneratorUtils.randomBoolean();
    EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
    builder.tags(new EventTagType(version2,pii,priority));
    // The remaining scalar and enum fields go straight onto the builder. requestId and
    // appRequestId each get their own RequestId built from a separate string.
    builder.sequenceNumber(GeneratorUtils.randomLong());
    builder.requestType(GeneratorUtils.randomEnum(RequestType.class));
    builder.returnCode(GeneratorUtils.randomEnum(ReturnCodeType.class));
    builder.url(GeneratorUtils.randomString());
    builder.duration(GeneratorUtils.randomLong());
    builder.requestId(new RequestId(GeneratorUtils.randomString()));
    builder.appRequestId(new RequestId(GeneratorUtils.randomString()));
    // build() runs last, after every setter above has been applied.
    return builder.build();
  }
}
