/*
 * Builds one SpeechKitSessionEvent whose fields are all filled from GeneratorUtils helpers, and
 * returns it typed as BaseEvent. The static generate method creates a new builder on each call. It
 * assembles a user id, an application, a time context and an EventTagType, and sets them on the
 * builder. It then sets the sequence number, the session timing values and the partial results
 * before calling build. The class holds no fields, so separate calls share no builder or value
 * objects.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SpeechKitSessionEvent;
import ru.yandex.se.log.SpeechKitSessionEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SpeechKitSessionEventGenerator {
    public static BaseEvent generate() {
        SpeechKitSessionEvent$Builder builder = new SpeechKitSessionEvent$Builder();
        
        // The six identifiers each come from GeneratorUtils.randomType with their class token.
        // They are passed in UserId constructor order, so a new identifier kind needs a matching
        // argument in the same position.
        UserId userId = new UserId(
            GeneratorUtils.randomType(UniversalUserId.class),
            GeneratorUtils.randomType(YandexUserId.class),
            GeneratorUtils.randomType(PlatformId.class),
            GeneratorUtils.randomType(DeviceId.class),
            GeneratorUtils.randomType(FlashId.class),
            GeneratorUtils.randomType(PlatformId2.class));
        
        // Application takes a name string, a Version of four ints plus a VersionTag, and an
        // ApplicationType, in that order.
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
        
        // The user id and application are wrapped as an ApplicationSource. The suggest and
        // default-browser generators pass the same pair as a UiSource instead.
        builder.source(new ApplicationSource(userId, application));
	
        TimeContext timeContext = new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString()));
        
        builder.timeContext(timeContext);
        
        // The parentheses close Version right after VersionTag, so the boolean and the
        // EventPriority are the second and third EventTagType arguments despite their deeper
        // indentation. This Version comes from fresh calls and is unrelated to the application's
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
        
        // The sequence number and the six timing values each come from a separate randomLong call.
        // Nothing here keeps them in order or consistent with the Timestamp above.
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.recordingStopped(GeneratorUtils.randomLong());
        builder.firstSoundBufferSent(GeneratorUtils.randomLong());
        builder.firstDataReceived(GeneratorUtils.randomLong());
        builder.lastSoundBufferSent(GeneratorUtils.randomLong());
        builder.endWithResult(GeneratorUtils.randomLong());
        builder.startVoiceAnswer(GeneratorUtils.randomLong());
        // The partial results are a single generated string, set after all numeric fields and just
        // before build.
        builder.partialResults(GeneratorUtils.randomString());

        return builder.build();
    }
}
