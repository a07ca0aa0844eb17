/*
 * Builds one CallStateInfo event with generated values and returns it as a BaseEvent. The source
 * is a SysSource carrying only a user, with no application. After it come a time context, tags, a
 * sequence number, an incoming number string and a call state, each set on the builder in its own
 * block before build. All values come from GeneratorUtils helpers on every call.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.CallState;
import ru.yandex.se.log.CallStateInfo;
import ru.yandex.se.log.CallStateInfo$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class CallStateInfoGenerator {

    /**
     * Stateless; every call creates a new builder.
     */
    public static BaseEvent generate() {
        CallStateInfo$Builder builder = new CallStateInfo$Builder();

        {
            // The six identifiers are drawn independently and passed to UserId in constructor
            // order.
            UniversalUserId uuid = GeneratorUtils.randomType(UniversalUserId.class);
            YandexUserId yid = GeneratorUtils.randomType(YandexUserId.class);
            PlatformId pid = GeneratorUtils.randomType(PlatformId.class);
            DeviceId did = GeneratorUtils.randomType(DeviceId.class);
            FlashId fid = GeneratorUtils.randomType(FlashId.class);
            PlatformId2 partnerId2 = GeneratorUtils.randomType(PlatformId2.class);
            UserId user = new UserId(uuid, yid, pid, did, fid, partnerId2);
            // SysSource takes just the user, so no application name or version is generated for
            // this event.
            builder.source(new SysSource(user));
        }
        {
            Timestamp timestamp = new Timestamp(GeneratorUtils.randomLong());
            ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
            builder.timeContext(new TimeContext(timestamp, timeZone));
        }
        {
            // The only Version in this event is the one inside the tags.
            int major = GeneratorUtils.randomPositiveInt();
            int minor = GeneratorUtils.randomPositiveInt();
            int fix = GeneratorUtils.randomPositiveInt();
            int build = GeneratorUtils.randomPositiveInt();
            VersionMeta versionMeta = GeneratorUtils.randomEnum(VersionMeta.class);
            int tmp = GeneratorUtils.randomPositiveInt();
            VersionTag versionTag = new VersionTag(versionMeta, tmp);
            Version version = new Version(major, minor, fix, build, versionTag);
            boolean internal = GeneratorUtils.randomBoolean();
            // The priority comes from randomInt, not the positive variant used for the version
            // fields.
            EventPriority priority = new EventPriority(GeneratorUtils.randomInt());
            builder.tags(new EventTagType(version, internal, priority));
        }
        {
            builder.sequenceNumber(GeneratorUtils.randomLong());
        }
        {
            // incomingNum is set to a random string, with no phone-number format enforced here.
            builder.incomingNum(GeneratorUtils.randomString());
        }
        {
            // The call state is one CallState constant picked by randomEnum, and it is the last
            // field before build.
            builder.state(GeneratorUtils.randomEnum(CallState.class));
        }

        return builder.build();
    }
}
