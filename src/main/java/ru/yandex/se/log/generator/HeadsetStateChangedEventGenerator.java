/*
 * Builds one HeadsetStateChangedEvent from generated values, returned as a BaseEvent. generate()
 * creates a fresh builder and sets the header: a device source, time context, tags and sequence
 * number. It then sets headset state, name and microphone flag before calling build(). Its source
 * is device-based rather than application-based, unlike the other generators here.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HeadphoneState;
import ru.yandex.se.log.HeadsetStateChangedEvent;
import ru.yandex.se.log.HeadsetStateChangedEvent$Builder;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class HeadsetStateChangedEventGenerator {
    /**
     * Generates HeadsetStateChangedEvent with all fields filled randomly
     *
     * @return generated event
     */
    public static BaseEvent generate() {
        // Each call gets its own builder, and the class holds no fields, so calls share nothing
        // through it.
        HeadsetStateChangedEvent$Builder event = new HeadsetStateChangedEvent$Builder();
        // DeviceSource pairs the six-part user id with a Platform value. There is no Application
        // and no version in the source, so the only Version in this event is the one in the tags.
        event.source(new DeviceSource(
            new UserId(
                GeneratorUtils.randomType(UniversalUserId.class),
                GeneratorUtils.randomType(YandexUserId.class),
                GeneratorUtils.randomType(PlatformId.class),
                GeneratorUtils.randomType(DeviceId.class),
                GeneratorUtils.randomType(FlashId.class),
                GeneratorUtils.randomType(PlatformId2.class)),
            GeneratorUtils.randomEnum(Platform.class)));
        event.timeContext(new TimeContext(
            new Timestamp(GeneratorUtils.randomLong()),
            new TimeZone(GeneratorUtils.randomString())));
        // The tag version, the boolean and the priority are each drawn by a separate call.
        event.tags(new EventTagType(
            new Version(
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                GeneratorUtils.randomPositiveInt(),
                new VersionTag(
                    GeneratorUtils.randomEnum(VersionMeta.class),
                    GeneratorUtils.randomPositiveInt())),
            GeneratorUtils.randomBoolean(),
            new EventPriority(
                GeneratorUtils.randomInt())));
        event.sequenceNumber(GeneratorUtils.randomLong());
        // The headset state is one constant of HeadphoneState, chosen by randomEnum.
        event.headsetState(GeneratorUtils.randomEnum(HeadphoneState.class));
        event.name(GeneratorUtils.randomString());
        event.hasMicrophone(GeneratorUtils.randomBoolean());
        // The result is typed as BaseEvent; a cast to HeadsetStateChangedEvent is needed to read
        // the headset fields.
        return event.build();
    }
}
