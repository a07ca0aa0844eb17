/*
 * Builds a FabClickEvent from a Jackson JsonNode and returns it as a BaseEvent. Every field is
 * looked up in the same way: the node's own non-null child is preferred, then a ParsingHelper
 * header with the same bare name is tried. For composite values found in neither place,
 * helper.getType is used when helper.hasType reports one for that class and field name; otherwise
 * helper.expandMacro is called with the enclosing node. Nested objects (source with sender and
 * application, application with version and versionTag, timeContext, tags) are assembled from
 * their leaves upward. Only non-null objects, a non-zero sequence number and a non-null from
 * string are passed to the builder before build.
 */
package ru.yandex.se.log.json2.deser;

import ru.yandex.se.log.FabClickEvent$Builder;

import com.fasterxml.jackson.databind.JsonNode;

public class FabClickEventJsonDeser2 {
    /**
     * The node may be null, in which case every field comes from headers, registered types or
     * macro expansion. Any failure in a nested value, such as an unknown enum name, throws out of
     * this method and no event is returned.
     */
    public static ru.yandex.se.log.BaseEvent parseFabClickEvent(final JsonNode node, final ParsingHelper helper) {
        final ru.yandex.se.log.FabClickEvent$Builder builder = new ru.yandex.se.log.FabClickEvent$Builder();

        final ru.yandex.se.log.UiSource source;
        // Java binds this as (node != null && node.hasNonNull("source")) ||
        // helper.hasHeader("source"), so a header alone is enough to enter the branch. The node's
        // child wins when both exist. For example, if the node lacks "source" but a "source"
        // header exists, that header node becomes source1 and its children are searched instead.
        if (node != null && node.hasNonNull("source") || helper.hasHeader("source")) {
            JsonNode source1 = null;
            if (node != null && node.hasNonNull("source")) source1 = node.get("source"); else source1 = helper.getHeader("source");
            ru.yandex.se.log.UserId sender1 = null;
            // Header names are never qualified by path, so a header called "sender" is used
            // whenever source1 has no non-null sender, whatever object it came from.
            if (source1 != null && source1.hasNonNull("sender") || helper.hasHeader("sender")) {
                JsonNode sender2 = null;
                if (source1 != null && source1.hasNonNull("sender")) sender2 = source1.get("sender"); else sender2 = helper.getHeader("sender");
                ru.yandex.se.log.UniversalUserId uuid0 = null;
                // Leaf identifiers have no type or macro fallback: when neither the sender node
                // nor a header has the key, the variable stays null and UserId receives that null.
                if (sender2 != null && sender2.hasNonNull("uuid") || helper.hasHeader("uuid")) {
                    JsonNode uuid1 = null;
                    if (sender2 != null && sender2.hasNonNull("uuid")) uuid1 = sender2.get("uuid"); else uuid1 = helper.getHeader("uuid");
                    // asText turns any scalar into its text form, so a numeric uuid such as 42 is
                    // stored as "42".
                    uuid0 = new ru.yandex.se.log.UniversalUserId(uuid1.asText());
                } 
                ru.yandex.se.log.YandexUserId yuid0 = null;
                if (sender2 != null && sender2.hasNonNull("yuid") || helper.hasHeader("yuid")) {
                    JsonNode yuid1 = null;
                    if (sender2 != null && sender2.hasNonNull("yuid")) yuid1 = sender2.get("yuid"); else yuid1 = helper.getHeader("yuid");
                    yuid0 = new ru.yandex.se.log.YandexUserId(yuid1.asText());
                } 
                ru.yandex.se.log.PlatformId pid0 = null;
                if (sender2 != null && sender2.hasNonNull("pid") || helper.hasHeader("pid")) {
                    JsonNode pid1 = null;
                    if (sender2 != null && sender2.hasNonNull("pid")) pid1 = sender2.get("pid"); else pid1 = helper.getHeader("pid");
                    pid0 = new ru.yandex.se.log.PlatformId(pid1.asText());
                } 
                ru.yandex.se.log.DeviceId did0 = null;
                if (sender2 != null && sender2.hasNonNull("did") || helper.hasHeader("did")) {
                    JsonNode did1 = null;
                    if (sender2 != null && sender2.hasNonNull("did")) did1 = sender2.get("did"); else did1 = helper.getHeader("did");
                    did0 = new ru.yandex.se.log.DeviceId(did1.asText());
                } 
                ru.yandex.se.log.FlashId fuid0 = null;
                if (sender2 != null && sender2.hasNonNull("fuid") || helper.hasHeader("fuid")) {
                    JsonNode fuid1 = null;
                    if (sender2 != null && sender2.hasNonNull("fuid")) fuid1 = sender2.get("fuid"); else fuid1 = helper.getHeader("fuid");
                    fuid0 = new ru.yandex.se.log.FlashId(fuid1.asText());
                } 
                ru.yandex.se.log.PlatformId2 pid20 = null;
                if (sender2 != null && sender2.hasNonNull("pid2") || helper.hasHeader("pid2")) {
                    JsonNode pid21 = null;
                    if (sender2 != null && sender2.hasNonNull("pid2")) pid21 = sender2.get("pid2"); else pid21 = helper.getHeader("pid2");
                    pid20 = new ru.yandex.se.log.PlatformId2(pid21.asText());
                } 
                // Once this branch is taken, a UserId is always constructed, even if all six
                // identifiers resolved to null.
                sender1 = new ru.yandex.se.log.UserId(uuid0, yuid0, pid0, did0, fuid0, pid20);
            } else {
                // The macro is expanded against source1, the enclosing source node, not against
                // the top-level event node.
                sender1 = helper.hasType(ru.yandex.se.log.UserId.class, "sender") ? helper.getType(ru.yandex.se.log.UserId.class, "sender") : helper.expandMacro(ru.yandex.se.log.UserId.class, source1);
            }
            ru.yandex.se.log.Application application1 = null;
            if (source1 != null && source1.hasNonNull("application") || helper.hasHeader("application")) {
                JsonNode application2 = null;
                if (source1 != null && source1.hasNonNull("application")) application2 = source1.get("application"); else application2 = helper.getHeader("application");
                String name0 = null;
                // The bare header "name" fills the application name, since headers are matched by
                // the leaf key alone.
                if (application2 != null && application2.hasNonNull("name") || helper.hasHeader("name")) {
                    JsonNode name1 = null;
                    if (application2 != null && application2.hasNonNull("name")) name1 = application2.get("name"); else name1 = helper.getHeader("name");
                    name0 = name1.asText();
                } 
                ru.yandex.se.log.Version version0 = null;
                if (application2 != null && application2.hasNonNull("version") || helper.hasHeader("version")) {
                    JsonNode version1 = null;
                    if (application2 != null && application2.hasNonNull("version")) version1 = application2.get("version"); else version1 = helper.getHeader("version");
                    // Integer parts default to 0, so an absent majorVersion and an explicit 0 give
                    // the same Version. Jackson's asInt parses numeric text, so "7" yields 7, and
                    // it returns 0 for text it cannot convert.
                    int majorVersion0 = 0;
                    if (version1 != null && version1.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                        JsonNode majorVersion1 = null;
                        if (version1 != null && version1.hasNonNull("majorVersion")) majorVersion1 = version1.get("majorVersion"); else majorVersion1 = helper.getHeader("majorVersion");
                        majorVersion0 = majorVersion1.asInt();
                    } 
                    int minorVersion0 = 0;
                    if (version1 != null && version1.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                        JsonNode minorVersion1 = null;
                        if (version1 != null && version1.hasNonNull("minorVersion")) minorVersion1 = version1.get("minorVersion"); else minorVersion1 = helper.getHeader("minorVersion");
                        minorVersion0 = minorVersion1.asInt();
                    } 
                    int revision0 = 0;
                    if (version1 != null && version1.hasNonNull("revision") || helper.hasHeader("revision")) {
                        JsonNode revision1 = null;
                        if (version1 != null && version1.hasNonNull("revision")) revision1 = version1.get("revision"); else revision1 = helper.getHeader("revision");
                        revision0 = revision1.asInt();
                    } 
                    int build0 = 0;
                    if (version1 != null && version1.hasNonNull("build") || helper.hasHeader("build")) {
                        JsonNode build1 = null;
                        if (version1 != null && version1.hasNonNull("build")) build1 = version1.get("build"); else build1 = helper.getHeader("build");
                        build0 = build1.asInt();
                    } 
                    // A versionTag object builds a VersionTag from tagType and tagIndex. Otherwise
                    // the registered type or a macro expanded against version1 is used.
                    ru.yandex.se.log.VersionTag versionTag0 = null;
                    if (version1 != null && version1.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                        JsonNode versionTag1 = null;
                        if (version1 != null && version1.hasNonNull("versionTag")) versionTag1 = version1.get("versionTag"); else versionTag1 = helper.getHeader("versionTag");
                        ru.yandex.se.log.VersionMeta tagType0 = null;
                        if (versionTag1 != null && versionTag1.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                            JsonNode tagType1 = null;
                            if (versionTag1 != null && versionTag1.hasNonNull("tagType")) tagType1 = versionTag1.get("tagType"); else tagType1 = helper.getHeader("tagType");
                            // The text is upper-cased with Locale.ROOT before valueOf, so "abc" is
                            // looked up as "ABC" whatever the default locale's casing rules are.
                            // valueOf throws IllegalArgumentException for a name that is not a
                            // constant, which aborts the whole parse.
                            tagType0 = ru.yandex.se.log.VersionMeta.valueOf(tagType1.asText().toUpperCase(java.util.Locale.ROOT));
                        } 
                        int tagIndex0 = 0;
                        if (versionTag1 != null && versionTag1.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                            JsonNode tagIndex1 = null;
                            if (versionTag1 != null && versionTag1.hasNonNull("tagIndex")) tagIndex1 = versionTag1.get("tagIndex"); else tagIndex1 = helper.getHeader("tagIndex");
                            tagIndex0 = tagIndex1.asInt();
                        } 
                        versionTag0 = new ru.yandex.se.log.VersionTag(tagType0, tagIndex0);
                    } else {
                        // When the version object lacks versionTag and no "versionTag" header
                        // exists, the fallback expands against version1, the version node being
                        // parsed.
                        versionTag0 = helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag") ? helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag") : helper.expandMacro(ru.yandex.se.log.VersionTag.class, version1);
                    }
                    version0 = new ru.yandex.se.log.Version(majorVersion0, minorVersion0, revision0, build0, versionTag0);
                } else {
                    // The version fallback expands against application2, the enclosing application
                    // node.
                    version0 = helper.hasType(ru.yandex.se.log.Version.class, "version") ? helper.getType(ru.yandex.se.log.Version.class, "version") : helper.expandMacro(ru.yandex.se.log.Version.class, application2);
                }
                ru.yandex.se.log.ApplicationType type0 = null;
                if (application2 != null && application2.hasNonNull("type") || helper.hasHeader("type")) {
                    JsonNode type1 = null;
                    if (application2 != null && application2.hasNonNull("type")) type1 = application2.get("type"); else type1 = helper.getHeader("type");
                    // This conversion works like the tagType conversion above: it upper-cases with
                    // Locale.ROOT and fails on an unknown name.
                    type0 = ru.yandex.se.log.ApplicationType.valueOf(type1.asText().toUpperCase(java.util.Locale.ROOT));
                } 
                application1 = new ru.yandex.se.log.Application(name0, version0, type0);
            } else {
                application1 = helper.hasType(ru.yandex.se.log.Application.class, "application") ? helper.getType(ru.yandex.se.log.Application.class, "application") : helper.expandMacro(ru.yandex.se.log.Application.class, source1);
            }
            source = new ru.yandex.se.log.UiSource(sender1, application1);
        } else {
            // The source fallback uses the whole event node as the macro context, since there is
            // no source node to pass.
            source = helper.hasType(ru.yandex.se.log.UiSource.class, "source") ? helper.getType(ru.yandex.se.log.UiSource.class, "source") : helper.expandMacro(ru.yandex.se.log.UiSource.class, node);
        }
        // A null result leaves the builder's source untouched, so whatever the builder holds by
        // default remains.
        if (source != null) {
            builder.source(source);
        }

