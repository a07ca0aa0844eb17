/*
 * Builds the plainest event: a BaseEvent with an argument-free BaseSource, a time context and
 * event tags, and nothing else set. The sibling generators repeat these same steps before adding
 * their own fields.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BaseEvent$Builder;
import ru.yandex.se.log.BaseSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;

public class BaseEventGenerator {
    public static BaseEvent generate() {
        BaseEvent$Builder builder = new BaseEvent$Builder();
        builder.source(new BaseSource());
        final Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
        final TimeZone timeZone = new TimeZone(GeneratorUtils.randomString());
        builder.timeContext(new TimeContext(timestamp, timeZone));
        final int versionMajor = GeneratorUtils.randomPositiveInt();
        final int versionMinor = GeneratorUtils.randomPositiveInt();
        final int versionPatch = GeneratorUtils.randomPositiveInt();
        final int versionBuild = GeneratorUtils.randomPositiveInt();
        VersionMeta meta = GeneratorUtils.randomEnum(VersionMeta.class);
        final int metaNumber = GeneratorUtils.randomPositiveInt();
        VersionTag versionTag = new VersionTag(meta, metaNumber);
        // The version is four randomPositiveInt draws plus a VersionTag; for example, 5, 0, 12, 3
        // with meta draw X and number 8 give Version(5, 0, 12, 3, VersionTag(X, 8)).
        Version version = new Version(
            versionMajor, versionMinor, versionPatch, versionBuild, versionTag
        );
        boolean enabled = GeneratorUtils.randomBoolean();
        EventPriority eventPriority = new EventPriority(GeneratorUtils.randomInt());
        EventTagType eventType = new EventTagType(version, enabled, eventPriority);
        builder.tags(eventType);
        return builder.build();
    }
}
