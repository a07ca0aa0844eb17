/*
 * Creates one DataRefreshWidgetEvent whose values all come from GeneratorUtils, returned as a
 * BaseEvent. Unlike the system-sourced generators, the source here is an ApplicationSource
 * combining a UserId with an Application. That Application carries its own name string, Version
 * and ApplicationType. The time context and event tags are then built as separate nested objects
 * and set on the builder. The widget scope, size and the automatic-refresh flag come last, just
 * before build().
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DataRefreshWidgetEvent;
import ru.yandex.se.log.DataRefreshWidgetEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

public class DataRefreshWidgetEventGenerator {
    public static BaseEvent generate() {
        DataRefreshWidgetEvent$Builder builder = new DataRefreshWidgetEvent$Builder();

        // The source is declared outside its block so that it outlives the temporaries used to
        // build it.
        ApplicationSource source;

        {
            // Because f3 is still in scope inside the inner block, the DeviceId there has to be
            // named f3f. Java rejects a second local named f3 in the nested scope.
            UserId f3;

            {
                UniversalUserId f0 = GeneratorUtils.randomType(UniversalUserId.class);
                YandexUserId f1 = GeneratorUtils.randomType(YandexUserId.class);
                PlatformId f2 = GeneratorUtils.randomType(PlatformId.class);
                DeviceId f3f = GeneratorUtils.randomType(DeviceId.class);
                FlashId f4 = GeneratorUtils.randomType(FlashId.class);
                PlatformId2 f5 = GeneratorUtils.randomType(PlatformId2.class);

                f3 = new UserId(f0, f1, f2, f3f, f4, f5);
            }
            Application f4;

            {
                // The application name string, its Version and its ApplicationType are passed
                // positionally to the Application constructor.
                String f0 = GeneratorUtils.randomString();
                Version f1;

                {
                    // This Version is independent of the one built for the tags below. Each block
                    // calls GeneratorUtils afresh, so the two versions normally differ.
                    int f0f = GeneratorUtils.randomPositiveInt();
                    int f1f = GeneratorUtils.randomPositiveInt();
                    int f2f = GeneratorUtils.randomPositiveInt();
                    int f3f = GeneratorUtils.randomPositiveInt();
                    VersionTag f4f;

                    {
                        VersionMeta f0ff = GeneratorUtils.randomEnum(VersionMeta.class);
                        int f1ff = GeneratorUtils.randomPositiveInt();

                        f4f = new VersionTag(f0ff, f1ff);
                    }

                    f1 = new Version(f0f, f1f, f2f, f3f, f4f);
                }
                ApplicationType f2 = GeneratorUtils.randomEnum(ApplicationType.class);

                f4 = new Application(f0, f1, f2);
            }

            // The ApplicationSource takes the user first and the application second, matching the
            // order of the two blocks above.
            source = new ApplicationSource(f3, f4);
        }

        builder.source(source);

        TimeContext timeContext;

        {
            Timestamp f0 = new Timestamp(GeneratorUtils.randomLong());
            TimeZone f1 = new TimeZone(GeneratorUtils.randomString());

            timeContext = new TimeContext(f0, f1);
        }

        builder.timeContext(timeContext);

        EventTagType tags;

        {
            // The tag Version repeats the same four-int-plus-VersionTag recipe used for the
            // application, but produces a separate object.
            Version f0;

            {
                int f0f = GeneratorUtils.randomPositiveInt();
                int f1f = GeneratorUtils.randomPositiveInt();
                int f2f = GeneratorUtils.randomPositiveInt();
                int f3f = GeneratorUtils.randomPositiveInt();
                VersionTag f4f;

                {
                    VersionMeta f0ff = GeneratorUtils.randomEnum(VersionMeta.class);
                    int f1ff = GeneratorUtils.randomPositiveInt();

                    f4f = new VersionTag(f0ff, f1ff);
                }

                f0 = new Version(f0f, f1f, f2f, f3f, f4f);
            }

            boolean f1 = GeneratorUtils.randomBoolean();
            // The priority int comes without the positive restriction used for the version
            // numbers.
            EventPriority f2 = new EventPriority(GeneratorUtils.randomInt());

            tags = new EventTagType(f0, f1, f2);
        }

        builder.tags(tags);

        builder.sequenceNumber(GeneratorUtils.randomLong());
        // Scope and size are picked as enum constants of ScopeType and WidgetSize, and
        // automatically is an independent boolean. The code imposes no combination rule among
        // them.
        builder.scope(GeneratorUtils.randomEnum(ScopeType.class));
        builder.size(GeneratorUtils.randomEnum(WidgetSize.class));
        builder.automatically(GeneratorUtils.randomBoolean());


        // The event is built only after every part above has been set on the builder.
        return builder.build();
    }
}
