/*
 * Produces one MordaCitySettingsClickEvent from GeneratorUtils calls and returns it as a
 * BaseEvent. generate fills a new builder with a UiSource built from a UserId and an Application,
 * then a TimeContext, then an EventTagType with a schema Version, then a sequence number, before
 * building. Unlike the change generator, it sets no city fields, and the sequence number is the
 * last setter.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaCitySettingsClickEvent;
import ru.yandex.se.log.MordaCitySettingsClickEvent$Builder;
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

public class MordaCitySettingsClickEventGenerator {
    public static BaseEvent generate() {
        // The builder is local to the call, so each generated click event starts empty and shares
        // nothing with earlier ones.
        MordaCitySettingsClickEvent$Builder eventBuilder = new MordaCitySettingsClickEvent$Builder();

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
            // The braces keep userId and application from leaking into the rest of the method.
            // Their Version is built separately from the schemaVersion in the tags, so the two
            // never share an object.
            eventBuilder.source(uiSource);
        }

        //time context
        TimeContext timeContext = new TimeContext(
                new Timestamp(GeneratorUtils.randomLong()), //timestamp
                new TimeZone(GeneratorUtils.randomString()) //timeZone
        );
        // TimeContext pairs a Timestamp wrapping a long with a TimeZone wrapping a string; neither
        // value is checked here.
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
        // The tags combine a schema Version, a boolean flag and an EventPriority. The priority
        // uses randomInt, while the Version parts use randomPositiveInt.
        eventBuilder.tags(tags);
        

        eventBuilder.sequenceNumber(GeneratorUtils.randomLong()); 
    
        // The sequence number set just above is the final field. build therefore sees the source,
        // time context, tags and sequence number, and nothing else from this method.
        return eventBuilder.build();
    }
}
