/*
 * Builds a SpeechKitSessionEvent from a JSON object by resolving its fields in a fixed order:
 * source, timeContext, tags, seven long counters, then partialResults. Each field uses the same
 * precedence: a non-null value in the current JSON node wins, otherwise a helper header with the
 * bare field name, and for composite types a typed value registered in the helper, and last a
 * macro expansion over the enclosing node. Nested composites (sender, application, version,
 * versionTag) repeat this lookup one level down and are assembled bottom-up through constructors.
 * Only non-null or non-zero results reach the builder, and build() runs once at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.SpeechKitSessionEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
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
 * Has no fields, so every call works only on its arguments and locals.
 */
public class SpeechKitSessionEventJsonDeser2 {
    /**
     * parent may be null, since every JSON check is guarded; then each value comes from headers,
     * helper types or macros. helper must be non-null, because hasHeader is called for every field
     * whatever parent holds.
     */
    public static ru.yandex.se.log.BaseEvent parseSpeechKitSessionEvent(JsonNode parent, ParsingHelper helper) {
        ApplicationSource source = null;
        TimeContext timeContext = null;
        EventTagType eventTags = null;
        // The long counters start at 0 and are passed to the builder only when non-zero, so an
        // explicit 0 in the input is treated exactly like a missing field.
        long sequenceNumber = 0;
        long recordingStopped = 0;
        long firstSoundBufferSent = 0;
        long firstDataReceived = 0;
        long lastSoundBufferSent = 0;
        long endWithResult = 0;
        long startVoiceAnswer = 0;
        String partialResults = null;

        // The builder is filled step by step as each top-level field is resolved, and nothing is
        // built until the final call.
        ru.yandex.se.log.SpeechKitSessionEvent$Builder event = new ru.yandex.se.log.SpeechKitSessionEvent$Builder();
        //source
        if ((parent != null && parent.hasNonNull("source")) || helper.hasHeader("source")) {
            // hasNonNull makes an explicit JSON null fall through to the header, so {"source":
            // null} plus a "source" header uses the header node. When both exist, the JSON node
            // wins because the ternary repeats the same test as the condition.
            JsonNode node = (parent != null && parent.hasNonNull("source")) ? parent.get("source") : helper.getHeader("source");
            UserId sender = null;
            //sender
            if ((node != null && node.hasNonNull("sender")) || helper.hasHeader("sender")) {
                // Children are looked up in whichever node was chosen above, header or JSON, and
                // each child can again fall back to a header of its own bare name.
                JsonNode n = (node != null && node.hasNonNull("sender")) ? node.get("sender") : helper.getHeader("sender");
                UniversalUserId uuid = null;
                //uuid
                if ((n != null && n.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode v = (n != null && n.hasNonNull("uuid")) ? n.get("uuid") : helper.getHeader("uuid");
                    // asText turns a numeric JSON value into its string form, so "uuid": 123
                    // yields the id "123".
                    uuid = new UniversalUserId(v.asText());
                }
                YandexUserId yuid = null;
                //yuid
                if ((n != null && n.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode v = (n != null && n.hasNonNull("yuid")) ? n.get("yuid") : helper.getHeader("yuid");
                    yuid = new YandexUserId(v.asText());
                }
                PlatformId pid = null;
                //pid
                if ((n != null && n.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode v = (n != null && n.hasNonNull("pid")) ? n.get("pid") : helper.getHeader("pid");
                    pid = new PlatformId(v.asText());
                }
                DeviceId did = null;
                //did
                if ((n != null && n.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode v = (n != null && n.hasNonNull("did")) ? n.get("did") : helper.getHeader("did");
                    did = new DeviceId(v.asText());
                }
                FlashId fuid = null;
                //fuid
                if ((n != null && n.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode v = (n != null && n.hasNonNull("fuid")) ? n.get("fuid") : helper.getHeader("fuid");
                    fuid = new FlashId(v.asText());
                }
                PlatformId2 pid2 = null;
                //pid2
                if ((n != null && n.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode v = (n != null && n.hasNonNull("pid2")) ? n.get("pid2") : helper.getHeader("pid2");
                    pid2 = new PlatformId2(v.asText());
                }
                // Built whenever the sender branch is taken, even if all six ids were missing;
                // absent ids are passed as null.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (helper.hasType(UserId.class, "sender")) {
                sender = helper.getType(UserId.class, "sender");
            } else {
                // No sender node exists here, so the macro receives the enclosing source node
                // instead.
                sender = helper.expandMacro(UserId.class, node);
            }
            Application application = null;
            //application
            if ((node != null && node.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode n = (node != null && node.hasNonNull("application")) ? node.get("application") : helper.getHeader("application");
                String name = null;
                //name
                if ((n != null && n.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode v = (n != null && n.hasNonNull("name")) ? n.get("name") : helper.getHeader("name");
                    name = v.asText();
                }
                Version version = null;
                //version
                if ((n != null && n.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode v = (n != null && n.hasNonNull("version")) ? n.get("version") : helper.getHeader("version");
                    // The four version ints default to 0, and asInt also yields 0 for text that
                    // does not parse, so "minorVersion": "x" gives the same 0 as a missing key.
                    int majorVersion = 0;
                    //majorVersion
                    if ((v != null && v.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode val = (v != null && v.hasNonNull("majorVersion")) ? v.get("majorVersion") : helper.getHeader("majorVersion");
                        majorVersion = val.asInt();
                    }
                    int minorVersion = 0;
                    //minorVersion
                    if ((v != null && v.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode val = (v != null && v.hasNonNull("minorVersion")) ? v.get("minorVersion") : helper.getHeader("minorVersion");
                        minorVersion = val.asInt();
                    }
                    int revision = 0;
                    //revision
                    if ((v != null && v.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode val = (v != null && v.hasNonNull("revision")) ? v.get("revision") : helper.getHeader("revision");
                        revision = val.asInt();
                    }
                    int build = 0;
                    //build
                    if ((v != null && v.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode val = (v != null && v.hasNonNull("build")) ? v.get("build") : helper.getHeader("build");
                        build = val.asInt();
                    }
                    VersionTag versionTag = null;
                    //versionTag
                    if ((v != null && v.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode val = (v != null && v.hasNonNull("versionTag")) ? v.get("versionTag") : helper.getHeader("versionTag");
                        VersionMeta tagType = null;
                        //tagType
                        if ((val != null && val.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode al = (val != null && val.hasNonNull("tagType")) ? val.get("tagType") : helper.getHeader("tagType");
                            // Upper-casing with Locale.ROOT keeps the result independent of the
                            // default locale (a Turkish locale would map "i" to a dotted capital);
                            // "beta" is looked up as "BETA". Enum.valueOf throws
                            // IllegalArgumentException for a name that is not a constant, which
                            // aborts the whole parse.
                            tagType = VersionMeta.valueOf(al.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex = 0;
                        //tagIndex
                        if ((val != null && val.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode al = (val != null && val.hasNonNull("tagIndex")) ? val.get("tagIndex") : helper.getHeader("tagIndex");
                            tagIndex = al.asInt();
                        }
                        // A VersionTag is created even when both parts are missing, carrying a
                        // null tagType and index 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro is expanded over the version node v, the nearest enclosing
                        // node.
                        versionTag = helper.expandMacro(VersionTag.class, v);
                    }
                    // Version always receives all four ints, using 0 for any that were not found.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (helper.hasType(Version.class, "version")) {
                    version = helper.getType(Version.class, "version");
                } else {
                    // Macro expansion falls back to the application node, since no version node
                    // exists.
                    version = helper.expandMacro(Version.class, n);
                }
                ApplicationType type = null;
                //type
                if ((n != null && n.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode v = (n != null && n.hasNonNull("type")) ? n.get("type") : helper.getHeader("type");
                    // Uses the same Locale.ROOT upper-casing and valueOf lookup as tagType, with
                    // the same exception on unknown names.
                    type = ApplicationType.valueOf(v.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // name, version and type may each be null here; the Application is still
                // constructed.
                application = new Application(name, version, type);
            } else if (helper.hasType(Application.class, "application")) {
                application = helper.getType(Application.class, "application");
            } else {
                application = helper.expandMacro(Application.class, node);
            }
            // Reached only when a source node came from JSON or a header; the other branches
            // return a finished ApplicationSource directly.
            source = new ApplicationSource(sender, application);
        } else if (helper.hasType(ApplicationSource.class, "source")) {
            source = helper.getType(ApplicationSource.class, "source");
        } else {
            // At the top level the macro is expanded over parent itself, which can be null.
            source = helper.expandMacro(ApplicationSource.class, parent);
        }
        // The setter is skipped when every branch produced null, leaving that builder field
        // untouched.
        if (source != null) { event.source(source); }
        //timeContext
        if ((parent != null && parent.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode node = (parent != null && parent.hasNonNull("timeContext")) ? parent.get("timeContext") : helper.getHeader("timeContext");
            Timestamp timestamp = null;
            //timestamp
            if ((node != null && node.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode n = (node != null && node.hasNonNull("timestamp")) ? node.get("timestamp") : helper.getHeader("timestamp");
                // asLong also parses numeric text, so "timestamp": "1500" gives 1500, while
                // unparsable text gives 0.
                timestamp = new Timestamp(n.asLong());
            }
            TimeZone tz = null;
            //tz
            if ((node != null && node.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode n = (node != null && node.hasNonNull("tz")) ? node.get("tz") : helper.getHeader("tz");
                tz = new TimeZone(n.asText());
            }
            // Either part may be null when its key and header were both absent.
            timeContext = new TimeContext(timestamp, tz);
        } else if (helper.hasType(TimeContext.class, "timeContext")) {
            timeContext = helper.getType(TimeContext.class, "timeContext");
        } else {
            // As with source, the macro for a missing timeContext is expanded over parent.
            timeContext = helper.expandMacro(TimeContext.class, parent);
        }
        if (timeContext != null) { event.timeContext(timeContext); }
        //tags
        if ((parent != null && parent.hasNonNull("tags")) || helper.hasHeader("tags")) {
            // The tags object uses JSON keys that differ from the local names: "version",
            // "deprecated" and "priority".
            JsonNode node = (parent != null && parent.hasNonNull("tags")) ? parent.get("tags") : helper.getHeader("tags");
            Version componentVersion = null;
            //componentVersion
            if ((node != null && node.hasNonNull("version")) || helper.hasHeader("version")) {
                // The key is "version", the same header name used for the application version, so
                // a single "version" header can supply both when neither JSON node has one.
                JsonNode n = (node != null && node.hasNonNull("version")) ? node.get("version") : helper.getHeader("version");
                int majorVersion = 0;
                //majorVersion
                if ((n != null && n.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode v = (n != null && n.hasNonNull("majorVersion")) ? n.get("majorVersion") : helper.getHeader("majorVersion");
                    majorVersion = v.asInt();
                }
                int minorVersion = 0;
                //minorVersion
                if ((n != null && n.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode v = (n != null && n.hasNonNull("minorVersion")) ? n.get("minorVersion") : helper.getHeader("minorVersion");
                    minorVersion = v.asInt();
                }
                int revision = 0;
                //revision
                if ((n != null && n.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode v = (n != null && n.hasNonNull("revision")) ? n.get("revision") : helper.getHeader("revision");
                    revision = v.asInt();
                }
                int build = 0;
                //build
                if ((n != null && n.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode v = (n != null && n.hasNonNull("build")) ? n.get("build") : helper.getHeader("build");
                    build = v.asInt();
                }
                VersionTag versionTag = null;
                //versionTag
                if ((n != null && n.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode v = (n != null && n.hasNonNull("versionTag")) ? n.get("versionTag") : helper.getHeader("versionTag");
                    VersionMeta tagType = null;
                    //tagType
                    if ((v != null && v.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode val = (v != null && v.hasNonNull("tagType")) ? v.get("tagType") : helper.getHeader("tagType");
                        // Same enum conversion as the application versionTag; an unknown name
                        // throws and ends the parse.
                        tagType = VersionMeta.valueOf(val.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    //tagIndex
                    if ((v != null && v.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode val = (v != null && v.hasNonNull("tagIndex")) ? v.get("tagIndex") : helper.getHeader("tagIndex");
                        tagIndex = val.asInt();
                    }
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (helper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = helper.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro receives the tags version node n.
                    versionTag = helper.expandMacro(VersionTag.class, n);
                }
                componentVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (helper.hasType(Version.class, "version")) {
                componentVersion = helper.getType(Version.class, "version");
            } else {
                // With no version under tags, the macro gets the tags node itself.
                componentVersion = helper.expandMacro(Version.class, node);
            }
            boolean deprecatedVersion = false;
            //deprecatedVersion
            if ((node != null && node.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode n = (node != null && node.hasNonNull("deprecated")) ? node.get("deprecated") : helper.getHeader("deprecated");
                // asBoolean is true for JSON true or the text "true"; other values, and a missing
                // key, leave false.
                deprecatedVersion = n.asBoolean();
            }
            EventPriority eventPriority = null;
            //eventPriority
            if ((node != null && node.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode n = (node != null && node.hasNonNull("priority")) ? node.get("priority") : helper.getHeader("priority");
                // Unlike the top-level counters, a present priority is always wrapped, so
                // non-numeric text still produces an EventPriority of 0.
                eventPriority = new EventPriority(n.asInt());
            }
            // Constructed even when all three parts are defaults, provided a tags node or header
            // existed.
            eventTags = new EventTagType(componentVersion, deprecatedVersion, eventPriority);
        } else if (helper.hasType(EventTagType.class, "tags")) {
            eventTags = helper.getType(EventTagType.class, "tags");
        } else {
            // The tags macro, like the other top-level ones, is expanded over parent.
            eventTags = helper.expandMacro(EventTagType.class, parent);
        }
        if (eventTags != null) { event.tags(eventTags); }
        //sequenceNumber
        if ((parent != null && parent.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            // The counters are read only from the top level of parent or from a same-named header;
            // they have no typed-value or macro fallback.
            JsonNode node = (parent != null && parent.hasNonNull("sequenceNumber")) ? parent.get("sequenceNumber") : helper.getHeader("sequenceNumber");
            sequenceNumber = node.asLong();
        }
        // Example: {"sequenceNumber": 0} skips this setter, exactly as if the key were absent.
        if (sequenceNumber != 0) { event.sequenceNumber(sequenceNumber); }
        //recordingStopped
        if ((parent != null && parent.hasNonNull("recordingStopped")) || helper.hasHeader("recordingStopped")) {
            JsonNode node = (parent != null && parent.hasNonNull("recordingStopped")) ? parent.get("recordingStopped") : helper.getHeader("recordingStopped");
            // The six timing fields below repeat this pattern: read with asLong, then set only
            // when non-zero.
            recordingStopped = node.asLong();
        }
        if (recordingStopped != 0) { event.recordingStopped(recordingStopped); }
        //firstSoundBufferSent
        if ((parent != null && parent.hasNonNull("firstSoundBufferSent")) || helper.hasHeader("firstSoundBufferSent")) {
            JsonNode node = (parent != null && parent.hasNonNull("firstSoundBufferSent")) ? parent.get("firstSoundBufferSent") : helper.getHeader("firstSoundBufferSent");
            // Non-numeric text gives 0 here, so such a value is dropped by the check below.
            firstSoundBufferSent = node.asLong();
        }
        if (firstSoundBufferSent != 0) { event.firstSoundBufferSent(firstSoundBufferSent); }
        //firstDataReceived
        if ((parent != null && parent.hasNonNull("firstDataReceived")) || helper.hasHeader("firstDataReceived")) {
            JsonNode node = (parent != null && parent.hasNonNull("firstDataReceived")) ? parent.get("firstDataReceived") : helper.getHeader("firstDataReceived");
            // A header named "firstDataReceived" is used only when parent lacks a non-null value
            // of that name.
            firstDataReceived = node.asLong();
        }
        if (firstDataReceived != 0) { event.firstDataReceived(firstDataReceived); }
        //lastSoundBufferSent
        if ((parent != null && parent.hasNonNull("lastSoundBufferSent")) || helper.hasHeader("lastSoundBufferSent")) {
            JsonNode node = (parent != null && parent.hasNonNull("lastSoundBufferSent")) ? parent.get("lastSoundBufferSent") : helper.getHeader("lastSoundBufferSent");
            // Negative values pass the non-zero test and are passed to the builder as they are.
            lastSoundBufferSent = node.asLong();
        }
        if (lastSoundBufferSent != 0) { event.lastSoundBufferSent(lastSoundBufferSent); }
        //endWithResult
        if ((parent != null && parent.hasNonNull("endWithResult")) || helper.hasHeader("endWithResult")) {
            JsonNode node = (parent != null && parent.hasNonNull("endWithResult")) ? parent.get("endWithResult") : helper.getHeader("endWithResult");
            // Each timing field is independent; no ordering between them is checked here.
            endWithResult = node.asLong();
        }
        if (endWithResult != 0) { event.endWithResult(endWithResult); }
        //startVoiceAnswer
        if ((parent != null && parent.hasNonNull("startVoiceAnswer")) || helper.hasHeader("startVoiceAnswer")) {
            JsonNode node = (parent != null && parent.hasNonNull("startVoiceAnswer")) ? parent.get("startVoiceAnswer") : helper.getHeader("startVoiceAnswer");
            // Last of the long counters; the same zero-means-absent rule applies.
            startVoiceAnswer = node.asLong();
        }
        if (startVoiceAnswer != 0) { event.startVoiceAnswer(startVoiceAnswer); }
        //partialResults
        if ((parent != null && parent.hasNonNull("partialResults")) || helper.hasHeader("partialResults")) {
            JsonNode node = (parent != null && parent.hasNonNull("partialResults")) ? parent.get("partialResults") : helper.getHeader("partialResults");
            // asText gives the string form of any node type, so "partialResults": 5 becomes "5".
            partialResults = node.asText();
        }
        // Only null is filtered, so any present value is passed to the builder.
        if (partialResults != null) { event.partialResults(partialResults); }
        // build() runs once, after every setter, and the event is returned typed as BaseEvent.
        return event.build();
    }
}
