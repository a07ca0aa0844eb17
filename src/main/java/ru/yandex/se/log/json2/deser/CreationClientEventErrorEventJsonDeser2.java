/*
 * Builds a CreationClientEventErrorEvent from a Jackson JSON tree, filling the source, time
 * context, tags, sequence number and error context in that order through a single builder. Each
 * field is read first from the JSON node and then, if the node lacks it, from a parser header of
 * the same leaf name. Composite fields with neither fall back to a registered value from
 * parser.getType or to parser.expandMacro on the enclosing node. The same lookup is repeated at
 * every nesting level, so headers can fill gaps deep inside objects that the JSON only partly
 * supplies.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.ClientSource;
import ru.yandex.se.log.CreationClientEventErrorEvent$Builder;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.ErrorContext;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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
import ru.yandex.se.log.ZippedString;

/**
 * Holds only a static entry point and keeps no state; all context comes from the ParsingHelper
 * passed in.
 */
public class CreationClientEventErrorEventJsonDeser2 {

    /**
     * jsonNode may be null, because every lookup checks it before use, so an event can be built
     * entirely from headers, registered types and macro expansion; the builder receives only the
     * values that resolve to non-null (or non-zero for the sequence number).
     */
    public static BaseEvent parseCreationClientEventErrorEvent(JsonNode jsonNode, ParsingHelper parser) {
        CreationClientEventErrorEvent$Builder builder = new CreationClientEventErrorEvent$Builder();

        ClientSource source = null;
        // Java binds this as (jsonNode != null && jsonNode.hasNonNull("source")) ||
        // parser.hasHeader("source"), so a JSON null or a missing field lets a header named
        // "source" stand in for the whole object.
        if (jsonNode != null && jsonNode.hasNonNull("source") || parser.hasHeader("source")) {
            // The JSON value wins over the header when both exist; the header node is taken only
            // when the field is absent or null in the JSON.
            JsonNode sourceNode = (jsonNode != null && jsonNode.hasNonNull("source")) ? jsonNode.get("source") : parser.getHeader("source");
            UserId __val1 = null;
            if (sourceNode != null && sourceNode.hasNonNull("sender") || parser.hasHeader("sender")) {
                JsonNode senderNode = (sourceNode != null && sourceNode.hasNonNull("sender")) ? sourceNode.get("sender") : parser.getHeader("sender");
                UniversalUserId __val2 = null;
                // Headers are looked up by the leaf name alone, not by path, so a "uuid" header
                // fills sender.uuid here and also errorContext.errorUserId.uuid further down
                // whenever either node lacks its own value.
                if (senderNode != null && senderNode.hasNonNull("uuid") || parser.hasHeader("uuid")) {
                    JsonNode valueNode = (senderNode != null && senderNode.hasNonNull("uuid")) ? senderNode.get("uuid") : parser.getHeader("uuid");
                    __val2 = new UniversalUserId(valueNode.asText());
                }

                YandexUserId __val3 = null;
                if (senderNode != null && senderNode.hasNonNull("yuid") || parser.hasHeader("yuid")) {
                    JsonNode valueNode = (senderNode != null && senderNode.hasNonNull("yuid")) ? senderNode.get("yuid") : parser.getHeader("yuid");
                    __val3 = new YandexUserId(valueNode.asText());
                }

                PlatformId __val4 = null;
                if (senderNode != null && senderNode.hasNonNull("pid") || parser.hasHeader("pid")) {
                    JsonNode valueNode = (senderNode != null && senderNode.hasNonNull("pid")) ? senderNode.get("pid") : parser.getHeader("pid");
                    __val4 = new PlatformId(valueNode.asText());
                }

                DeviceId __val5 = null;
                if (senderNode != null && senderNode.hasNonNull("did") || parser.hasHeader("did")) {
                    JsonNode valueNode = (senderNode != null && senderNode.hasNonNull("did")) ? senderNode.get("did") : parser.getHeader("did");
                    __val5 = new DeviceId(valueNode.asText());
                }

                FlashId __val6 = null;
                if (senderNode != null && senderNode.hasNonNull("fuid") || parser.hasHeader("fuid")) {
                    JsonNode valueNode = (senderNode != null && senderNode.hasNonNull("fuid")) ? senderNode.get("fuid") : parser.getHeader("fuid");
                    __val6 = new FlashId(valueNode.asText());
                }

                PlatformId2 __val7 = null;
                if (senderNode != null && senderNode.hasNonNull("pid2") || parser.hasHeader("pid2")) {
                    JsonNode valueNode = (senderNode != null && senderNode.hasNonNull("pid2")) ? senderNode.get("pid2") : parser.getHeader("pid2");
                    __val7 = new PlatformId2(valueNode.asText());
                }

                // Every sub-field that was not found stays null in the UserId; for example
                // {"sender":{"uuid":"u1"}} with a "yuid" header and no other headers gives a
                // UserId with uuid u1, yuid from the header and the other four ids null.
                __val1 = new UserId(__val2, __val3, __val4, __val5, __val6, __val7);
            } else {
                // Reached when neither the source node nor the headers carry "sender": a value
                // registered under type UserId and name "sender" comes first, and otherwise the
                // macro is expanded against the enclosing source node rather than the top-level
                // JSON.
                if (parser.hasType(UserId.class, "sender")) {
                    __val1 = parser.getType(UserId.class, "sender");
                } else {
                    __val1 = parser.expandMacro(UserId.class, sourceNode);
                }
            }

            source = new ClientSource(__val1);
        } else {
            // Top-level fallbacks pass the whole jsonNode to expandMacro, which may be null here
            // when the event has no JSON body.
            if (parser.hasType(ClientSource.class, "source")) {
                source = parser.getType(ClientSource.class, "source");
            } else {
                source = parser.expandMacro(ClientSource.class, jsonNode);
            }
        }

        // A null source leaves the builder's own default untouched instead of overwriting it with
        // null.
        if (source != null) {
            builder.source(source);
        }

        TimeContext timeContext = null;
        if (jsonNode != null && jsonNode.hasNonNull("timeContext") || parser.hasHeader("timeContext")) {
            JsonNode timeContextNode = (jsonNode != null && jsonNode.hasNonNull("timeContext")) ? jsonNode.get("timeContext") : parser.getHeader("timeContext");
            Timestamp __val1 = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("timestamp") || parser.hasHeader("timestamp")) {
                JsonNode valueNode = (timeContextNode != null && timeContextNode.hasNonNull("timestamp")) ? timeContextNode.get("timestamp") : parser.getHeader("timestamp");
                // asLong yields 0 for text that is not a number under Jackson's coercion rules, so
                // a malformed timestamp becomes Timestamp(0) rather than an error.
                __val1 = new Timestamp(valueNode.asLong());
            }

            TimeZone __val2 = null;
            if (timeContextNode != null && timeContextNode.hasNonNull("tz") || parser.hasHeader("tz")) {
                JsonNode valueNode = (timeContextNode != null && timeContextNode.hasNonNull("tz")) ? timeContextNode.get("tz") : parser.getHeader("tz");
                __val2 = new TimeZone(valueNode.asText());
            }

            // Unlike the other nested objects, TimeContext has no type or macro fallback for its
            // parts, so a missing timestamp or tz is passed as null.
            timeContext = new TimeContext(__val1, __val2);
        } else {
            if (parser.hasType(TimeContext.class, "timeContext")) {
                timeContext = parser.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = parser.expandMacro(TimeContext.class, jsonNode);
            }
        }

