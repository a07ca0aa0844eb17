/*
 * Produces one MordaCardContentHorizontalScrollEvent whose every field comes from a GeneratorUtils
 * call, returned as a BaseEvent. The static generate method fills a fresh builder in a fixed
 * order: a UiSource built from a UserId and an Application, then a TimeContext, then an
 * EventTagType carrying a schema Version, then a sequence number, then the card fields cardType,
 * scrollable and id, and finally build. No state survives between calls, so each call gives an
 * independent event.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaCardContentHorizontalScrollEvent;
import ru.yandex.se.log.MordaCardContentHorizontalScrollEvent$Builder;
import ru.yandex.se.log.MordaCardType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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

public class MordaCardContentHorizontalScrollEventGenerator {
    public static BaseEvent generate() {
        // A new builder per call keeps events from sharing state. Java evaluates each
        // constructor's arguments left to right, so reordering them changes which GeneratorUtils
        // call feeds which field.
        MordaCardContentHorizontalScrollEvent$Builder eventBuilder = new MordaCardContentHorizontalScrollEvent$Builder();

        {
            //Building UserId
            UserId userId = new UserId(
                    GeneratorUtils.randomType(UniversalUserId.class),
                    GeneratorUtils.randomType(YandexUserId.class),
                    GeneratorUtils.randomType(PlatformId.class),
                    GeneratorUtils.randomType(DeviceId.class),
                    GeneratorUtils.randomType(FlashId.class),
                    GeneratorUtils.randomType(PlatformId2.class)
            );


            //Building Application
            Application application = new Application(
                    GeneratorUtils.randomString(),
                    new Version(
                            GeneratorUtils.randomPositiveInt(), //versionMajor
                            GeneratorUtils.randomPositiveInt(), //versionMinor
                            GeneratorUtils.randomPositiveInt(), //versionHotfix
                            GeneratorUtils.randomPositiveInt(), //versionBuild
                            new VersionTag(
                                    GeneratorUtils.randomEnum(VersionMeta.class), //versionMeta
                                    GeneratorUtils.randomPositiveInt() // number
                            )
                    ),
                    GeneratorUtils.randomEnum(ApplicationType.class) //type
            );

            //building UiSource
            UiSource uiSource = new UiSource(userId, application);
            // The enclosing braces confine userId and application to this block. The Application's
            // Version is therefore a separate object from the schemaVersion Version built for the
            // tags below. The source here is a UiSource rather than an ApplicationSource.
            eventBuilder.source(uiSource);
        }

        //time context
        TimeContext timeContext = new TimeContext(
                new Timestamp(GeneratorUtils.randomLong()), //timestamp
                new TimeZone(GeneratorUtils.randomString()) //timeZone
        );
        eventBuilder.timeContext(timeContext);


        //event tags
        EventTagType tags = new EventTagType(
                new Version(
                        GeneratorUtils.randomPositiveInt(), //versionMajor
                        GeneratorUtils.randomPositiveInt(), //versionMinor
                        GeneratorUtils.randomPositiveInt(), //versionHotfix
                        GeneratorUtils.randomPositiveInt(), //versionBuild
                        new VersionTag(
                                GeneratorUtils.randomEnum(VersionMeta.class), //versionMeta
                                GeneratorUtils.randomPositiveInt()//number
                        )
                ), //schemaVersion
                GeneratorUtils.randomBoolean(), //fake_experiment_tag
                new EventPriority(GeneratorUtils.randomInt()) //priority
        );
        // Priority comes from randomInt, while each Version part uses randomPositiveInt, so these
        // fields are filled by different helpers.
        eventBuilder.tags(tags);
        

        eventBuilder.sequenceNumber(GeneratorUtils.randomLong()); 
        // randomEnum picks one MordaCardType constant; it is the same helper used above for
        // VersionMeta and ApplicationType.
        eventBuilder.cardType(GeneratorUtils.randomEnum(MordaCardType.class)); 
        eventBuilder.scrollable(GeneratorUtils.randomBoolean()); 
        eventBuilder.id(GeneratorUtils.randomString()); 
    
        // build comes after every setter, so a setter for any new field of this event must be
        // added above this line.
        return eventBuilder.build();
    }
}
