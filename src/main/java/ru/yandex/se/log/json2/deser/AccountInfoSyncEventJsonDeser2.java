/*
 * Builds an account-info sync event from one JSON node by resolving five top-level fields in turn:
 * device source, time context, tags, sequence number and account. Each resolved field goes into a
 * builder that produces the returned BaseEvent. A value is looked up first in the input node and,
 * if it is absent or JSON null there, in the ParsingHelper's headers under the same bare key, so
 * headers act as defaults for every nesting level. A record whose key is found in neither place
 * comes from a typed value registered on the helper, or else from the helper's macro expansion of
 * the enclosing node. The fields do not depend on one another, but a failure while resolving any
 * of them stops the parse before build runs.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AccountInfo;
import ru.yandex.se.log.AccountInfoSyncEvent$Builder;
import ru.yandex.se.log.AccountType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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

public class AccountInfoSyncEventJsonDeser2 {
    /**
     * The input may be null, in which case every lookup falls through to headers, registered types
     * or macros. The parser is consulted for every key the input lacks, so it must be non-null.
     * Fields that resolve to null are not passed to the builder, which keeps its own state for
     * them.
     */
    public static BaseEvent parseAccountInfoSyncEvent(JsonNode input, ParsingHelper parser) {
        AccountInfoSyncEvent$Builder result = new AccountInfoSyncEvent$Builder();

        // field record source (type='DeviceSource')
        DeviceSource source = null;
        // The record is assembled by hand whenever its key exists in the input or as a header.
        // Because hasNonNull is used, an explicit {"source": null} behaves exactly like a missing
        // source.
        if(((input != null) && (input.hasNonNull("source"))) || (parser.hasHeader("source"))) {
            DeviceSource builderHolder2;
            JsonNode source2;
            if((input != null) && (input.hasNonNull("source"))) {
                source2 = input.get("source");
            } else {
                // When source comes from a header, its nested keys are read from that header node,
                // and each nested key can still fall back to its own header.
                source2 = parser.getHeader("source");
            }
            UserId sender = null;
            // Nested header lookups use the bare subfield name, not a path such as source.sender.
            // A single "sender" header therefore serves as the default whether source came from
            // the input or from a header.
            if((source2 != null && source2.hasNonNull("sender")) || parser.hasHeader("sender")) {
                JsonNode sender1;
                if((source2 != null) && (source2.hasNonNull("sender"))) {
                    sender1 = source2.get("sender");
                } else {
                    sender1 = parser.getHeader("sender");
                }
                UniversalUserId uuid = null;
                // Each of the six identifiers is optional, and a missing one stays null inside the
                // UserId. Values pass through Jackson's asText, so a numeric uuid of 42 becomes
                // the id text "42".
                if ((sender1 != null && sender1.hasNonNull("uuid")) || parser.hasHeader("uuid")) {
                    JsonNode uuid1;
                    if((sender1 != null) && (sender1.hasNonNull("uuid"))) {
                        uuid1 = sender1.get("uuid");
                    } else {
                        uuid1 = parser.getHeader("uuid");
                    }
                    uuid = new UniversalUserId(uuid1.asText());
                }
                YandexUserId yuid = null;
                if ((sender1 != null && sender1.hasNonNull("yuid")) || parser.hasHeader("yuid")) {
                    JsonNode yuid1;
                    if((sender1 != null) && (sender1.hasNonNull("yuid"))) {
                        yuid1 = sender1.get("yuid");
                    } else {
                        yuid1 = parser.getHeader("yuid");
                    }
                    yuid = new YandexUserId(yuid1.asText());
                }
                PlatformId pid = null;
                if ((sender1 != null && sender1.hasNonNull("pid")) || parser.hasHeader("pid")) {
                    JsonNode pid1;
                    if((sender1 != null) && (sender1.hasNonNull("pid"))) {
                        pid1 = sender1.get("pid");
                    } else {
                        pid1 = parser.getHeader("pid");
                    }
                    pid = new PlatformId(pid1.asText());
                }
                DeviceId did = null;
                if ((sender1 != null && sender1.hasNonNull("did")) || parser.hasHeader("did")) {
                    JsonNode did1;
                    if((sender1 != null) && (sender1.hasNonNull("did"))) {
                        did1 = sender1.get("did");
                    } else {
                        did1 = parser.getHeader("did");
                    }
                    did = new DeviceId(did1.asText());
                }
                FlashId fuid = null;
                if ((sender1 != null && sender1.hasNonNull("fuid")) || parser.hasHeader("fuid")) {
                    JsonNode fuid1;
                    if((sender1 != null) && (sender1.hasNonNull("fuid"))) {
                        fuid1 = sender1.get("fuid");
                    } else {
                        fuid1 = parser.getHeader("fuid");
                    }
                    fuid = new FlashId(fuid1.asText());
                }
                PlatformId2 pid2 = null;
                if ((sender1 != null && sender1.hasNonNull("pid2")) || parser.hasHeader("pid2")) {
                    JsonNode pid21;
                    if((sender1 != null) && (sender1.hasNonNull("pid2"))) {
                        pid21 = sender1.get("pid2");
                    } else {
                        pid21 = parser.getHeader("pid2");
                    }
                    pid2 = new PlatformId2(pid21.asText());
                }
                // UserId is built as soon as a sender key exists, even when all six ids are null.
                // A sender of {} therefore gives a UserId of nulls rather than falling back to a
                // registered type.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Reached only when neither the source node nor the headers have a sender. A
                // UserId registered under "sender" takes precedence; otherwise the macro is
                // expanded against the source node, not against the top-level input.
                if (parser.hasType(UserId.class, "sender")) {
                    sender = parser.getType(UserId.class, "sender");
                } else {
                    sender = parser.expandMacro(UserId.class, source2);
                }
            }
            Platform platform = null;
            if ((source2 != null && source2.hasNonNull("platform")) || parser.hasHeader("platform")) {
                JsonNode platform1;
                if((source2 != null) && (source2.hasNonNull("platform"))) {
                    platform1 = source2.get("platform");
                } else {
                    platform1 = parser.getHeader("platform");
                }
                // Matching is case-insensitive only because the text is upper-cased first. An
                // unknown name makes valueOf throw IllegalArgumentException and aborts the whole
                // event. Upper-casing uses the root locale.
                platform = Platform.valueOf(platform1.asText().toUpperCase(java.util.Locale.ROOT));
            }
            // Sender and platform are passed as resolved, so either may be null in the
            // DeviceSource.
            builderHolder2 = new DeviceSource(sender, platform);
            source = builderHolder2;
        } else {
            if (parser.hasType(DeviceSource.class, "source")) {
                source = parser.getType(DeviceSource.class, "source");
            } else {
                // For top-level records, macro expansion receives the whole input node, which may
                // itself be null.
                source = parser.expandMacro(DeviceSource.class, input);
            }
        }
        // A source built from JSON is never null here, so only the registered-type or macro paths
        // can skip this call.
        if(source != null) {
            result.source(source);
        }

        // field record timeContext (type='TimeContext')
        TimeContext timeContext = null;
        if(((input != null) && (input.hasNonNull("timeContext"))) || (parser.hasHeader("timeContext"))) {
            TimeContext builderHolder4;
            JsonNode timeContext2;
            if((input != null) && (input.hasNonNull("timeContext"))) {
                timeContext2 = input.get("timeContext");
            } else {
                timeContext2 = parser.getHeader("timeContext");
            }
            Timestamp timestamp = null;
            // Example: input {"timeContext":{"timestamp":1500}} with a header tz of "UTC" yields
            // TimeContext(Timestamp(1500), TimeZone("UTC")), because each subfield falls back to
            // headers on its own.
            if ((timeContext2 != null && timeContext2.hasNonNull("timestamp")) || parser.hasHeader("timestamp")) {
                JsonNode timestamp1;
                if((timeContext2 != null) && (timeContext2.hasNonNull("timestamp"))) {
                    timestamp1 = timeContext2.get("timestamp");
                } else {
                    timestamp1 = parser.getHeader("timestamp");
                }
                // Jackson's asLong also converts numeric text, so "1500" gives 1500L. Text it
                // cannot convert gives 0, and a Timestamp is still created.
                timestamp = new Timestamp(timestamp1.asLong());
            }
            TimeZone tz = null;
            if ((timeContext2 != null && timeContext2.hasNonNull("tz")) || parser.hasHeader("tz")) {
                JsonNode tz1;
                if((timeContext2 != null) && (timeContext2.hasNonNull("tz"))) {
                    tz1 = timeContext2.get("tz");
                } else {
                    tz1 = parser.getHeader("tz");
                }
                tz = new TimeZone(tz1.asText());
            }
            // Once the timeContext key exists, a TimeContext is always produced, with null for any
            // missing timestamp or tz.
            builderHolder4 = new TimeContext(timestamp, tz);
            timeContext = builderHolder4;
        } else {
            if (parser.hasType(TimeContext.class, "timeContext")) {
                timeContext = parser.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = parser.expandMacro(TimeContext.class, input);
            }
        }
        if(timeContext != null) {
            result.timeContext(timeContext);
        }

        // field record tags (type='EventTagType')
        EventTagType tags = null;
        if(((input != null) && (input.hasNonNull("tags"))) || (parser.hasHeader("tags"))) {
            EventTagType builderHolder6;
            JsonNode tags2;
            if((input != null) && (input.hasNonNull("tags"))) {
                tags2 = input.get("tags");
            } else {
                tags2 = parser.getHeader("tags");
            }
            Version version = null;
            if ((tags2 != null && tags2.hasNonNull("version")) || parser.hasHeader("version")) {
                JsonNode version1;
                if((tags2 != null) && (tags2.hasNonNull("version"))) {
                    version1 = tags2.get("version");
                } else {
                    version1 = parser.getHeader("version");
                }
                // The four version numbers are ints that default to 0, so an absent value and an
                // explicit 0 give the same Version. Jackson's asInt truncates fractions, turning
                // 2.9 into 2.
                int majorVersion = 0;
                // Example: version {"majorVersion":3,"minorVersion":1} with a header build of 77
                // resolves to Version(3, 1, 0, 77, versionTag).
                if ((version1 != null && version1.hasNonNull("majorVersion")) || parser.hasHeader("majorVersion")) {
                    JsonNode majorVersion1;
                    if((version1 != null) && (version1.hasNonNull("majorVersion"))) {
                        majorVersion1 = version1.get("majorVersion");
                    } else {
                        majorVersion1 = parser.getHeader("majorVersion");
                    }
                    majorVersion = majorVersion1.asInt();
                }
                int minorVersion = 0;
                if ((version1 != null && version1.hasNonNull("minorVersion")) || parser.hasHeader("minorVersion")) {
                    JsonNode minorVersion1;
                    if((version1 != null) && (version1.hasNonNull("minorVersion"))) {
                        minorVersion1 = version1.get("minorVersion");
                    } else {
                        minorVersion1 = parser.getHeader("minorVersion");
                    }
                    minorVersion = minorVersion1.asInt();
                }
                int revision = 0;
                if ((version1 != null && version1.hasNonNull("revision")) || parser.hasHeader("revision")) {
                    JsonNode revision1;
                    if((version1 != null) && (version1.hasNonNull("revision"))) {
                        revision1 = version1.get("revision");
                    } else {
                        revision1 = parser.getHeader("revision");
                    }
                    revision = revision1.asInt();
                }
                int build = 0;
                if ((version1 != null && version1.hasNonNull("build")) || parser.hasHeader("build")) {
                    JsonNode build1;
                    if((version1 != null) && (version1.hasNonNull("build"))) {
                        build1 = version1.get("build");
                    } else {
                        build1 = parser.getHeader("build");
                    }
                    build = build1.asInt();
                }
                VersionTag versionTag = null;
                // versionTag goes one level deeper and follows the same pattern: built by hand
                // when its key exists, otherwise taken from a registered type or a macro.
                if ((version1 != null && version1.hasNonNull("versionTag")) || parser.hasHeader("versionTag")) {
                    JsonNode versionTag1;
                    if((version1 != null) && (version1.hasNonNull("versionTag"))) {
                        versionTag1 = version1.get("versionTag");
                    } else {
                        versionTag1 = parser.getHeader("versionTag");
                    }
                    VersionMeta tagType = null;
                    if ((versionTag1 != null && versionTag1.hasNonNull("tagType")) || parser.hasHeader("tagType")) {
                        JsonNode tagType1;
                        if((versionTag1 != null) && (versionTag1.hasNonNull("tagType"))) {
                            tagType1 = versionTag1.get("tagType");
                        } else {
                            tagType1 = parser.getHeader("tagType");
                        }
                        // As with platform, the text is upper-cased in the root locale before
                        // matching, so any letter case matches a constant with the same spelling.
                        // An unknown name throws and aborts the event.
                        tagType = VersionMeta.valueOf(tagType1.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    if ((versionTag1 != null && versionTag1.hasNonNull("tagIndex")) || parser.hasHeader("tagIndex")) {
                        JsonNode tagIndex1;
                        if((versionTag1 != null) && (versionTag1.hasNonNull("tagIndex"))) {
                            tagIndex1 = versionTag1.get("tagIndex");
                        } else {
                            tagIndex1 = parser.getHeader("tagIndex");
                        }
                        tagIndex = tagIndex1.asInt();
                    }
                    // An empty versionTag object still produces a VersionTag, with a null tagType
                    // and a tagIndex of 0.
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    if (parser.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parser.getType(VersionTag.class, "versionTag");
                    } else {
                        // This macro is expanded against the version node, one level below tags.
                        versionTag = parser.expandMacro(VersionTag.class, version1);
                    }
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (parser.hasType(Version.class, "version")) {
                    version = parser.getType(Version.class, "version");
                } else {
                    // This fallback expands against the tags node, so a macro here sees the tags
                    // object rather than the whole event.
                    version = parser.expandMacro(Version.class, tags2);
                }
            }
            // Defaults to false when absent. Jackson's asBoolean also reads the text "true" and a
            // non-zero integer as true.
            boolean deprecated = false;
            if ((tags2 != null && tags2.hasNonNull("deprecated")) || parser.hasHeader("deprecated")) {
                JsonNode deprecated1;
                if((tags2 != null) && (tags2.hasNonNull("deprecated"))) {
                    deprecated1 = tags2.get("deprecated");
                } else {
                    deprecated1 = parser.getHeader("deprecated");
                }
                deprecated = deprecated1.asBoolean();
            }
            EventPriority priority = null;
            if ((tags2 != null && tags2.hasNonNull("priority")) || parser.hasHeader("priority")) {
                JsonNode priority1;
                if((tags2 != null) && (tags2.hasNonNull("priority"))) {
                    priority1 = tags2.get("priority");
                } else {
                    priority1 = parser.getHeader("priority");
                }
                // Priority stays null when absent, but a present value that Jackson cannot read as
                // an int still yields an EventPriority of 0.
                priority = new EventPriority(priority1.asInt());
            }
            // Tags carry a Version that may be null, the deprecated flag, and a priority that may
            // be null.
            builderHolder6 = new EventTagType(version, deprecated, priority);
            tags = builderHolder6;
        } else {
            if (parser.hasType(EventTagType.class, "tags")) {
                tags = parser.getType(EventTagType.class, "tags");
            } else {
                // With no tags key anywhere, the registered EventTagType or the macro result is
                // used, and the result may be null.
                tags = parser.expandMacro(EventTagType.class, input);
            }
        }
        if(tags != null) {
            result.tags(tags);
        }

        // field long sequenceNumber (type='long', default=0)
        long sequenceNumber = 0L;
        // As a primitive, sequenceNumber cannot be null, so 0 stands for "not given" throughout
        // this block.
        if(((input != null) && (input.hasNonNull("sequenceNumber"))) || (parser.hasHeader("sequenceNumber"))) {
            JsonNode sequenceNumber1;
            if((input != null) && (input.hasNonNull("sequenceNumber"))) {
                sequenceNumber1 = input.get("sequenceNumber");
            } else {
                sequenceNumber1 = parser.getHeader("sequenceNumber");
            }
            // Numeric text is accepted, so "42" becomes 42L. Non-numeric text becomes 0.
            sequenceNumber = sequenceNumber1.asLong();
        }
        // Only non-zero values reach the builder. An explicit 0, an unconvertible value and a
        // missing key all leave the builder's own sequence number untouched.
        if((sequenceNumber != 0L)) {
            result.sequenceNumber(sequenceNumber);
        }

        // field record account (type='AccountInfo')
        AccountInfo account = null;
        // Same lookup order as the other records: first the input node, then an "account" header,
        // then the registered type, then a macro.
        if(((input != null) && (input.hasNonNull("account"))) || (parser.hasHeader("account"))) {
            AccountInfo builderHolder8;
            JsonNode account2;
            if((input != null) && (input.hasNonNull("account"))) {
                account2 = input.get("account");
            } else {
                account2 = parser.getHeader("account");
            }
            AccountType accountType = null;
            if ((account2 != null && account2.hasNonNull("accountType")) || parser.hasHeader("accountType")) {
                JsonNode accountType1;
                if((account2 != null) && (account2.hasNonNull("accountType"))) {
                    accountType1 = account2.get("accountType");
                } else {
                    accountType1 = parser.getHeader("accountType");
                }
                // accountType follows the same upper-casing rule as platform, so "personal" and
                // "PERSONAL" match the same constant if it exists. An unknown name throws and
                // aborts the event.
                accountType = AccountType.valueOf(accountType1.asText().toUpperCase(java.util.Locale.ROOT));
            }
            String accountName = null;
            if ((account2 != null && account2.hasNonNull("accountName")) || parser.hasHeader("accountName")) {
                JsonNode accountName1;
                if((account2 != null) && (account2.hasNonNull("accountName"))) {
                    accountName1 = account2.get("accountName");
                } else {
                    accountName1 = parser.getHeader("accountName");
                }
                // The name is kept as plain text. A numeric 7 becomes "7", and a missing name
                // stays null.
                accountName = accountName1.asText();
            }
            // An account object with neither key still produces an AccountInfo, with both fields
            // null.
            builderHolder8 = new AccountInfo(accountType, accountName);
            account = builderHolder8;
        } else {
            if (parser.hasType(AccountInfo.class, "account")) {
                account = parser.getType(AccountInfo.class, "account");
            } else {
                account = parser.expandMacro(AccountInfo.class, input);
            }
        }
        if(account != null) {
            result.account(account);
        }

        // build runs only after all five fields resolved without an exception, so a failure in any
        // field means no event is returned.
        return result.build();
    }
}
