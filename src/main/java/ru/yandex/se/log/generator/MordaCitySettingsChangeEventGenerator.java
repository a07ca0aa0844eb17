/*
 * Produces one MordaCitySettingsChangeEvent filled from GeneratorUtils calls and returns it as a
 * BaseEvent. generate sets, in order, an ApplicationSource made of a UserId and an Application, a
 * TimeContext, an EventTagType with its own schema Version, a sequence number, and the city fields
 * cityId and isAutoRegion, then builds. Each call starts from a new builder, so events share no
 * state.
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
import ru.yandex.se.log.MordaCitySettingsChangeEvent;
import ru.yandex.se.log.MordaCitySettingsChangeEvent$Builder;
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

public class MordaCitySettingsChangeEventGenerator {
    public static BaseEvent generate() {
        // Every setter below writes into this one builder. It is local to the call, so repeated
        // calls never see each other's values in the builder.
        MordaCitySettingsChangeEvent$Builder eventBuilder = new MordaCitySettingsChangeEvent$Builder();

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
            // userId and application live only inside these braces. The ApplicationSource pairs
            // them, unlike the UiSource used by the click and card-scroll generators.
            eventBuilder.source(applicationSource);
        }

        //time context
        TimeContext timeContext = new TimeContext(
                new Timestamp(GeneratorUtils.randomLong()), //timestamp
                new TimeZone(GeneratorUtils.randomString()) //timeZone
        );
        // The timestamp takes whatever long randomLong returns, and the zone takes whatever string
        // randomString returns. Nothing here ties them to the sequence number set later.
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
        eventBuilder.tags(tags);
        

        eventBuilder.sequenceNumber(GeneratorUtils.randomLong()); 
        // cityId comes from randomInt rather than the randomPositiveInt used for the Version
        // parts, and this code adds no sign or range check of its own.
        eventBuilder.cityId(GeneratorUtils.randomInt()); 
        // isAutoRegion is set from a separate randomBoolean call, with no dependence on cityId.
        eventBuilder.isAutoRegion(GeneratorUtils.randomBoolean()); 
    
        // build is the last step; a setter placed after it would not affect the returned event.
        return eventBuilder.build();
    }
}
