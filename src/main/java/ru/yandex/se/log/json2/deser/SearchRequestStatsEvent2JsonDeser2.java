/*
 * Builds a search-request statistics event from a JSON tree. Each field is taken from the node,
 * or, when the node lacks it or holds JSON null, from the ParsingHelper header of the same leaf
 * name. Nested records are assembled field by field in the same way: source (with sender and
 * application), timeContext, and tags (with version and versionTag). When a nested object is found
 * neither in the node nor in a header, the helper supplies an instance registered under that type
 * and name, or else expands a macro against the enclosing node. Scalars reach the builder only
 * when nonzero or non-null, and build() yields the event.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent2$Builder;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds a single static entry point and keeps no fields, so the helper passed in is the only
 * context shared between calls.
 */
public class SearchRequestStatsEvent2JsonDeser2 {

    /**
     * node may be null; every node check is guarded, so values then come only from headers,
     * registered types or macros. Sections run in a fixed order: source, timeContext, tags, then
     * the flat scalars. An enum text that names no constant makes valueOf throw, and the method
     * then returns nothing.
     */
    public static BaseEvent parseSearchRequestStatsEvent2(JsonNode node, ParsingHelper ph) {
        // Scratch cursors shared by every section: child holds the current top-level object,
        // item2, versionItem and tagItem the nested levels, and item the leaf being read. Each is
        // reassigned before a section reads it, so no value leaks from one section into the next.
        JsonNode child;
        JsonNode item;
        JsonNode item2;
        JsonNode versionItem;
        JsonNode tagItem;

        SearchRequestStatsEvent2$Builder builder = new SearchRequestStatsEvent2$Builder();
        ApplicationSource val_source = null;
        // A field counts as present when the node has a non-null value or any header of that name
        // exists. An explicit JSON null in the node therefore falls through to the header, and a
        // node value always wins over a header.
        if ((node != null && node.hasNonNull("source")) || ph.hasHeader("source")) {

            // If the condition passed only because of the header, child is the header's value. The
            // sender and application lookups below then search inside that header object.
            child = node != null && node.hasNonNull("source") ? node.get("source") : ph.getHeader("source");
            UserId val_source_sender = null;
            // Header keys are bare leaf names, not paths. A header named "uuid" therefore fills
            // sender.uuid whenever the sender object lacks one.
            if ((child != null && child.hasNonNull("sender")) || ph.hasHeader("sender")) {

                item2 = child != null && child.hasNonNull("sender") ? child.get("sender") : ph.getHeader("sender");
                UniversalUserId val_source_sender_uuid = null;
                if ((item2 != null && item2.hasNonNull("uuid")) || ph.hasHeader("uuid")) {

                    item = item2 != null && item2.hasNonNull("uuid") ? item2.get("uuid") : ph.getHeader("uuid");
                    // asText gives the node's text form, so a numeric id such as 42 becomes the
                    // string "42" before wrapping.
                    val_source_sender_uuid = new UniversalUserId(item.asText());

                }
                YandexUserId val_source_sender_yuid = null;
                if ((item2 != null && item2.hasNonNull("yuid")) || ph.hasHeader("yuid")) {

                    item = item2 != null && item2.hasNonNull("yuid") ? item2.get("yuid") : ph.getHeader("yuid");
                    val_source_sender_yuid = new YandexUserId(item.asText());

                }
                PlatformId val_source_sender_pid = null;
                if ((item2 != null && item2.hasNonNull("pid")) || ph.hasHeader("pid")) {

                    item = item2 != null && item2.hasNonNull("pid") ? item2.get("pid") : ph.getHeader("pid");
                    val_source_sender_pid = new PlatformId(item.asText());

                }
                DeviceId val_source_sender_did = null;
                if ((item2 != null && item2.hasNonNull("did")) || ph.hasHeader("did")) {

                    item = item2 != null && item2.hasNonNull("did") ? item2.get("did") : ph.getHeader("did");
                    val_source_sender_did = new DeviceId(item.asText());

                }
                FlashId val_source_sender_fuid = null;
                if ((item2 != null && item2.hasNonNull("fuid")) || ph.hasHeader("fuid")) {

                    item = item2 != null && item2.hasNonNull("fuid") ? item2.get("fuid") : ph.getHeader("fuid");
                    val_source_sender_fuid = new FlashId(item.asText());

                }
                PlatformId2 val_source_sender_pid2 = null;
                if ((item2 != null && item2.hasNonNull("pid2")) || ph.hasHeader("pid2")) {

                    item = item2 != null && item2.hasNonNull("pid2") ? item2.get("pid2") : ph.getHeader("pid2");
                    val_source_sender_pid2 = new PlatformId2(item.asText());

                }
                // The UserId is built whenever this branch is entered, even when all six ids
                // stayed null because neither the sender object nor any header held them.
                val_source_sender = new UserId(val_source_sender_uuid, val_source_sender_yuid, val_source_sender_pid, val_source_sender_did, val_source_sender_fuid, val_source_sender_pid2);

            } else {

                // Sender is absent from both the source object and the headers. A UserId
                // registered under "sender" is preferred; otherwise the macro is expanded against
                // the enclosing source object, not a sender node.
                if (ph.hasType(UserId.class, "sender")) {
                    val_source_sender = ph.getType(UserId.class, "sender");
                } else{
                    val_source_sender = ph.expandMacro(UserId.class, child);

                }

            }
            Application val_source_application = null;
            if ((child != null && child.hasNonNull("application")) || ph.hasHeader("application")) {

                item2 = child != null && child.hasNonNull("application") ? child.get("application") : ph.getHeader("application");
                String val_source_application_name = null;
                // The name stays null when absent, and Application is then built with a null name.
                if ((item2 != null && item2.hasNonNull("name")) || ph.hasHeader("name")) {

                    item = item2 != null && item2.hasNonNull("name") ? item2.get("name") : ph.getHeader("name");
                    val_source_application_name = item.asText();

                }
                Version val_source_application_version = null;
                // The header key "version" is the same one the tags section checks. A single
                // "version" header can therefore supply both the application version and the tags
                // version when neither object carries its own.
                if ((item2 != null && item2.hasNonNull("version")) || ph.hasHeader("version")) {

                    versionItem = item2 != null && item2.hasNonNull("version") ? item2.get("version") : ph.getHeader("version");
                    // The four version numbers default to 0 when missing. asInt also yields 0 for
                    // text that is not a number. For example, {"majorVersion":3,"minorVersion":1}
                    // with no matching headers gives Version(3, 1, 0, 0, tag).
                    int val_source_application_version_majorVersion = 0;
                    if ((versionItem != null && versionItem.hasNonNull("majorVersion")) || ph.hasHeader("majorVersion")) {

                        item = versionItem != null && versionItem.hasNonNull("majorVersion") ? versionItem.get("majorVersion") : ph.getHeader("majorVersion");
                        val_source_application_version_majorVersion = item.asInt();

                    }
                    int val_source_application_version_minorVersion = 0;
                    if ((versionItem != null && versionItem.hasNonNull("minorVersion")) || ph.hasHeader("minorVersion")) {

                        item = versionItem != null && versionItem.hasNonNull("minorVersion") ? versionItem.get("minorVersion") : ph.getHeader("minorVersion");
                        val_source_application_version_minorVersion = item.asInt();

                    }
                    int val_source_application_version_revision = 0;
                    if ((versionItem != null && versionItem.hasNonNull("revision")) || ph.hasHeader("revision")) {

                        item = versionItem != null && versionItem.hasNonNull("revision") ? versionItem.get("revision") : ph.getHeader("revision");
                        val_source_application_version_revision = item.asInt();

                    }
                    int val_source_application_version_build = 0;
                    if ((versionItem != null && versionItem.hasNonNull("build")) || ph.hasHeader("build")) {

                        item = versionItem != null && versionItem.hasNonNull("build") ? versionItem.get("build") : ph.getHeader("build");
                        val_source_application_version_build = item.asInt();

                    }
                    VersionTag val_source_application_version_versionTag = null;
                    // Even when versionTag is missing, the tag is still resolved through the
                    // helper below, so Version never skips that lookup.
                    if ((versionItem != null && versionItem.hasNonNull("versionTag")) || ph.hasHeader("versionTag")) {

                        tagItem = versionItem != null && versionItem.hasNonNull("versionTag") ? versionItem.get("versionTag") : ph.getHeader("versionTag");
                        VersionMeta val_source_application_version_versionTag_tagType = null;
                        // Without a tagType, the VersionTag is still created, with a null type and
                        // whatever tagIndex was found (0 by default).
                        if ((tagItem != null && tagItem.hasNonNull("tagType")) || ph.hasHeader("tagType")) {

                            // tagType is read through the same header fallback as tagIndex
                            // below. The upper-cased text must name a VersionMeta constant.
                            item = tagItem != null && tagItem.hasNonNull("tagType") ? tagItem.get("tagType") : ph.getHeader("tagType");
                            val_source_application_version_versionTag_tagType = VersionMeta.valueOf(item.asText().toUpperCase(java.util.Locale.ROOT));

                        }
                        int val_source_application_version_versionTag_tagIndex = 0;
                        if ((tagItem != null && tagItem.hasNonNull("tagIndex")) || ph.hasHeader("tagIndex")) {

                            item = tagItem != null && tagItem.hasNonNull("tagIndex") ? tagItem.get("tagIndex") : ph.getHeader("tagIndex");
                            val_source_application_version_versionTag_tagIndex = item.asInt();

                        }
                        val_source_application_version_versionTag = new VersionTag(val_source_application_version_versionTag_tagType, val_source_application_version_versionTag_tagIndex);

                    } else {

                        // The fallback macro receives the version object, which encloses the
                        // missing tag.
                        if (ph.hasType(VersionTag.class, "versionTag")) {
                            val_source_application_version_versionTag = ph.getType(VersionTag.class, "versionTag");
                        } else{
                            val_source_application_version_versionTag = ph.expandMacro(VersionTag.class, versionItem);

                        }

                    }
                    // The tag argument comes either from the parsed fields or from the helper, so
                    // it can be null only if the helper returns null.
                    val_source_application_version = new Version(val_source_application_version_majorVersion, val_source_application_version_minorVersion, val_source_application_version_revision, val_source_application_version_build, val_source_application_version_versionTag);

                } else {

                    // The fallback macro receives the application object.
                    if (ph.hasType(Version.class, "version")) {
                        val_source_application_version = ph.getType(Version.class, "version");
                    } else{
                        val_source_application_version = ph.expandMacro(Version.class, item2);

                    }

                }
                // Upper-casing uses Locale.ROOT, so the result does not depend on the JVM's
                // default locale. Under a Turkish default locale, for example, "i" would otherwise
                // upper-case to a dotted capital.
                ApplicationType val_source_application_type = null;
                if ((item2 != null && item2.hasNonNull("type")) || ph.hasHeader("type")) {

                    // type is read from item2 or else from the "type" header;
                    // upper-cased text must name an ApplicationType constant or valueOf throws.
                    item = item2 != null && item2.hasNonNull("type") ? item2.get("type") : ph.getHeader("type");
                    val_source_application_type = ApplicationType.valueOf(item.asText().toUpperCase(java.util.Locale.ROOT));

                }
                // The Application is assembled from whatever was found. Any of name, version and
                // type may be null here.
                val_source_application = new Application(val_source_application_name, val_source_application_version, val_source_application_type);

            } else {

                // The fallback macro receives the source object, which encloses the missing
                // application.
                if (ph.hasType(Application.class, "application")) {
                    val_source_application = ph.getType(Application.class, "application");
                } else{
                    val_source_application = ph.expandMacro(Application.class, child);

                }

            }
            // The source is built from the resolved sender and application, whichever path
            // produced each of them.
            val_source = new ApplicationSource(val_source_sender, val_source_application);

        } else {

            // Source is missing from both node and headers. The top-level fallback passes node
            // itself to the macro, even when node is null.
            if (ph.hasType(ApplicationSource.class, "source")) {
                val_source = ph.getType(ApplicationSource.class, "source");
            } else{
                val_source = ph.expandMacro(ApplicationSource.class, node);

            }

        }
        // The setter is skipped when every path produced null, which leaves the builder's own
        // default for source in place.
        if (val_source != null) {
            builder.source(val_source);
        }
        TimeContext val_timeContext = null;
        // timeContext follows the same rules: node first, header second, then a registered type or
        // a macro.
        if ((node != null && node.hasNonNull("timeContext")) || ph.hasHeader("timeContext")) {

            child = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : ph.getHeader("timeContext");
            Timestamp val_timeContext_timestamp = null;
            if ((child != null && child.hasNonNull("timestamp")) || ph.hasHeader("timestamp")) {

                item = child != null && child.hasNonNull("timestamp") ? child.get("timestamp") : ph.getHeader("timestamp");
                // asLong accepts a number or numeric text, so both 12345 and "12345" give 12345.
                // Non-numeric text gives 0.
                val_timeContext_timestamp = new Timestamp(item.asLong());

            }
            TimeZone val_timeContext_tz = null;
            if ((child != null && child.hasNonNull("tz")) || ph.hasHeader("tz")) {

                item = child != null && child.hasNonNull("tz") ? child.get("tz") : ph.getHeader("tz");
                // The time zone is kept as raw text inside TimeZone, with no parsing or validation
                // here.
                val_timeContext_tz = new TimeZone(item.asText());

            }
            val_timeContext = new TimeContext(val_timeContext_timestamp, val_timeContext_tz);

        } else {

            // Registered TimeContext first, then a macro expanded against the top-level node.
            if (ph.hasType(TimeContext.class, "timeContext")) {
                val_timeContext = ph.getType(TimeContext.class, "timeContext");
            } else{
                val_timeContext = ph.expandMacro(TimeContext.class, node);

            }

        }
        if (val_timeContext != null) {
            builder.timeContext(val_timeContext);
        }
        EventTagType val_tags = null;
        // tags repeats the version parsing of the application block field for field, so a change
        // to one block usually has to be made in both.
        if ((node != null && node.hasNonNull("tags")) || ph.hasHeader("tags")) {

            child = node != null && node.hasNonNull("tags") ? node.get("tags") : ph.getHeader("tags");
            Version val_tags_version = null;
            // These lookups consult the same "version", "majorVersion" and related headers as the
            // application block, so shared headers fill both versions alike.
            if ((child != null && child.hasNonNull("version")) || ph.hasHeader("version")) {

                versionItem = child != null && child.hasNonNull("version") ? child.get("version") : ph.getHeader("version");
                // Defaults and conversions match the application version. For example, a missing
                // "build" and no "build" header leave build at 0.
                int val_tags_version_majorVersion = 0;
                if ((versionItem != null && versionItem.hasNonNull("majorVersion")) || ph.hasHeader("majorVersion")) {

                    item = versionItem != null && versionItem.hasNonNull("majorVersion") ? versionItem.get("majorVersion") : ph.getHeader("majorVersion");
                    val_tags_version_majorVersion = item.asInt();

                }
                int val_tags_version_minorVersion = 0;
                if ((versionItem != null && versionItem.hasNonNull("minorVersion")) || ph.hasHeader("minorVersion")) {

                    item = versionItem != null && versionItem.hasNonNull("minorVersion") ? versionItem.get("minorVersion") : ph.getHeader("minorVersion");
                    val_tags_version_minorVersion = item.asInt();

                }
                int val_tags_version_revision = 0;
                if ((versionItem != null && versionItem.hasNonNull("revision")) || ph.hasHeader("revision")) {

                    item = versionItem != null && versionItem.hasNonNull("revision") ? versionItem.get("revision") : ph.getHeader("revision");
                    val_tags_version_revision = item.asInt();

                }
                int val_tags_version_build = 0;
                if ((versionItem != null && versionItem.hasNonNull("build")) || ph.hasHeader("build")) {

                    item = versionItem != null && versionItem.hasNonNull("build") ? versionItem.get("build") : ph.getHeader("build");
                    val_tags_version_build = item.asInt();

                }
                VersionTag val_tags_version_versionTag = null;
                // As in the application block, a versionTag absent from this version object is
                // resolved through the helper rather than left null.
                if ((versionItem != null && versionItem.hasNonNull("versionTag")) || ph.hasHeader("versionTag")) {

                    tagItem = versionItem != null && versionItem.hasNonNull("versionTag") ? versionItem.get("versionTag") : ph.getHeader("versionTag");
                    VersionMeta val_tags_version_versionTag_tagType = null;
                    // A missing tagType leaves the VersionTag with a null type and the tagIndex
                    // found, 0 by default.
                    if ((tagItem != null && tagItem.hasNonNull("tagType")) || ph.hasHeader("tagType")) {

                        // Same read as the application versionTag: tagType comes from tagItem or
                        // the header and must name a VersionMeta constant after upper-casing.
                        item = tagItem != null && tagItem.hasNonNull("tagType") ? tagItem.get("tagType") : ph.getHeader("tagType");
                        val_tags_version_versionTag_tagType = VersionMeta.valueOf(item.asText().toUpperCase(java.util.Locale.ROOT));

                    }
                    int val_tags_version_versionTag_tagIndex = 0;
                    if ((tagItem != null && tagItem.hasNonNull("tagIndex")) || ph.hasHeader("tagIndex")) {

                        item = tagItem != null && tagItem.hasNonNull("tagIndex") ? tagItem.get("tagIndex") : ph.getHeader("tagIndex");
                        val_tags_version_versionTag_tagIndex = item.asInt();

                    }
                    val_tags_version_versionTag = new VersionTag(val_tags_version_versionTag_tagType, val_tags_version_versionTag_tagIndex);

                } else {

                    // The fallback macro receives this tags-version object.
                    if (ph.hasType(VersionTag.class, "versionTag")) {
                        val_tags_version_versionTag = ph.getType(VersionTag.class, "versionTag");
                    } else{
                        val_tags_version_versionTag = ph.expandMacro(VersionTag.class, versionItem);

                    }

                }
                val_tags_version = new Version(val_tags_version_majorVersion, val_tags_version_minorVersion, val_tags_version_revision, val_tags_version_build, val_tags_version_versionTag);

            } else {

                // Unlike the application case, the macro here receives the tags object, which is
                // what child holds at this point.
                if (ph.hasType(Version.class, "version")) {
                    val_tags_version = ph.getType(Version.class, "version");
                } else{
                    val_tags_version = ph.expandMacro(Version.class, child);

                }

            }
            // deprecated stays false unless found; a JSON true read from the node or header turns
            // it on.
            boolean val_tags_deprecated = false;
            if ((child != null && child.hasNonNull("deprecated")) || ph.hasHeader("deprecated")) {

                item = child != null && child.hasNonNull("deprecated") ? child.get("deprecated") : ph.getHeader("deprecated");
                val_tags_deprecated = item.asBoolean();

            }
            // The priority stays null when absent, and EventTagType then receives a null priority
            // rather than an EventPriority of 0.
            EventPriority val_tags_priority = null;
            if ((child != null && child.hasNonNull("priority")) || ph.hasHeader("priority")) {

                item = child != null && child.hasNonNull("priority") ? child.get("priority") : ph.getHeader("priority");
                // EventPriority wraps asInt, so a value of 5 or "5" both give priority 5.
                val_tags_priority = new EventPriority(item.asInt());

            }
            // The tags are built whenever this branch is entered, even if version, deprecated and
            // priority were all left at their defaults.
            val_tags = new EventTagType(val_tags_version, val_tags_deprecated, val_tags_priority);

        } else {

            // Registered EventTagType first, then a macro expanded against the top-level node.
            if (ph.hasType(EventTagType.class, "tags")) {
                val_tags = ph.getType(EventTagType.class, "tags");
            } else{
                val_tags = ph.expandMacro(EventTagType.class, node);

            }

        }
        if (val_tags != null) {
            builder.tags(val_tags);
        }
        // Long fields default to 0 and are passed to the builder only when nonzero, so an explicit
        // 0 is dropped exactly like a missing field. {"sequenceNumber":0} leaves the builder
        // untouched, while {"sequenceNumber":7} calls sequenceNumber(7).
        long int_sequenceNumber = 0;
        if ((node != null && node.hasNonNull("sequenceNumber")) || ph.hasHeader("sequenceNumber")) {

            item = node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : ph.getHeader("sequenceNumber");
            int_sequenceNumber = item.asLong();

        }
        // Negative numbers still pass this check; only zero is skipped.
        if (int_sequenceNumber != 0) {
            builder.sequenceNumber(int_sequenceNumber);
        }
        // String fields reach the builder whenever a value was found. Text is taken as-is, so a
        // numeric 3 arrives as "3".
        String val_state = null;
        if ((node != null && node.hasNonNull("state")) || ph.hasHeader("state")) {

            item = node != null && node.hasNonNull("state") ? node.get("state") : ph.getHeader("state");
            val_state = item.asText();

        }
        if (val_state != null) {
            builder.state(val_state);
        }
        // The plain-text querySource is independent of the enum querySource2 further down, and
        // both may be set on the same event.
        String val_querySource = null;
        if ((node != null && node.hasNonNull("querySource")) || ph.hasHeader("querySource")) {

            item = node != null && node.hasNonNull("querySource") ? node.get("querySource") : ph.getHeader("querySource");
            val_querySource = item.asText();

        }
        if (val_querySource != null) {
            builder.querySource(val_querySource);
        }
        // totalTime and the timing fields that follow share the zero rule, so a measured duration
        // or time of exactly 0 is never stored.
        long int_totalTime = 0;
        if ((node != null && node.hasNonNull("totalTime")) || ph.hasHeader("totalTime")) {

            item = node != null && node.hasNonNull("totalTime") ? node.get("totalTime") : ph.getHeader("totalTime");
            int_totalTime = item.asLong();

        }
        if (int_totalTime != 0) {
            builder.totalTime(int_totalTime);
        }
        // Every timing value is copied as read, and none is compared with another. A response time
        // earlier than the request time is passed through unchanged.
        long int_requestStartedTime = 0;
        if ((node != null && node.hasNonNull("requestStartedTime")) || ph.hasHeader("requestStartedTime")) {

            item = node != null && node.hasNonNull("requestStartedTime") ? node.get("requestStartedTime") : ph.getHeader("requestStartedTime");
            int_requestStartedTime = item.asLong();

        }
        if (int_requestStartedTime != 0) {
            builder.requestStartedTime(int_requestStartedTime);
        }
        long int_responseStartedTime = 0;
        if ((node != null && node.hasNonNull("responseStartedTime")) || ph.hasHeader("responseStartedTime")) {

            item = node != null && node.hasNonNull("responseStartedTime") ? node.get("responseStartedTime") : ph.getHeader("responseStartedTime");
            int_responseStartedTime = item.asLong();

        }
        if (int_responseStartedTime != 0) {
            builder.responseStartedTime(int_responseStartedTime);
        }
        long int_responseFinishedTime = 0;
        if ((node != null && node.hasNonNull("responseFinishedTime")) || ph.hasHeader("responseFinishedTime")) {

            item = node != null && node.hasNonNull("responseFinishedTime") ? node.get("responseFinishedTime") : ph.getHeader("responseFinishedTime");
            int_responseFinishedTime = item.asLong();

        }
        if (int_responseFinishedTime != 0) {
            builder.responseFinishedTime(int_responseFinishedTime);
        }
        // gotMetaJSONTime follows the same node-then-header lookup and the same nonzero rule as
        // the other times.
        long int_gotMetaJSONTime = 0;
        if ((node != null && node.hasNonNull("gotMetaJSONTime")) || ph.hasHeader("gotMetaJSONTime")) {

            item = node != null && node.hasNonNull("gotMetaJSONTime") ? node.get("gotMetaJSONTime") : ph.getHeader("gotMetaJSONTime");
            int_gotMetaJSONTime = item.asLong();

        }
        if (int_gotMetaJSONTime != 0) {
            builder.gotMetaJSONTime(int_gotMetaJSONTime);
        }
        long int_pageStartedTime = 0;
        if ((node != null && node.hasNonNull("pageStartedTime")) || ph.hasHeader("pageStartedTime")) {

            item = node != null && node.hasNonNull("pageStartedTime") ? node.get("pageStartedTime") : ph.getHeader("pageStartedTime");
            int_pageStartedTime = item.asLong();

        }
        if (int_pageStartedTime != 0) {
            builder.pageStartedTime(int_pageStartedTime);
        }
        long int_pageWasReadTime = 0;
        if ((node != null && node.hasNonNull("pageWasReadTime")) || ph.hasHeader("pageWasReadTime")) {

            item = node != null && node.hasNonNull("pageWasReadTime") ? node.get("pageWasReadTime") : ph.getHeader("pageWasReadTime");
            int_pageWasReadTime = item.asLong();

        }
        if (int_pageWasReadTime != 0) {
            builder.pageWasReadTime(int_pageWasReadTime);
        }
        // The request text is passed through unmodified, with no trimming or decoding.
        String val_request = null;
        if ((node != null && node.hasNonNull("request")) || ph.hasHeader("request")) {

            item = node != null && node.hasNonNull("request") ? node.get("request") : ph.getHeader("request");
            val_request = item.asText();

        }
        if (val_request != null) {
            builder.request(val_request);
        }
        // The plain-text connection is independent of the enum connection2 read below.
        String val_connection = null;
        if ((node != null && node.hasNonNull("connection")) || ph.hasHeader("connection")) {

            item = node != null && node.hasNonNull("connection") ? node.get("connection") : ph.getHeader("connection");
            val_connection = item.asText();

        }
        if (val_connection != null) {
            builder.connection(val_connection);
        }
        // state2 stays null when neither node nor header has it, so the builder's state2 setter is
        // then skipped.
        SearchRequestState val_state2 = null;
        if ((node != null && node.hasNonNull("state2")) || ph.hasHeader("state2")) {

            // The enum is read from node, or from the "state2" header when node lacks it. Text is
            // upper-cased before valueOf, so "ready" and "READY" both map, and an unknown name
            // throws IllegalArgumentException.
            item = node != null && node.hasNonNull("state2") ? node.get("state2") : ph.getHeader("state2");
            val_state2 = SearchRequestState.valueOf(item.asText().toUpperCase(java.util.Locale.ROOT));

        }
        // Only a successfully mapped constant reaches the builder, because a failed valueOf throws
        // before this point.
        if (val_state2 != null) {
            builder.state2(val_state2);
        }
        QuerySource val_querySource2 = null;
        if ((node != null && node.hasNonNull("querySource2")) || ph.hasHeader("querySource2")) {

            // Same shape as state2: node's "querySource2" or the header is read, upper-cased and
            // passed to QuerySource.valueOf, which throws on a name outside the enum.
            item = node != null && node.hasNonNull("querySource2") ? node.get("querySource2") : ph.getHeader("querySource2");
            val_querySource2 = QuerySource.valueOf(item.asText().toUpperCase(java.util.Locale.ROOT));

        }
        if (val_querySource2 != null) {
            builder.querySource2(val_querySource2);
        }
        // connection2 stays null when absent, which skips its setter below.
        NetworkConnectionType val_connection2 = null;
        if ((node != null && node.hasNonNull("connection2")) || ph.hasHeader("connection2")) {

            // Same shape as state2: node's "connection2" or the header is read, and valueOf rejects
            // any text that names no NetworkConnectionType constant.
            item = node != null && node.hasNonNull("connection2") ? node.get("connection2") : ph.getHeader("connection2");
            val_connection2 = NetworkConnectionType.valueOf(item.asText().toUpperCase(java.util.Locale.ROOT));

        }
        if (val_connection2 != null) {
            builder.connection2(val_connection2);
        }
        // pageReadyTime is the last field read and keeps the same nonzero rule as the other times.
        long int_pageReadyTime = 0;
        if ((node != null && node.hasNonNull("pageReadyTime")) || ph.hasHeader("pageReadyTime")) {

            item = node != null && node.hasNonNull("pageReadyTime") ? node.get("pageReadyTime") : ph.getHeader("pageReadyTime");
            int_pageReadyTime = item.asLong();

        }
        if (int_pageReadyTime != 0) {
            builder.pageReadyTime(int_pageReadyTime);
        }
        // Every value set above goes into build(), whose result is returned as a BaseEvent.
        return builder.build();
    }


}
