/*
 * Turns one nested JSON tree into a startup-request statistics event. It reads each known field,
 * fills in a default for any field that is absent or null, and passes the results to the event
 * builder. Nested objects are built bottom-up, innermost first, because each constructor needs its
 * children already made: ids into a sender, version parts into a tag and version, and so on up to
 * the source. Two caller-owned maps carry state across calls. `strings` interns text values, and
 * `shared` maps each value object to one canonical equal instance, so events parsed with the same
 * maps point at the same objects. Both maps grow with each new distinct value and are never
 * cleared here.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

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
import ru.yandex.se.log.RequestState;
import ru.yandex.se.log.StartupRequestStatsEvent$Builder;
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
 * Holds only a static method; all state lives in the two maps the caller passes in.
 */
public final class StartupRequestStatsEventJsonParserHelper {
    /**
     * Reads fields in a fixed order and returns the built event; the tree itself is only read. A
     * missing top-level object leaves that part null, and a missing number leaves 0. An enum name
     * that matches no constant makes `valueOf` throw, which leaves `parse` with no event built.
     * Entries already added to `strings` and `shared` before such a failure stay in the maps.
     */
    public static BaseEvent parse(JsonNode tree, Map<String, String> strings, Map<Object, Object> shared) {
        ApplicationSource source_candidate1 = null;
        // `hasNonNull` is false both for an absent key and for an explicit JSON null, so either
        // case gives a null source.
        if (tree.hasNonNull("source")) {
            JsonNode source_tree_candidate1 = tree.get("source");

            UserId sender_candidate1 = null;
            if (source_tree_candidate1.hasNonNull("sender")) {
                JsonNode sender_tree_candidate1 = source_tree_candidate1.get("sender");

                UniversalUserId uuid3 = null;
                if (sender_tree_candidate1.hasNonNull("uuid")) {
                    // `textValue` returns null when the node is not a JSON string, so a numeric
                    // uuid gives null text here rather than its digits.
                    String text = sender_tree_candidate1.get("uuid").textValue();
                    // Interning: the first time a text is seen it becomes its own map entry. Later
                    // equal texts are swapped for that stored instance, so identical ids across
                    // many events share one String.
                    if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
                    uuid3 = new UniversalUserId(text);
                }

                YandexUserId yuid3 = null;
                if (sender_tree_candidate1.hasNonNull("yuid")) {
                    String text = sender_tree_candidate1.get("yuid").textValue();
                    if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
                    yuid3 = new YandexUserId(text);
                }

                PlatformId pid3 = null;
                if (sender_tree_candidate1.hasNonNull("pid")) {
                    String text = sender_tree_candidate1.get("pid").textValue();
                    if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
                    pid3 = new PlatformId(text);
                }

                DeviceId did3 = null;
                if (sender_tree_candidate1.hasNonNull("did")) {
                    String text = sender_tree_candidate1.get("did").textValue();
                    if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
                    did3 = new DeviceId(text);
                }

                FlashId fuid3 = null;
                if (sender_tree_candidate1.hasNonNull("fuid")) {
                    String text = sender_tree_candidate1.get("fuid").textValue();
                    if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
                    fuid3 = new FlashId(text);
                }

                PlatformId2 pid23 = null;
                if (sender_tree_candidate1.hasNonNull("pid2")) {
                    String text = sender_tree_candidate1.get("pid2").textValue();
                    if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
                    pid23 = new PlatformId2(text);
                }

                // Any of the six ids may be null; the UserId is still built once the sender object
                // exists.
                UserId sender_candidate4 = new UserId(uuid3, yuid3, pid3, did3, fuid3, pid23);
                // Canonicalizing: an equal UserId already in `shared` replaces the new one,
                // otherwise the new one is stored as the canonical copy. Which instances count as
                // equal is decided by UserId's `equals` and `hashCode`.
                if (shared.containsKey(sender_candidate4)) sender_candidate4 = (UserId)shared.get(sender_candidate4); else shared.put(sender_candidate4, sender_candidate4);
                sender_candidate4 = (UserId)shared.get(sender_candidate4);
                sender_candidate1 = sender_candidate4;
            }

            Application application_candidate1 = null;
            if (source_tree_candidate1.hasNonNull("application")) {
                JsonNode application_tree_candidate4 = source_tree_candidate1.get("application");

                String name6 = null;
                if (application_tree_candidate4.hasNonNull("name")) {
                    String text = application_tree_candidate4.get("name").textValue();
                    if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
                    name6 = text;
                }

                Version version6 = null;
                if (application_tree_candidate4.hasNonNull("version")) {
                    JsonNode version_tree_candidate1 = application_tree_candidate4.get("version");

                    // Each version part defaults to 0. `asInt(0)` also converts text, so "7"
                    // becomes 7, while a value it cannot convert, such as "abc", gives 0.
                    int majorVersion_candidate4 = 0;
                    if (version_tree_candidate1.hasNonNull("majorVersion")) {
                        majorVersion_candidate4 = version_tree_candidate1.get("majorVersion").asInt(0);
                    }

                    int minorVersion_candidate4 = 0;
                    if (version_tree_candidate1.hasNonNull("minorVersion")) {
                        minorVersion_candidate4 = version_tree_candidate1.get("minorVersion").asInt(0);
                    }

                    int revision_candidate4 = 0;
                    if (version_tree_candidate1.hasNonNull("revision")) {
                        revision_candidate4 = version_tree_candidate1.get("revision").asInt(0);
                    }

                    int build_candidate4 = 0;
                    if (version_tree_candidate1.hasNonNull("build")) {
                        build_candidate4 = version_tree_candidate1.get("build").asInt(0);
                    }

                    VersionTag versionTag6 = null;
                    if (version_tree_candidate1.hasNonNull("versionTag")) {
                        JsonNode versionTag_tree_candidate1 = version_tree_candidate1.get("versionTag");

                        VersionMeta tagType4 = null;
                        if (versionTag_tree_candidate1.hasNonNull("tagType")) {
                            // `valueOf` needs the exact constant name. An unknown name or a
                            // different letter case throws IllegalArgumentException, and a
                            // non-string value gives null text, which makes `valueOf` throw
                            // NullPointerException.
                            tagType4 = VersionMeta.valueOf(versionTag_tree_candidate1.get("tagType").textValue());
                        }

                        int tagIndex4 = 0;
                        if (versionTag_tree_candidate1.hasNonNull("tagIndex")) {
                            tagIndex4 = versionTag_tree_candidate1.get("tagIndex").asInt(0);
                        }

                        // The tag is canonicalized first and then passed into the Version, which
                        // is canonicalized in turn. The same bottom-up order repeats for the
                        // Application.
                        VersionTag versionTag_candidate4 = new VersionTag(tagType4, tagIndex4);
                        if (shared.containsKey(versionTag_candidate4)) versionTag_candidate4 = (VersionTag)shared.get(versionTag_candidate4); else shared.put(versionTag_candidate4, versionTag_candidate4);
                        versionTag_candidate4 = (VersionTag)shared.get(versionTag_candidate4);
                        versionTag6 = versionTag_candidate4;
                    }

                    // Example: {majorVersion:2, minorVersion:5} with no revision, build or
                    // versionTag gives Version(2, 5, 0, 0, null).
                    Version version_candidate4 = new Version(majorVersion_candidate4, minorVersion_candidate4, revision_candidate4, build_candidate4, versionTag6);
                    if (shared.containsKey(version_candidate4)) version_candidate4 = (Version)shared.get(version_candidate4); else shared.put(version_candidate4, version_candidate4);
                    version_candidate4 = (Version)shared.get(version_candidate4);
                    version6 = version_candidate4;
                }

                ApplicationType type6 = null;
                if (application_tree_candidate4.hasNonNull("type")) {
                    type6 = ApplicationType.valueOf(application_tree_candidate4.get("type").textValue());
                }

                // Name, version and type may each be null. The Application is still built and
                // canonicalized whenever the application object is present.
                Application application_candidate4 = new Application(name6, version6, type6);
                if (shared.containsKey(application_candidate4)) application_candidate4 = (Application)shared.get(application_candidate4); else shared.put(application_candidate4, application_candidate4);
                application_candidate4 = (Application)shared.get(application_candidate4);
                application_candidate1 = application_candidate4;
            }

            // Unlike its parts, the ApplicationSource is not looked up in `shared`. Each event
            // therefore gets its own source object even when its sender and application are shared
            // instances.
            ApplicationSource source_candidate4 = new ApplicationSource(sender_candidate1, application_candidate1);
            source_candidate1 = source_candidate4;
        }

        TimeContext timeContext_candidate1 = null;
        if (tree.hasNonNull("timeContext")) {
            JsonNode timeContext_tree_candidate1 = tree.get("timeContext");

            Timestamp timestamp3 = null;
            if (timeContext_tree_candidate1.hasNonNull("timestamp")) {
                JsonNode timestamp_tree_candidate1 = timeContext_tree_candidate1.get("timestamp");
                // `asLong(0L)` takes a number as is and parses text such as "1500" to 1500;
                // anything it cannot convert gives 0. The Timestamp is created whenever the key is
                // present and non-null, even if the value was unconvertible.
                timestamp3 = new Timestamp(timestamp_tree_candidate1.asLong(0L));
            }

            TimeZone tz3 = null;
            if (timeContext_tree_candidate1.hasNonNull("tz")) {
                String text = timeContext_tree_candidate1.get("tz").textValue();
                if (strings.containsKey(text)) text = strings.get(text); else strings.put(text, text);
                tz3 = new TimeZone(text);
            }

            // Either field may be null. The pair is canonicalized, so events with the same
            // timestamp and zone string share one TimeContext.
            TimeContext timeContext_candidate4 = new TimeContext(timestamp3, tz3);
            if (shared.containsKey(timeContext_candidate4)) timeContext_candidate4 = (TimeContext)shared.get(timeContext_candidate4); else shared.put(timeContext_candidate4, timeContext_candidate4);
            timeContext_candidate4 = (TimeContext)shared.get(timeContext_candidate4);
            TimeContext timeContext4 = timeContext_candidate4;
            timeContext_candidate1 = timeContext4;
        }

        EventTagType tags_candidate1 = null;
        if (tree.hasNonNull("tags")) {
            JsonNode tags_tree_candidate1 = tree.get("tags");

            // The tags version is parsed exactly like the application version but read from
            // tags.version. Both go through the same `shared` map, so an equal tags version and
            // application version resolve to the same canonical entry.
            Version version6 = null;
            if (tags_tree_candidate1.hasNonNull("version")) {
                JsonNode version_tree_candidate1 = tags_tree_candidate1.get("version");

                int majorVersion_candidate4 = 0;
                if (version_tree_candidate1.hasNonNull("majorVersion")) {
                    majorVersion_candidate4 = version_tree_candidate1.get("majorVersion").asInt(0);
                }

                int minorVersion_candidate4 = 0;
                if (version_tree_candidate1.hasNonNull("minorVersion")) {
                    minorVersion_candidate4 = version_tree_candidate1.get("minorVersion").asInt(0);
                }

                int revision_candidate4 = 0;
                if (version_tree_candidate1.hasNonNull("revision")) {
                    revision_candidate4 = version_tree_candidate1.get("revision").asInt(0);
                }

                int build_candidate4 = 0;
                if (version_tree_candidate1.hasNonNull("build")) {
                    build_candidate4 = version_tree_candidate1.get("build").asInt(0);
                }

                VersionTag versionTag6 = null;
                if (version_tree_candidate1.hasNonNull("versionTag")) {
                    JsonNode versionTag_tree_candidate1 = version_tree_candidate1.get("versionTag");

                    VersionMeta tagType4 = null;
                    if (versionTag_tree_candidate1.hasNonNull("tagType")) {
                        tagType4 = VersionMeta.valueOf(versionTag_tree_candidate1.get("tagType").textValue());
                    }

                    int tagIndex4 = 0;
                    if (versionTag_tree_candidate1.hasNonNull("tagIndex")) {
                        tagIndex4 = versionTag_tree_candidate1.get("tagIndex").asInt(0);
                    }

                    VersionTag versionTag_candidate4 = new VersionTag(tagType4, tagIndex4);
                    if (shared.containsKey(versionTag_candidate4)) versionTag_candidate4 = (VersionTag)shared.get(versionTag_candidate4); else shared.put(versionTag_candidate4, versionTag_candidate4);
                    versionTag_candidate4 = (VersionTag)shared.get(versionTag_candidate4);
                    versionTag6 = versionTag_candidate4;
                }

                Version version_candidate4 = new Version(majorVersion_candidate4, minorVersion_candidate4, revision_candidate4, build_candidate4, versionTag6);
                if (shared.containsKey(version_candidate4)) version_candidate4 = (Version)shared.get(version_candidate4); else shared.put(version_candidate4, version_candidate4);
                version_candidate4 = (Version)shared.get(version_candidate4);
                version6 = version_candidate4;
            }

            boolean deprecated3 = false;
            if (tags_tree_candidate1.hasNonNull("deprecated")) {
                // `asBoolean(false)` gives true for JSON true or the text "true"; an absent or
                // null key leaves false.
                deprecated3 = tags_tree_candidate1.get("deprecated").asBoolean(false);
            }

            EventPriority priority3 = null;
            if (tags_tree_candidate1.hasNonNull("priority")) {
                JsonNode priority_tree_candidate1 = tags_tree_candidate1.get("priority");
                // `intValue`, unlike the `asInt` calls above, does not parse text. A string
                // priority "3" yields 0, while the number 3 yields 3.
                priority3 = new EventPriority(priority_tree_candidate1.intValue());
            }

            // `deprecated` is a primitive, so it always takes part in the equality of the tags
            // object, while `version` and `priority` may be null.
            EventTagType tags_candidate4 = new EventTagType(version6, deprecated3, priority3);
            if (shared.containsKey(tags_candidate4)) tags_candidate4 = (EventTagType)shared.get(tags_candidate4); else shared.put(tags_candidate4, tags_candidate4);
            tags_candidate4 = (EventTagType)shared.get(tags_candidate4);
            EventTagType tags4 = tags_candidate4;
            tags_candidate1 = tags4;
        }

        // The sequence number and the timing fields are plain longs. Absent, null and
        // unconvertible values all give 0, so a 0 in the event cannot be told apart from a missing
        // field.
        long sequenceNumber_candidate1 = 0L;
        if (tree.hasNonNull("sequenceNumber")) {
            long sequenceNumber3 = tree.get("sequenceNumber").asLong(0L);
            sequenceNumber_candidate1 = sequenceNumber3;
        }

        long totalTime_candidate1 = 0L;
        if (tree.hasNonNull("totalTime")) {
            long totalTime3 = tree.get("totalTime").asLong(0L);
            totalTime_candidate1 = totalTime3;
        }

        long requestStartedTime_candidate1 = 0L;
        if (tree.hasNonNull("requestStartedTime")) {
            long requestStartedTime3 = tree.get("requestStartedTime").asLong(0L);
            requestStartedTime_candidate1 = requestStartedTime3;
        }

        long responseStartedTime_candidate1 = 0L;
        if (tree.hasNonNull("responseStartedTime")) {
            long responseStartedTime3 = tree.get("responseStartedTime").asLong(0L);
            responseStartedTime_candidate1 = responseStartedTime3;
        }

        long responseParseStartedTime_candidate1 = 0L;
        if (tree.hasNonNull("responseParseStartedTime")) {
            long responseParseStartedTime3 = tree.get("responseParseStartedTime").asLong(0L);
            responseParseStartedTime_candidate1 = responseParseStartedTime3;
        }

        long responseParseFinishedTime_candidate1 = 0L;
        if (tree.hasNonNull("responseParseFinishedTime")) {
            long responseParseFinishedTime3 = tree.get("responseParseFinishedTime").asLong(0L);
            responseParseFinishedTime_candidate1 = responseParseFinishedTime3;
        }

        long responseFinishedTime_candidate1 = 0L;
        if (tree.hasNonNull("responseFinishedTime")) {
            long responseFinishedTime3 = tree.get("responseFinishedTime").asLong(0L);
            responseFinishedTime_candidate1 = responseFinishedTime3;
        }

        NetworkConnectionType connection_candidate1 = null;
        if (tree.hasNonNull("connection")) {
            // Same rule as the other enum fields: the text must be an exact constant name, or
            // `valueOf` throws and no event is returned.
            NetworkConnectionType connection3 = NetworkConnectionType.valueOf(tree.get("connection").textValue());
            connection_candidate1 = connection3;
        }

        RequestState state_candidate1 = null;
        if (tree.hasNonNull("state")) {
            RequestState state3 = RequestState.valueOf(tree.get("state").textValue());
            state_candidate1 = state3;
        }

        // Every collected value, nulls and zeros included, is passed to the builder before `build`
        // is called once. The result is returned as its BaseEvent supertype.
        StartupRequestStatsEvent$Builder event_builder_candidate1 = new StartupRequestStatsEvent$Builder();
        event_builder_candidate1.source(source_candidate1);
        event_builder_candidate1.timeContext(timeContext_candidate1);
        event_builder_candidate1.tags(tags_candidate1);
        event_builder_candidate1.sequenceNumber(sequenceNumber_candidate1);
        event_builder_candidate1.totalTime(totalTime_candidate1);
        event_builder_candidate1.requestStartedTime(requestStartedTime_candidate1);
        event_builder_candidate1.responseStartedTime(responseStartedTime_candidate1);
        event_builder_candidate1.responseParseStartedTime(responseParseStartedTime_candidate1);
        event_builder_candidate1.responseParseFinishedTime(responseParseFinishedTime_candidate1);
        event_builder_candidate1.responseFinishedTime(responseFinishedTime_candidate1);
        event_builder_candidate1.connection(connection_candidate1);
        event_builder_candidate1.state(state_candidate1);
        BaseEvent event_candidate1 = event_builder_candidate1.build();

        return event_candidate1;
    }
}
