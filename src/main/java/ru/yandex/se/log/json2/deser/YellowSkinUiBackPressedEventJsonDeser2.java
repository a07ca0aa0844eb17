/*
 * Converts a JSON tree into a YellowSkinUiBackPressedEvent by filling the builder's source,
 * timeContext, tags, sequenceNumber and scope, in that order. Each value is read from the node at
 * its own nesting level or, when that node has no non-null field of that name, from a
 * ParsingHelper header with the same leaf name. A composite value found in neither place comes
 * from a value the helper holds for that class and field name, or else from the helper's
 * expandMacro applied to the parent node. The ParsingHelper is the only shared state, since the
 * static method keeps nothing between calls.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;
import ru.yandex.se.log.YellowSkinUiBackPressedEvent;
import ru.yandex.se.log.YellowSkinUiBackPressedEvent$Builder;

/**
 * Holds no state; the single static method builds one event per call from its arguments.
 */
public class YellowSkinUiBackPressedEventJsonDeser2 {
  /**
   * A null root is accepted, because every root lookup first checks root != null; the event is
   * then built only from headers, values held by the helper, or expandMacro(…, null).
   */
  public static BaseEvent parseYellowSkinUiBackPressedEvent(JsonNode root, ParsingHelper parsingHelper) {
    // Fields are handed to the builder only when present (non-null, or non-zero for
    // sequenceNumber), so anything skipped keeps whatever default the builder has.
    YellowSkinUiBackPressedEvent$Builder builder = new YellowSkinUiBackPressedEvent$Builder();

    UiSource source = null; /*BaseEvent source*/
      JsonNode sourceJsonNode = null;
      // Same three-way choice used for every composite below: JSON field or same-named header
      // first, then hasType/getType keyed by class and field name, then expandMacro on the
      // enclosing node.
      if ((root != null && root.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
    // The body field wins over the header when both exist; the header is read only when the body
    // lacks a non-null "source".
    sourceJsonNode = (root != null && root.hasNonNull("source")) ? root.get("source") : parsingHelper.getHeader("source");
    UserId userId = null; /*UiSource source*/
      JsonNode userIdJsonNode = null;
      // Header lookups use the bare leaf name, not a path, so a "sender" header fills this spot
      // whether or not a source node exists.
      if ((sourceJsonNode != null && sourceJsonNode.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
    userIdJsonNode = (sourceJsonNode != null && sourceJsonNode.hasNonNull("sender")) ? sourceJsonNode.get("sender") : parsingHelper.getHeader("sender");
    UniversalUserId universalUserId = null; /*UserId sender*/
      // Each identifier falls back independently, e.g. a sender node holding only "yuid" still
      // takes "uuid" from a header named "uuid" if the helper has one.
      if ((userIdJsonNode != null && userIdJsonNode.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
    JsonNode jsonNode = (userIdJsonNode != null && userIdJsonNode.hasNonNull("uuid")) ? userIdJsonNode.get("uuid") : parsingHelper.getHeader("uuid");
    // asText turns numbers into their text form, so {"uuid": 42} becomes the string "42".
    String uuid = jsonNode.asText();
    universalUserId = new UniversalUserId(uuid);
}

    YandexUserId yandexUserId = null; /*UserId sender*/
      if ((userIdJsonNode != null && userIdJsonNode.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
    JsonNode jsonNode = (userIdJsonNode != null && userIdJsonNode.hasNonNull("yuid")) ? userIdJsonNode.get("yuid") : parsingHelper.getHeader("yuid");
    String yuid = jsonNode.asText();
    yandexUserId = new YandexUserId(yuid);
}

    PlatformId platformId = null; /*UserId sender*/
      if ((userIdJsonNode != null && userIdJsonNode.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
    JsonNode jsonNode = (userIdJsonNode != null && userIdJsonNode.hasNonNull("pid")) ? userIdJsonNode.get("pid") : parsingHelper.getHeader("pid");
    String pid = jsonNode.asText();
    platformId = new PlatformId(pid);
}

    DeviceId deviceId = null; /*UserId sender*/
      if ((userIdJsonNode != null && userIdJsonNode.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
    JsonNode jsonNode = (userIdJsonNode != null && userIdJsonNode.hasNonNull("did")) ? userIdJsonNode.get("did") : parsingHelper.getHeader("did");
    String did = jsonNode.asText();
    deviceId = new DeviceId(did);
}

    FlashId flashId = null; /*UserId sender*/
      if ((userIdJsonNode != null && userIdJsonNode.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
    JsonNode jsonNode = (userIdJsonNode != null && userIdJsonNode.hasNonNull("fuid")) ? userIdJsonNode.get("fuid") : parsingHelper.getHeader("fuid");
    String fuid = jsonNode.asText();
    flashId = new FlashId(fuid);
}

    PlatformId2 platformId2 = null; /*UserId sender*/
      if ((userIdJsonNode != null && userIdJsonNode.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
    JsonNode jsonNode = (userIdJsonNode != null && userIdJsonNode.hasNonNull("pid2")) ? userIdJsonNode.get("pid2") : parsingHelper.getHeader("pid2");
    String pid2 = jsonNode.asText();
    platformId2 = new PlatformId2(pid2);
}

    // Built whenever the sender node or header exists, even if all six ids ended up null.
    userId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
}
 else if (parsingHelper.hasType(UserId.class, "sender")) {
        // Reached only when neither a "sender" field nor a "sender" header exists.
        userId = parsingHelper.<UserId>getType(UserId.class, "sender");
}
 else {
        // The macro is expanded against the source node, which is null when source itself came
        // only from a header that lacks the field.
        userId = parsingHelper.<UserId>expandMacro(UserId.class, sourceJsonNode);
}

    Application application = null; /*UiSource source*/
      JsonNode applicationJsonNode = null;
      if ((sourceJsonNode != null && sourceJsonNode.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
    applicationJsonNode = (sourceJsonNode != null && sourceJsonNode.hasNonNull("application")) ? sourceJsonNode.get("application") : parsingHelper.getHeader("application");
    String name = null; /*Application application*/
      // A missing name stays null; it does not fall back to any other source.
      if ((applicationJsonNode != null && applicationJsonNode.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
    JsonNode jsonNode = (applicationJsonNode != null && applicationJsonNode.hasNonNull("name")) ? applicationJsonNode.get("name") : parsingHelper.getHeader("name");
    name = jsonNode.asText();
}

    Version version = null; /*Application application*/
      JsonNode versionJsonNode = null;
      // A "version" header serves both this application version and the tags version further down,
      // because header names are not qualified by path.
      if ((applicationJsonNode != null && applicationJsonNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
    versionJsonNode = (applicationJsonNode != null && applicationJsonNode.hasNonNull("version")) ? applicationJsonNode.get("version") : parsingHelper.getHeader("version");
    int majorVersion = 0; /*Version version*/
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
    JsonNode jsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("majorVersion")) ? versionJsonNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
    // Missing parts stay 0, e.g. {"majorVersion": 3, "minorVersion": 1} yields Version(3, 1, 0, 0,
    // tag).
    majorVersion = jsonNode.asInt();
}

    int minorVersion = 0; /*Version version*/
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
    JsonNode jsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("minorVersion")) ? versionJsonNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
    minorVersion = jsonNode.asInt();
}

    int revision = 0; /*Version version*/
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
    JsonNode jsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("revision")) ? versionJsonNode.get("revision") : parsingHelper.getHeader("revision");
    revision = jsonNode.asInt();
}

    int build = 0; /*Version version*/
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
    JsonNode jsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("build")) ? versionJsonNode.get("build") : parsingHelper.getHeader("build");
    build = jsonNode.asInt();
}

    VersionTag versionTag = null; /*Version version*/
      JsonNode versionTagJsonNode = null;
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
    versionTagJsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("versionTag")) ? versionJsonNode.get("versionTag") : parsingHelper.getHeader("versionTag");
    VersionMeta tagType = null; /*VersionTag versionTag*/
      if ((versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
    JsonNode jsonNode = (versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagType")) ? versionTagJsonNode.get("tagType") : parsingHelper.getHeader("tagType");
    // Enum.valueOf after upper-casing in Locale.ROOT, so "beta" maps to constant BETA if it
    // exists; any other text throws IllegalArgumentException and aborts the whole parse.
    tagType = VersionMeta.valueOf(jsonNode.asText().toUpperCase(java.util.Locale.ROOT));
}

    int tagIndex = 0; /*VersionTag versionTag*/
      if ((versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
    JsonNode jsonNode = (versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagIndex")) ? versionTagJsonNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
    tagIndex = jsonNode.asInt();
}

    // A present versionTag node with neither field still yields VersionTag(null, 0) rather than
    // null.
    versionTag = new VersionTag(tagType, tagIndex);
}
 else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
        versionTag = parsingHelper.<VersionTag>getType(VersionTag.class, "versionTag");
}
 else {
        // Macro input is the version node, not the application node.
        versionTag = parsingHelper.<VersionTag>expandMacro(VersionTag.class, versionJsonNode);
}

    // The tag is resolved first because the Version constructor takes it as its last argument.
    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
}
 else if (parsingHelper.hasType(Version.class, "version")) {
        version = parsingHelper.<Version>getType(Version.class, "version");
}
 else {
        // Fallback resolution uses the application node as the macro context.
        version = parsingHelper.<Version>expandMacro(Version.class, applicationJsonNode);
}

    ApplicationType type = null; /*Application application*/
      if ((applicationJsonNode != null && applicationJsonNode.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
    JsonNode jsonNode = (applicationJsonNode != null && applicationJsonNode.hasNonNull("type")) ? applicationJsonNode.get("type") : parsingHelper.getHeader("type");
    // Same upper-case valueOf rule as tagType: unknown type text throws instead of leaving type
    // null.
    type = ApplicationType.valueOf(jsonNode.asText().toUpperCase(java.util.Locale.ROOT));
}

    // Name, version and type are resolved independently, so any of them may be null here.
    application = new Application(name, version, type);
}
 else if (parsingHelper.hasType(Application.class, "application")) {
        application = parsingHelper.<Application>getType(Application.class, "application");
}
 else {
        // Fallback resolution uses the source node as the macro context.
        application = parsingHelper.<Application>expandMacro(Application.class, sourceJsonNode);
}

    // Assembled only after both children are resolved; either may be null.
    source = new UiSource(userId, application);
}
 else if (parsingHelper.hasType(UiSource.class, "source")) {
        source = parsingHelper.<UiSource>getType(UiSource.class, "source");
}
 else {
        // Expanding against root lets the helper derive a whole source when the event carries
        // none.
        source = parsingHelper.<UiSource>expandMacro(UiSource.class, root);
}
    if (source != null){
      builder.source(source);
    }

    TimeContext timeContext = null; /*BaseEvent timeContext*/
      JsonNode timeContextJsonNode = null;
      // Same lookup order as source, now for the timestamp/tz pair.
      if ((root != null && root.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
    timeContextJsonNode = (root != null && root.hasNonNull("timeContext")) ? root.get("timeContext") : parsingHelper.getHeader("timeContext");
    Timestamp timestamp = null; /*TimeContext timeContext*/
      if ((timeContextJsonNode != null && timeContextJsonNode.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
    JsonNode jsonNode = (timeContextJsonNode != null && timeContextJsonNode.hasNonNull("timestamp")) ? timeContextJsonNode.get("timestamp") : parsingHelper.getHeader("timestamp");
    // asLong reads the timestamp as a plain number; the unit is whatever the producer wrote, with
    // no conversion here.
    long value = jsonNode.asLong();
    timestamp = new Timestamp(value);
}

    TimeZone tz = null; /*TimeContext timeContext*/
      if ((timeContextJsonNode != null && timeContextJsonNode.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
    JsonNode jsonNode = (timeContextJsonNode != null && timeContextJsonNode.hasNonNull("tz")) ? timeContextJsonNode.get("tz") : parsingHelper.getHeader("tz");
    String value = jsonNode.asText();
    tz = new TimeZone(value);
}

    // Built even when both parts are null, as long as the timeContext field or header exists.
    timeContext = new TimeContext(timestamp, tz);
}
 else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
        timeContext = parsingHelper.<TimeContext>getType(TimeContext.class, "timeContext");
}
 else {
        // Macro context is root, as for source.
        timeContext = parsingHelper.<TimeContext>expandMacro(TimeContext.class, root);
}
    if (timeContext != null){
      builder.timeContext(timeContext);
    }

    EventTagType tags = null; /*BaseEvent tags*/
      JsonNode tagsJsonNode = null;
      if ((root != null && root.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
    tagsJsonNode = (root != null && root.hasNonNull("tags")) ? root.get("tags") : parsingHelper.getHeader("tags");
    // This version block repeats the one under application but uses tagsJsonNode as its parent;
    // its locals shadow nothing because each block is scoped separately.
    Version version = null; /*EventTagType tags*/
      JsonNode versionJsonNode = null;
      if ((tagsJsonNode != null && tagsJsonNode.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
    versionJsonNode = (tagsJsonNode != null && tagsJsonNode.hasNonNull("version")) ? tagsJsonNode.get("version") : parsingHelper.getHeader("version");
    int majorVersion = 0; /*Version version*/
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
    JsonNode jsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("majorVersion")) ? versionJsonNode.get("majorVersion") : parsingHelper.getHeader("majorVersion");
    majorVersion = jsonNode.asInt();
}

    int minorVersion = 0; /*Version version*/
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
    JsonNode jsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("minorVersion")) ? versionJsonNode.get("minorVersion") : parsingHelper.getHeader("minorVersion");
    minorVersion = jsonNode.asInt();
}

    int revision = 0; /*Version version*/
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
    JsonNode jsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("revision")) ? versionJsonNode.get("revision") : parsingHelper.getHeader("revision");
    revision = jsonNode.asInt();
}

    int build = 0; /*Version version*/
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
    JsonNode jsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("build")) ? versionJsonNode.get("build") : parsingHelper.getHeader("build");
    build = jsonNode.asInt();
}

    VersionTag versionTag = null; /*Version version*/
      JsonNode versionTagJsonNode = null;
      if ((versionJsonNode != null && versionJsonNode.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
    versionTagJsonNode = (versionJsonNode != null && versionJsonNode.hasNonNull("versionTag")) ? versionJsonNode.get("versionTag") : parsingHelper.getHeader("versionTag");
    VersionMeta tagType = null; /*VersionTag versionTag*/
      if ((versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
    JsonNode jsonNode = (versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagType")) ? versionTagJsonNode.get("tagType") : parsingHelper.getHeader("tagType");
    // Same enum parsing rule as the application version tag; bad text throws.
    tagType = VersionMeta.valueOf(jsonNode.asText().toUpperCase(java.util.Locale.ROOT));
}

    int tagIndex = 0; /*VersionTag versionTag*/
      if ((versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
    JsonNode jsonNode = (versionTagJsonNode != null && versionTagJsonNode.hasNonNull("tagIndex")) ? versionTagJsonNode.get("tagIndex") : parsingHelper.getHeader("tagIndex");
    tagIndex = jsonNode.asInt();
}

    versionTag = new VersionTag(tagType, tagIndex);
}
 else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
        versionTag = parsingHelper.<VersionTag>getType(VersionTag.class, "versionTag");
}
 else {
        // Macro input is the tags version node, which can differ from the application version node
        // even when both came from the same header.
        versionTag = parsingHelper.<VersionTag>expandMacro(VersionTag.class, versionJsonNode);
}

    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
}
 else if (parsingHelper.hasType(Version.class, "version")) {
        version = parsingHelper.<Version>getType(Version.class, "version");
}
 else {
        // Fallback resolution uses the tags node as the macro context.
        version = parsingHelper.<Version>expandMacro(Version.class, tagsJsonNode);
}

    boolean deprecated = false; /*EventTagType tags*/
      if ((tagsJsonNode != null && tagsJsonNode.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
    JsonNode jsonNode = (tagsJsonNode != null && tagsJsonNode.hasNonNull("deprecated")) ? tagsJsonNode.get("deprecated") : parsingHelper.getHeader("deprecated");
    // asBoolean gives false for anything Jackson does not read as true, so an absent or unreadable
    // flag means not deprecated.
    deprecated = jsonNode.asBoolean();
}

    EventPriority priority = null; /*EventTagType tags*/
      if ((tagsJsonNode != null && tagsJsonNode.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
    JsonNode jsonNode = (tagsJsonNode != null && tagsJsonNode.hasNonNull("priority")) ? tagsJsonNode.get("priority") : parsingHelper.getHeader("priority");
    // asInt yields 0 for text it cannot read as a number, so a bad priority becomes
    // EventPriority(0) rather than an error.
    int value = jsonNode.asInt();
    priority = new EventPriority(value);
}

    // deprecated is a primitive, so the result always carries true or false, never unknown.
    tags = new EventTagType(version, deprecated, priority);
}
 else if (parsingHelper.hasType(EventTagType.class, "tags")) {
        tags = parsingHelper.<EventTagType>getType(EventTagType.class, "tags");
}
 else {
        // Macro context is root, as for the other top-level composites.
        tags = parsingHelper.<EventTagType>expandMacro(EventTagType.class, root);
}
    if (tags != null){
      builder.tags(tags);
    }

    // Zero doubles as "absent": a missing field and {"sequenceNumber": 0} both leave the builder
    // untouched.
    long sequenceNumber = 0l; /*BaseEvent sequenceNumber*/
      if ((root != null && root.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
    JsonNode jsonNode = (root != null && root.hasNonNull("sequenceNumber")) ? root.get("sequenceNumber") : parsingHelper.getHeader("sequenceNumber");
    sequenceNumber = jsonNode.asLong();
}
    // A negative value is non-zero and is therefore passed on as given.
    if (sequenceNumber != 0l){
      builder.sequenceNumber(sequenceNumber);
    }

    ScopeType scope = null; /*BaseEvent scope*/
      if ((root != null && root.hasNonNull("scope")) || parsingHelper.hasHeader("scope")) {
    JsonNode jsonNode = (root != null && root.hasNonNull("scope")) ? root.get("scope") : parsingHelper.getHeader("scope");
    // Same upper-case valueOf rule; unknown scope text throws rather than leaving scope unset.
    scope = ScopeType.valueOf(jsonNode.asText().toUpperCase(java.util.Locale.ROOT));
}
    if (scope != null){
      builder.scope(scope);
    }

    // Whatever checks build() performs on unset fields apply here; this method adds none of its
    // own.
    return builder.build();
  }
}