        if (timeContext != null) {
            builder.timeContext(timeContext);
        }

        EventTagType tags = null;
        if (jsonNode != null && jsonNode.hasNonNull("tags") || parser.hasHeader("tags")) {
            JsonNode tagsNode = (jsonNode != null && jsonNode.hasNonNull("tags")) ? jsonNode.get("tags") : parser.getHeader("tags");
            Version __val1 = null;
            if (tagsNode != null && tagsNode.hasNonNull("version") || parser.hasHeader("version")) {
                JsonNode versionNode = (tagsNode != null && tagsNode.hasNonNull("version")) ? tagsNode.get("version") : parser.getHeader("version");
                int __val2 = 0;
                if (versionNode != null && versionNode.hasNonNull("majorVersion") || parser.hasHeader("majorVersion")) {
                    JsonNode valueNode = (versionNode != null && versionNode.hasNonNull("majorVersion")) ? versionNode.get("majorVersion") : parser.getHeader("majorVersion");
                    __val2 = valueNode.asInt();
                }

                int __val3 = 0;
                if (versionNode != null && versionNode.hasNonNull("minorVersion") || parser.hasHeader("minorVersion")) {
                    JsonNode valueNode = (versionNode != null && versionNode.hasNonNull("minorVersion")) ? versionNode.get("minorVersion") : parser.getHeader("minorVersion");
                    __val3 = valueNode.asInt();
                }

                int __val4 = 0;
                if (versionNode != null && versionNode.hasNonNull("revision") || parser.hasHeader("revision")) {
                    JsonNode valueNode = (versionNode != null && versionNode.hasNonNull("revision")) ? versionNode.get("revision") : parser.getHeader("revision");
                    __val4 = valueNode.asInt();
                }

                int __val5 = 0;
                if (versionNode != null && versionNode.hasNonNull("build") || parser.hasHeader("build")) {
                    JsonNode valueNode = (versionNode != null && versionNode.hasNonNull("build")) ? versionNode.get("build") : parser.getHeader("build");
                    __val5 = valueNode.asInt();
                }

                VersionTag __val6 = null;
                if (versionNode != null && versionNode.hasNonNull("versionTag") || parser.hasHeader("versionTag")) {
                    JsonNode versionTagNode = (versionNode != null && versionNode.hasNonNull("versionTag")) ? versionNode.get("versionTag") : parser.getHeader("versionTag");
                    VersionMeta __val7 = null;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagType") || parser.hasHeader("tagType")) {
                        JsonNode valueNode = (versionTagNode != null && versionTagNode.hasNonNull("tagType")) ? versionTagNode.get("tagType") : parser.getHeader("tagType");
                        // The tag text is uppercased with Locale.ROOT so that, for example, "beta"
                        // maps to the constant named BETA regardless of the JVM's default locale;
                        // a name with no matching constant makes valueOf throw and aborts the
                        // whole parse.
                        __val7 = VersionMeta.valueOf(valueNode.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int __val8 = 0;
                    if (versionTagNode != null && versionTagNode.hasNonNull("tagIndex") || parser.hasHeader("tagIndex")) {
                        JsonNode valueNode = (versionTagNode != null && versionTagNode.hasNonNull("tagIndex")) ? versionTagNode.get("tagIndex") : parser.getHeader("tagIndex");
                        __val8 = valueNode.asInt();
                    }

                    // A missing tagType gives a null VersionMeta, and a missing tagIndex gives 0.
                    __val6 = new VersionTag(__val7, __val8);
                } else {
                    if (parser.hasType(VersionTag.class, "versionTag")) {
                        __val6 = parser.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro for versionTag is expanded against the version node, one level
                        // below tags, matching how every nested fallback uses its direct parent.
                        __val6 = parser.expandMacro(VersionTag.class, versionNode);
                    }
                }

                __val1 = new Version(__val2, __val3, __val4, __val5, __val6);
            } else {
                if (parser.hasType(Version.class, "version")) {
                    __val1 = parser.getType(Version.class, "version");
                } else {
                    // Falls back to the tags node, so a tags object without "version" can still
                    // get one from a registered value or its macro.
                    __val1 = parser.expandMacro(Version.class, tagsNode);
                }
            }

            // deprecated defaults to false when absent; asBoolean also gives false for values
            // Jackson cannot coerce.
            boolean __val2 = false;
            if (tagsNode != null && tagsNode.hasNonNull("deprecated") || parser.hasHeader("deprecated")) {
                JsonNode valueNode = (tagsNode != null && tagsNode.hasNonNull("deprecated")) ? tagsNode.get("deprecated") : parser.getHeader("deprecated");
                __val2 = valueNode.asBoolean();
            }

            EventPriority __val3 = null;
            if (tagsNode != null && tagsNode.hasNonNull("priority") || parser.hasHeader("priority")) {
                JsonNode valueNode = (tagsNode != null && tagsNode.hasNonNull("priority")) ? tagsNode.get("priority") : parser.getHeader("priority");
                // Priority is wrapped only when present; an absent priority stays null in
                // EventTagType, while a present non-numeric one becomes EventPriority(0).
                __val3 = new EventPriority(valueNode.asInt());
            }

            tags = new EventTagType(__val1, __val2, __val3);
        } else {
            if (parser.hasType(EventTagType.class, "tags")) {
                tags = parser.getType(EventTagType.class, "tags");
            } else {
                tags = parser.expandMacro(EventTagType.class, jsonNode);
            }
        }

        if (tags != null) {
            builder.tags(tags);
        }

        // Uses 0 as the "not given" marker, the same value asLong returns for missing or
        // unparsable input.
        long sequenceNumber = 0;
        if (jsonNode != null && jsonNode.hasNonNull("sequenceNumber") || parser.hasHeader("sequenceNumber")) {
            JsonNode valueNode = (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) ? jsonNode.get("sequenceNumber") : parser.getHeader("sequenceNumber");
            sequenceNumber = valueNode.asLong();
        }

        // A sequence number of exactly 0, whether explicit or absent, is never passed to the
        // builder, so 0 cannot be recorded as a real value.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        ErrorContext errorContext = null;
        if (jsonNode != null && jsonNode.hasNonNull("errorContext") || parser.hasHeader("errorContext")) {
            JsonNode errorContextNode = (jsonNode != null && jsonNode.hasNonNull("errorContext")) ? jsonNode.get("errorContext") : parser.getHeader("errorContext");
            ZippedString __val1 = null;
            // The message alone among the fields is decoded through byte handling, because
            // ZippedString is built from compressed bytes rather than plain text.
            if (errorContextNode != null && errorContextNode.hasNonNull("message") || parser.hasHeader("message")) {
                JsonNode valueNode = (errorContextNode != null && errorContextNode.hasNonNull("message")) ? errorContextNode.get("message") : parser.getHeader("message");
                try {
                    // Jackson returns bytes for binary nodes and base64-decodes text nodes, while
                    // other node kinds such as objects yield null and go through the mapper below
                    // instead.
                    byte[] __rawVal = valueNode.binaryValue();
                    if (__rawVal != null) {
                        __val1 = ZippedString.fromZippedBytes(__rawVal);
                    } else {
                        // The node is re-read as a token stream by the shared LogJsonParser
                        // mapper, so whatever JSON shape ZippedString's own Jackson mapping
                        // accepts is honoured here.
                        __val1 = LogJsonParser.mapper.readValue(valueNode.traverse(), ZippedString.class);
                    }
                } catch (IOException e) {
                    // Invalid base64 or a failed mapping surfaces as an unchecked exception, so
                    // the method keeps a throws-free signature while still aborting the parse.
                    throw new RuntimeException(e);
                }
            }

            // errorUserId is parsed with the same six-id layout as source.sender and reads the
            // same un-prefixed headers, so one header set can populate both users.
            UserId __val2 = null;
            if (errorContextNode != null && errorContextNode.hasNonNull("errorUserId") || parser.hasHeader("errorUserId")) {
                JsonNode errorUserIdNode = (errorContextNode != null && errorContextNode.hasNonNull("errorUserId")) ? errorContextNode.get("errorUserId") : parser.getHeader("errorUserId");
                UniversalUserId __val3 = null;
                if (errorUserIdNode != null && errorUserIdNode.hasNonNull("uuid") || parser.hasHeader("uuid")) {
                    JsonNode valueNode = (errorUserIdNode != null && errorUserIdNode.hasNonNull("uuid")) ? errorUserIdNode.get("uuid") : parser.getHeader("uuid");
                    __val3 = new UniversalUserId(valueNode.asText());
                }

                YandexUserId __val4 = null;
                if (errorUserIdNode != null && errorUserIdNode.hasNonNull("yuid") || parser.hasHeader("yuid")) {
                    JsonNode valueNode = (errorUserIdNode != null && errorUserIdNode.hasNonNull("yuid")) ? errorUserIdNode.get("yuid") : parser.getHeader("yuid");
                    __val4 = new YandexUserId(valueNode.asText());
                }

                PlatformId __val5 = null;
                if (errorUserIdNode != null && errorUserIdNode.hasNonNull("pid") || parser.hasHeader("pid")) {
                    JsonNode valueNode = (errorUserIdNode != null && errorUserIdNode.hasNonNull("pid")) ? errorUserIdNode.get("pid") : parser.getHeader("pid");
                    __val5 = new PlatformId(valueNode.asText());
                }

                DeviceId __val6 = null;
                if (errorUserIdNode != null && errorUserIdNode.hasNonNull("did") || parser.hasHeader("did")) {
                    JsonNode valueNode = (errorUserIdNode != null && errorUserIdNode.hasNonNull("did")) ? errorUserIdNode.get("did") : parser.getHeader("did");
                    __val6 = new DeviceId(valueNode.asText());
                }

                FlashId __val7 = null;
                if (errorUserIdNode != null && errorUserIdNode.hasNonNull("fuid") || parser.hasHeader("fuid")) {
                    JsonNode valueNode = (errorUserIdNode != null && errorUserIdNode.hasNonNull("fuid")) ? errorUserIdNode.get("fuid") : parser.getHeader("fuid");
                    __val7 = new FlashId(valueNode.asText());
                }

                PlatformId2 __val8 = null;
                if (errorUserIdNode != null && errorUserIdNode.hasNonNull("pid2") || parser.hasHeader("pid2")) {
                    JsonNode valueNode = (errorUserIdNode != null && errorUserIdNode.hasNonNull("pid2")) ? errorUserIdNode.get("pid2") : parser.getHeader("pid2");
                    __val8 = new PlatformId2(valueNode.asText());
                }

                // Each of the six ids is passed positionally, and the order uuid, yuid, pid, did,
                // fuid, pid2 must match the UserId constructor used for the sender above.
                __val2 = new UserId(__val3, __val4, __val5, __val6, __val7, __val8);
            } else {
                if (parser.hasType(UserId.class, "errorUserId")) {
                    __val2 = parser.getType(UserId.class, "errorUserId");
                } else {
                    // Expansion uses the errorContext node, so a macro there can supply the user
                    // id when the JSON gives only a message.
                    __val2 = parser.expandMacro(UserId.class, errorContextNode);
                }
            }

            // Either part may be null: for example {"errorContext":{"message":"..."}} with no id
            // headers, registered type or macro result gives an ErrorContext whose user id is
            // null.
            errorContext = new ErrorContext(__val1, __val2);
        } else {
            if (parser.hasType(ErrorContext.class, "errorContext")) {
                errorContext = parser.getType(ErrorContext.class, "errorContext");
            } else {
                // Runs also when jsonNode is null, so the whole error context can come from a
                // registered value or a macro alone.
                errorContext = parser.expandMacro(ErrorContext.class, jsonNode);
            }
        }

        if (errorContext != null) {
            builder.errorContext(errorContext);
        }

        // build runs even if every field stayed unset; any required-field checks are left to the
        // builder.
        return builder.build();
    }
}
