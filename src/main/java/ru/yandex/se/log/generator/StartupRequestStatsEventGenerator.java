/*
 * Produces one StartupRequestStatsEvent with every field filled from GeneratorUtils helpers,
 * returned as BaseEvent. Each call to the static generate method creates its own builder and value
 * objects. The user id and application are wrapped as an ApplicationSource, followed by a time
 * context and an EventTagType. Then come the sequence number, the request timing values, the
 * connection type and the request state. Enum-typed fields use randomEnum with the enum's class
 * token, and everything else uses the numeric, boolean or string helpers.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestState;
import ru.yandex.se.log.StartupRequestStatsEvent;
import ru.yandex.se.log.StartupRequestStatsEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class StartupRequestStatsEventGenerator {
    public static BaseEvent generate() {
        StartupRequestStatsEvent$Builder builder = new StartupRequestStatsEvent$Builder();
        
        // Each identifier type gets its own randomType call. The six values are independent, so no
        // identifier is derived from another.
        UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        
        // The four Version ints use randomPositiveInt while the VersionTag meta uses randomEnum.
        // The argument order must match the Version and Application constructors.
        Application application = new Application(
            GeneratorUtils.randomString(),
            new Version(GeneratorUtils.randomPositiveInt(), 
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(), 
                        new VersionTag(
                            GeneratorUtils.randomEnum(VersionMeta.class),
                            GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomEnum(ApplicationType.class));
        
        builder.source(new ApplicationSource(userId, application));
	
        // Timestamp and TimeZone are filled independently, and the zone string is not checked
        // against any list of zones here.
        TimeContext timeContext = new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString()));
        
        builder.timeContext(timeContext);
        
        // Unlike the Version parts, which use randomPositiveInt, the EventPriority is built from
        // randomInt. The boolean between them is the EventTagType's second argument, not part of
        // Version.
        EventTagType eventTagType = new EventTagType(
            new Version(GeneratorUtils.randomPositiveInt(), 
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(),
                        GeneratorUtils.randomPositiveInt(), 
                        new VersionTag(
                            GeneratorUtils.randomEnum(VersionMeta.class),
                            GeneratorUtils.randomPositiveInt())),
                            GeneratorUtils.randomBoolean(),
                            new EventPriority(GeneratorUtils.randomInt())
        );
        builder.tags(eventTagType);
        
        builder.sequenceNumber(GeneratorUtils.randomLong());
        // totalTime and the five phase times are separate randomLong values. Nothing derives
        // totalTime from the phases or places requestStartedTime before responseFinishedTime.
        builder.totalTime(GeneratorUtils.randomLong());
        builder.requestStartedTime(GeneratorUtils.randomLong());
        builder.responseStartedTime(GeneratorUtils.randomLong());
        builder.responseParseStartedTime(GeneratorUtils.randomLong());
        builder.responseParseFinishedTime(GeneratorUtils.randomLong());
        builder.responseFinishedTime(GeneratorUtils.randomLong());
        // The connection type and request state are each picked by randomEnum from their enum
        // classes, independently of each other and of the timings.
        builder.connection(GeneratorUtils.randomEnum(NetworkConnectionType.class));
        builder.state(GeneratorUtils.randomEnum(RequestState.class));

        // build runs only after every setter above, and the result is widened to BaseEvent, the
        // return type every generate method in this package uses.
        return builder.build();
    }
}