        final ru.yandex.se.log.TimeContext timeContext;
        // The same lookup order as for source applies: a node child first, then a "timeContext"
        // header, then a registered type or a macro on the event node.
        if (node != null && node.hasNonNull("timeContext") || helper.hasHeader("timeContext")) {
            JsonNode timeContext1 = null;
            if (node != null && node.hasNonNull("timeContext")) timeContext1 = node.get("timeContext"); else timeContext1 = helper.getHeader("timeContext");
            ru.yandex.se.log.Timestamp timestamp1 = null;
            if (timeContext1 != null && timeContext1.hasNonNull("timestamp") || helper.hasHeader("timestamp")) {
                JsonNode timestamp2 = null;
                if (timeContext1 != null && timeContext1.hasNonNull("timestamp")) timestamp2 = timeContext1.get("timestamp"); else timestamp2 = helper.getHeader("timestamp");
                // The timestamp is read with asLong, which parses numeric text and gives 0 for
                // values it cannot convert. That 0 is then wrapped rather than treated as absent.
                timestamp1 = new ru.yandex.se.log.Timestamp(timestamp2.asLong());
            } 
            ru.yandex.se.log.TimeZone tz1 = null;
            if (timeContext1 != null && timeContext1.hasNonNull("tz") || helper.hasHeader("tz")) {
                JsonNode tz2 = null;
                if (timeContext1 != null && timeContext1.hasNonNull("tz")) tz2 = timeContext1.get("tz"); else tz2 = helper.getHeader("tz");
                // The time zone is taken as raw text. It is not validated here, so any string
                // reaches TimeZone unchanged.
                tz1 = new ru.yandex.se.log.TimeZone(tz2.asText());
            } 
            timeContext = new ru.yandex.se.log.TimeContext(timestamp1, tz1);
        } else {
            timeContext = helper.hasType(ru.yandex.se.log.TimeContext.class, "timeContext") ? helper.getType(ru.yandex.se.log.TimeContext.class, "timeContext") : helper.expandMacro(ru.yandex.se.log.TimeContext.class, node);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        final ru.yandex.se.log.EventTagType tags;
        // version2, deprecated0 and priority0 are set only inside the tags branch below. In the
        // fallback branch they keep these defaults and are not used.
        ru.yandex.se.log.Version version2 = null;
        boolean deprecated0 = false;
        ru.yandex.se.log.EventPriority priority0 = null;
        if (node != null && node.hasNonNull("tags") || helper.hasHeader("tags")) {
            JsonNode tags1 = null;
            if (node != null && node.hasNonNull("tags")) tags1 = node.get("tags"); else tags1 = helper.getHeader("tags");
            ru.yandex.se.log.Version version1 = null;
            // The "version" header is shared with the application's version lookup above. A single
            // header named "version" can therefore supply both Application.version and the tags
            // version when the nodes lack one.
            if (tags1 != null && tags1.hasNonNull("version") || helper.hasHeader("version")) {
                JsonNode version3 = null;
                if (tags1 != null && tags1.hasNonNull("version")) version3 = tags1.get("version"); else version3 = helper.getHeader("version");
                int majorVersion2 = 0;
                if (version3 != null && version3.hasNonNull("majorVersion") || helper.hasHeader("majorVersion")) {
                    JsonNode majorVersion3 = null;
                    if (version3 != null && version3.hasNonNull("majorVersion")) majorVersion3 = version3.get("majorVersion"); else majorVersion3 = helper.getHeader("majorVersion");
                    majorVersion2 = majorVersion3.asInt();
                } 
                int minorVersion2 = 0;
                if (version3 != null && version3.hasNonNull("minorVersion") || helper.hasHeader("minorVersion")) {
                    JsonNode minorVersion3 = null;
                    if (version3 != null && version3.hasNonNull("minorVersion")) minorVersion3 = version3.get("minorVersion"); else minorVersion3 = helper.getHeader("minorVersion");
                    minorVersion2 = minorVersion3.asInt();
                } 
                int revision2 = 0;
                if (version3 != null && version3.hasNonNull("revision") || helper.hasHeader("revision")) {
                    JsonNode revision3 = null;
                    if (version3 != null && version3.hasNonNull("revision")) revision3 = version3.get("revision"); else revision3 = helper.getHeader("revision");
                    revision2 = revision3.asInt();
                } 
                int build2 = 0;
                if (version3 != null && version3.hasNonNull("build") || helper.hasHeader("build")) {
                    JsonNode build3 = null;
                    if (version3 != null && version3.hasNonNull("build")) build3 = version3.get("build"); else build3 = helper.getHeader("build");
                    build2 = build3.asInt();
                } 
                ru.yandex.se.log.VersionTag versionTag2 = null;
                if (version3 != null && version3.hasNonNull("versionTag") || helper.hasHeader("versionTag")) {
                    JsonNode versionTag3 = null;
                    if (version3 != null && version3.hasNonNull("versionTag")) versionTag3 = version3.get("versionTag"); else versionTag3 = helper.getHeader("versionTag");
                    ru.yandex.se.log.VersionMeta tagType2 = null;
                    if (versionTag3 != null && versionTag3.hasNonNull("tagType") || helper.hasHeader("tagType")) {
                        JsonNode tagType3 = null;
                        if (versionTag3 != null && versionTag3.hasNonNull("tagType")) tagType3 = versionTag3.get("tagType"); else tagType3 = helper.getHeader("tagType");
                        tagType2 = ru.yandex.se.log.VersionMeta.valueOf(tagType3.asText().toUpperCase(java.util.Locale.ROOT));
                    } 
                    int tagIndex2 = 0;
                    if (versionTag3 != null && versionTag3.hasNonNull("tagIndex") || helper.hasHeader("tagIndex")) {
                        JsonNode tagIndex3 = null;
                        if (versionTag3 != null && versionTag3.hasNonNull("tagIndex")) tagIndex3 = versionTag3.get("tagIndex"); else tagIndex3 = helper.getHeader("tagIndex");
                        tagIndex2 = tagIndex3.asInt();
                    } 
                    versionTag2 = new ru.yandex.se.log.VersionTag(tagType2, tagIndex2);
                } else {
                    versionTag2 = helper.hasType(ru.yandex.se.log.VersionTag.class, "versionTag") ? helper.getType(ru.yandex.se.log.VersionTag.class, "versionTag") : helper.expandMacro(ru.yandex.se.log.VersionTag.class, version3);
                }
                version1 = new ru.yandex.se.log.Version(majorVersion2, minorVersion2, revision2, build2, versionTag2);
            } else {
                // The tags version fallback expands against tags1, the tags node, unlike the
                // application version, which expands against the application node.
                version1 = helper.hasType(ru.yandex.se.log.Version.class, "version") ? helper.getType(ru.yandex.se.log.Version.class, "version") : helper.expandMacro(ru.yandex.se.log.Version.class, tags1);
            }
            version2 = version1;
            // deprecated defaults to false. Jackson's asBoolean gives true for a boolean true, for
            // the text "true" and for a non-zero integer, so {"deprecated":1} yields true.
            if (tags1 != null && tags1.hasNonNull("deprecated") || helper.hasHeader("deprecated")) {
                JsonNode deprecated1 = null;
                if (tags1 != null && tags1.hasNonNull("deprecated")) deprecated1 = tags1.get("deprecated"); else deprecated1 = helper.getHeader("deprecated");
                deprecated0 = deprecated1.asBoolean();
            } 
            ru.yandex.se.log.EventPriority priority1 = null;
            // priority has no type or macro fallback. When it is missing, EventTagType receives a
            // null priority.
            if (tags1 != null && tags1.hasNonNull("priority") || helper.hasHeader("priority")) {
                JsonNode priority2 = null;
                if (tags1 != null && tags1.hasNonNull("priority")) priority2 = tags1.get("priority"); else priority2 = helper.getHeader("priority");
                // The priority integer is read with asInt, so non-numeric text becomes 0 before
                // being wrapped in EventPriority.
                priority1 = new ru.yandex.se.log.EventPriority(priority2.asInt());
            } 
            priority0 = priority1;
            tags = new ru.yandex.se.log.EventTagType(version2, deprecated0, priority0);
        } else {
            // The tags fallback expands against the whole event node.
            tags = helper.hasType(ru.yandex.se.log.EventTagType.class, "tags") ? helper.getType(ru.yandex.se.log.EventTagType.class, "tags") : helper.expandMacro(ru.yandex.se.log.EventTagType.class, node);
        }
        if (tags != null) {
            builder.tags(tags);
        }

        final long sequenceNumber;
        long sequenceNumber0 = 0;
        // sequenceNumber is a primitive, so its default is 0 rather than null, and there is no
        // type or macro fallback for it.
        if (node != null && node.hasNonNull("sequenceNumber") || helper.hasHeader("sequenceNumber")) {
            JsonNode sequenceNumber1 = null;
            if (node != null && node.hasNonNull("sequenceNumber")) sequenceNumber1 = node.get("sequenceNumber"); else sequenceNumber1 = helper.getHeader("sequenceNumber");
            sequenceNumber0 = sequenceNumber1.asLong();
        } 
        sequenceNumber = sequenceNumber0;
        // Zero doubles as "absent", so an explicit sequenceNumber of 0 is never passed to the
        // builder. A value of 15 is set, and 0 is skipped.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        final String from;
        String from0 = null;
        // from is a plain string. A non-string JSON value is converted by asText, so {"from":5}
        // stores "5".
        if (node != null && node.hasNonNull("from") || helper.hasHeader("from")) {
            JsonNode from1 = null;
            if (node != null && node.hasNonNull("from")) from1 = node.get("from"); else from1 = helper.getHeader("from");
            from0 = from1.asText();
        } 
        from = from0;
        // The builder receives from only when a value was found in the node or in a "from" header.
        if (from != null) {
            builder.from(from);
        }

        // build is called once after every field has been resolved. Any checks on required fields
        // happen inside the builder, not here.
        return builder.build();
    }
}
