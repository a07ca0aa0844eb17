/*
 * Builds one TestSafeClickEvent filled entirely with generated values and returns it typed as
 * BaseEvent. generate() creates a fresh builder, assembles the nested source, time context and tag
 * objects from GeneratorUtils calls, sets the scalar fields, then calls build(). No state is kept
 * between calls, so each call yields a separate event built from its own calls.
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
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TestSafeClickEvent;
import ru.yandex.se.log.TestSafeClickEvent$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class TestSafeClickEventGenerator {

    /**
     * Every field, down to each Version component, comes from its own GeneratorUtils call, so no
     * two fields are tied together here. For example, the timestamp and the sequence number are
     * two separate randomLong results with nothing linking them.
     */
    public static BaseEvent generate()  {
        TestSafeClickEvent$Builder builder = new TestSafeClickEvent$Builder();
        UserId _source_userId=new UserId(GeneratorUtils.randomType(UniversalUserId.class),GeneratorUtils.randomType(YandexUserId.class),GeneratorUtils.randomType(PlatformId.class),GeneratorUtils.randomType(DeviceId.class),GeneratorUtils.randomType(FlashId.class),GeneratorUtils.randomType(PlatformId2.class));
        // This Version belongs to the application and is built apart from the Version inside the
        // tags below, so the two carry unrelated numbers.
        Application _source_application=new Application(GeneratorUtils.randomString(),new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomEnum(ApplicationType.class));
        builder.source(new ApplicationSource(_source_userId,_source_application));
        builder.timeContext(new TimeContext(new Timestamp(GeneratorUtils.randomLong()),new TimeZone(GeneratorUtils.randomString())));
        builder.tags(new EventTagType(new Version(GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),GeneratorUtils.randomPositiveInt(),new VersionTag(GeneratorUtils.randomEnum(VersionMeta.class),GeneratorUtils.randomPositiveInt())),GeneratorUtils.randomBoolean(),new EventPriority(GeneratorUtils.randomInt())));
        builder.sequenceNumber(GeneratorUtils.randomLong());
        builder.requestId(new RequestId(GeneratorUtils.randomString()));
        // link, path, vars, clck, tree, sts and cts are all free-form strings from randomString;
        // nothing here checks their format or relates one to another.
        builder.link(GeneratorUtils.randomString());
        builder.path(GeneratorUtils.randomString());
        builder.vars(GeneratorUtils.randomString());
        builder.clck(GeneratorUtils.randomString());
        builder.tree(GeneratorUtils.randomString());
        builder.sts(GeneratorUtils.randomString());
        builder.cts(GeneratorUtils.randomString());
        return builder.build();
    }

}
