/*
 * Creates one SuggestEvent filled from GeneratorUtils helpers and returns it as BaseEvent. The
 * static generate method starts a new builder. It sets a UiSource built from a generated user id
 * and application, a time context and an EventTagType. It then sets the sequence number, three
 * suggest enums and a query string before calling build. All objects are created within the call,
 * and the class keeps no state between calls.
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
import ru.yandex.se.log.SuggestActionType;
import ru.yandex.se.log.SuggestEvent;
import ru.yandex.se.log.SuggestEvent$Builder;
import ru.yandex.se.log.SuggestSourceType;
import ru.yandex.se.log.SuggestType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SuggestEventGenerator {
    public static BaseEvent generate() {
        SuggestEvent$Builder builder = new SuggestEvent$Builder();
        
        // The identifiers are produced in constructor order, one randomType call per identifier
        // class.
        UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        
        // This application Version and the tag Version further down come from separate helper
        // calls, so they never share values by construction.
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
        
        // Unlike the SpeechKit and startup generators, the source here is a UiSource, although it
        // takes the same user id and application pair.
        builder.source(new UiSource(userId, application));
	
        // The timestamp is an arbitrary long and is not related to the sequence number set later.
        TimeContext timeContext = new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString()));
        
        builder.timeContext(timeContext);
        
        // Version closes after its VersionTag argument, so the randomBoolean and EventPriority
        // lines that follow are EventTagType arguments even though they are indented as if nested.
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
        // The suggest type, action type and source type are drawn by three independent randomEnum
        // calls, so no pairing between them is enforced.
        builder.suggestType(GeneratorUtils.randomEnum(SuggestType.class));
        builder.suggestActionType(GeneratorUtils.randomEnum(SuggestActionType.class));
        builder.suggestSourceType(GeneratorUtils.randomEnum(SuggestSourceType.class));
        // The query is an arbitrary string from randomString and is not tied to any of the suggest
        // enums chosen above.
        builder.query(GeneratorUtils.randomString());

        return builder.build();
    }
}
