/*
 * Produces one MordaContentShowedEvent from GeneratorUtils calls and returns it as a BaseEvent.
 * generate sets on a new builder an ApplicationSource of a UserId and an Application, a
 * TimeContext, an EventTagType with its schema Version, a sequence number and a ScopeType scope,
 * then builds. The steps are the same as in the content-scrolled generator; only the builder and
 * event types change.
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
import ru.yandex.se.log.MordaContentShowedEvent;
import ru.yandex.se.log.MordaContentShowedEvent$Builder;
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

public class MordaContentShowedEventGenerator {
    public static BaseEvent generate() {
        // This builder is local and goes out of scope once generate returns, so no event reuses
        // another's builder values.
        MordaContentShowedEvent$Builder eventBuilder = new MordaContentShowedEvent$Builder();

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
            // userId and application exist only within these braces. The UserId takes six
            // identifier values, each from a randomType call given its own class.
            eventBuilder.source(applicationSource);
        }

        //time context
        TimeContext timeContext = new TimeContext(
                new Timestamp(GeneratorUtils.randomLong()), //timestamp
                new TimeZone(GeneratorUtils.randomString()) //timeZone
        );
        // TimeContext wraps a long timestamp and a string zone, and this code adds no range check
        // to either.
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
        // The tags carry a schema Version separate from the Application's, a boolean flag, and an
        // EventPriority from randomInt rather than randomPositiveInt.
        eventBuilder.tags(tags);
        

        eventBuilder.sequenceNumber(GeneratorUtils.randomLong()); 
        // scope is one ScopeType constant from randomEnum, set after the sequence number but
        // before build.
        eventBuilder.scope(GeneratorUtils.randomEnum(ScopeType.class)); 
    
        // build is the final call, so setters for new fields of this event must be added above it.
        return eventBuilder.build();
    }
}
