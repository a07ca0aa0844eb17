/*
 * Produces one MordaContentScrolledEvent from GeneratorUtils calls, returned as a BaseEvent.
 * generate fills a fresh builder in order with an ApplicationSource built from a UserId and an
 * Application, a TimeContext, an EventTagType holding a schema Version, a sequence number and a
 * ScopeType scope, then builds. The steps match the content-showed generator field for field; only
 * the builder and event types differ.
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
import ru.yandex.se.log.MordaContentScrolledEvent;
import ru.yandex.se.log.MordaContentScrolledEvent$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class MordaContentScrolledEventGenerator {
    public static BaseEvent generate() {
        // One builder is made per call. Constructor arguments below are evaluated left to right,
        // so moving a GeneratorUtils call shifts which field it supplies.
        MordaContentScrolledEvent$Builder eventBuilder = new MordaContentScrolledEvent$Builder();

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

            //building ApplicationSource
            ApplicationSource applicationSource = new ApplicationSource(userId, application);
            // The block's braces scope userId and application to it. ApplicationSource, not
            // UiSource, is the source type this event's builder receives here.
            eventBuilder.source(applicationSource);
        }

        //time context
        TimeContext timeContext = new TimeContext(
                new Timestamp(GeneratorUtils.randomLong()), //timestamp
                new TimeZone(GeneratorUtils.randomString()) //timeZone
        );
        // Timestamp and TimeZone each wrap a single GeneratorUtils value, and no link to the
        // sequence number is kept.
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
        // The schemaVersion here is a second Version built from fresh calls, independent of the
        // Application's Version above.
        eventBuilder.tags(tags);
        

        eventBuilder.sequenceNumber(GeneratorUtils.randomLong()); 
        // scope takes one ScopeType constant chosen by randomEnum, the same helper that picks
        // VersionMeta and ApplicationType.
        eventBuilder.scope(GeneratorUtils.randomEnum(ScopeType.class)); 
    
        // build follows all setters, so a new field of this event needs its setter placed before
        // this line.
        return eventBuilder.build();
    }
}
