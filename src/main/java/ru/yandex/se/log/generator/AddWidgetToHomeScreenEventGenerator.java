/*
 * Builds one AddWidgetToHomeScreenEvent from values drawn through GeneratorUtils and returns it as
 * a BaseEvent. generate fills a local builder in order: a UiSource made of a user id and an
 * application, then the time context, event tags and sequence number. After those it sets the
 * widget's screen, cell, span and owning application, and only then calls build. Three Version
 * objects are drawn independently, one each for the source application, the tags and the widget
 * application, and no relation between them is enforced. The class holds no state.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.AddWidgetToHomeScreenEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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

/**
 * Generates an AddWidgetToHomeScreenEvent filled with random values.
 */
public class AddWidgetToHomeScreenEventGenerator
{
    /**
     * Takes no input; every value comes from a fresh GeneratorUtils call, and the builder is local
     * to the call.
     */
    public static BaseEvent generate() {
        AddWidgetToHomeScreenEvent$Builder eventBuilder = new AddWidgetToHomeScreenEvent$Builder();

        // Generating user info
        {
            UniversalUserId universal_user_id1 = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yandex_user_id2 = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId platform_id3 = GeneratorUtils.randomType(PlatformId.class);
            DeviceId device_id4 = GeneratorUtils.randomType(DeviceId.class);
            FlashId flash_id5 = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 platform_id26 = GeneratorUtils.randomType(PlatformId2.class);
            // The identifiers are passed positionally, each of a distinct type, so a misordered
            // argument fails to compile.
            UserId user_id0 = new UserId(universal_user_id1, yandex_user_id2, platform_id3, device_id4, flash_id5, platform_id26);
            String name9 = GeneratorUtils.randomString();
            int major_version13 = GeneratorUtils.randomPositiveInt();
            int minor_version14 = GeneratorUtils.randomPositiveInt();
            int build_version15 = GeneratorUtils.randomPositiveInt();
            int hotfix16 = GeneratorUtils.randomPositiveInt();
            VersionMeta identifier18 = GeneratorUtils.randomEnum(VersionMeta.class);
            int identifierNum19 = GeneratorUtils.randomPositiveInt();
            VersionTag identifier_tag17 = new VersionTag(identifier18, identifierNum19);
            Version version12 = new Version(major_version13, minor_version14, build_version15, hotfix16, identifier_tag17);
            ApplicationType type11 = GeneratorUtils.randomEnum(ApplicationType.class);
            Application application8 = new Application(name9, version12, type11);
            // The source is a UiSource rather than an ApplicationSource, but it is built from the
            // same user id and application parts.
            UiSource base_event_source0 = new UiSource(user_id0, application8);
            eventBuilder.source(base_event_source0);
        }
        // Generating time context info
        {
            // The long and the string are passed through unchanged; nothing here checks that they
            // form a real instant or a valid zone id.
            Timestamp timestamp20 = new Timestamp(GeneratorUtils.randomLong());
            TimeZone time_zone21 = new TimeZone(GeneratorUtils.randomString());
            TimeContext time_context19 = new TimeContext(timestamp20, time_zone21);
            eventBuilder.timeContext(time_context19);
        }
        // Generating base event tags info
        {
            int major_version24 = GeneratorUtils.randomPositiveInt();
            int minor_version25 = GeneratorUtils.randomPositiveInt();
            int build_version26 = GeneratorUtils.randomPositiveInt();
            int hotfix27 = GeneratorUtils.randomPositiveInt();
            VersionMeta identifier29 = GeneratorUtils.randomEnum(VersionMeta.class);
            int identifierNum30 = GeneratorUtils.randomPositiveInt();
            VersionTag identifier_tag28 = new VersionTag(identifier29, identifierNum30);
            // This tags Version is drawn separately from the source application's version above,
            // so the two agree only by chance.
            Version version23 = new Version(major_version24, minor_version25, build_version26, hotfix27, identifier_tag28);
            boolean is_error32 = GeneratorUtils.randomBoolean();
            // Priority uses randomInt instead of randomPositiveInt, so this code does not restrict
            // its sign.
            EventPriority event_priority33 = new EventPriority(GeneratorUtils.randomInt());
            EventTagType tags22 = new EventTagType(version23, is_error32, event_priority33);
            eventBuilder.tags(tags22);
        }
        // Generating BaseEvent specific info
        {
            long sequence_number34 = GeneratorUtils.randomLong();
            eventBuilder.sequenceNumber(sequence_number34);

        }
        // Generating AddWidgetToHomeScreenEvent specific info
        {
            // The screen id, both cell coordinates and both spans each come from a separate
            // randomInt call. Nothing here bounds them or checks that a cell plus its span fits
            // any grid.
            int screen_id35 = GeneratorUtils.randomInt();
            eventBuilder.screenId(screen_id35);

            int cell_x36 = GeneratorUtils.randomInt();
            eventBuilder.cellX(cell_x36);

            int cell_y37 = GeneratorUtils.randomInt();
            eventBuilder.cellY(cell_y37);

            // The spans are set independently of the cells, so the builder receives whatever pair
            // is drawn, with no width or height derived from a position.
            int span_x38 = GeneratorUtils.randomInt();
            eventBuilder.spanX(span_x38);

            int span_y39 = GeneratorUtils.randomInt();
            eventBuilder.spanY(span_y39);


            // The widget's application is a second Application, unrelated to the source
            // application; its name, version parts and type are all drawn afresh.
            String widget_app_name41 = GeneratorUtils.randomString();
            int widget_app_major_version43 = GeneratorUtils.randomPositiveInt();
            int widget_app_minor_version44 = GeneratorUtils.randomPositiveInt();
            int widget_app_build_version45 = GeneratorUtils.randomPositiveInt();
            int widget_app_hotfix46 = GeneratorUtils.randomPositiveInt();
            VersionMeta widget_app_identifier48 = GeneratorUtils.randomEnum(VersionMeta.class);
            int widget_app_identifierNum49 = GeneratorUtils.randomPositiveInt();
            VersionTag widget_app_identifier_tag47 = new VersionTag(widget_app_identifier48, widget_app_identifierNum49);
            // This is the third Version built in this method. Its parts come from their own
            // randomPositiveInt and randomEnum calls, separate from the source and tags versions.
            Version widget_app_version42 = new Version(widget_app_major_version43, widget_app_minor_version44, widget_app_build_version45, widget_app_hotfix46, widget_app_identifier_tag47);
            ApplicationType widget_app_type51 = GeneratorUtils.randomEnum(ApplicationType.class);
            Application widget_app40 = new Application(widget_app_name41, widget_app_version42, widget_app_type51);
            // Only the finished Application is handed to the builder; the intermediate version
            // values are kept nowhere else.
            eventBuilder.widgetApp(widget_app40);
        }
        // build runs after every field above has been set, so the event holds the source, time,
        // tags, sequence number, placement and widget application made in this call.
        return eventBuilder.build();
    }
}
