/*
 * Builds one answer event from a JSON node and a ParsingHelper context by filling an
 * Answer$Builder one field at a time and then calling build(). The fields are filled in this
 * order: a fixed ServerSource, timeContext, tags, requestId, userId, experiment, serviceKey,
 * serverVersion and answer. Every key, nested ones included, is read from the current JSON node
 * when it is present and non-null, and otherwise from a context header with the same bare key
 * name. If neither has a composite value, the code asks the context for a value registered under
 * that name, and then for a macro expansion of the parent node. Any field that ends up null is
 * left unset on the builder.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.yandex.se.log.Answer$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.ValidatedExperiment;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless holder for a single static parser, so calls do not depend on each other or on call
 * order.
 */
public class AnswerJsonDeser2 {
    /**
     * json may be null, because every read from it or from a nested node is guarded by a null
     * check. Missing scalars become null or 0/false, while missing composites are filled from the
     * context.
     */
    public static BaseEvent parseAnswer(JsonNode json, ParsingHelper ctx) {
        Answer$Builder result = new Answer$Builder();
        // The source is always a new ServerSource and is never read from the input. It is set
        // first, so nothing later in the method overrides it.
        result.source(new ServerSource());

        TimeContext timeContext;
        // The outer test decides whether the value exists anywhere, and the inner test picks the
        // source. The JSON key wins over the header. For example, {"timeContext":{...}} uses the
        // JSON object even when a "timeContext" header also exists, while {"timeContext":null}
        // fails hasNonNull and falls through to the header.
        if ((json != null && json.hasNonNull("timeContext")) || ctx.hasHeader("timeContext")) {
            JsonNode field;
            if (json != null && json.hasNonNull("timeContext")) {
                field = json.get("timeContext");
            } else {
                field = ctx.getHeader("timeContext");
            }
            
            Timestamp timestamp;
            // Nested keys fall back to a header looked up by the leaf name alone ("timestamp"),
            // not by a path such as timeContext.timestamp. The same applies to every nested lookup
            // below.
            if ((field != null && field.hasNonNull("timestamp")) || ctx.hasHeader("timestamp")) {
                JsonNode field2;
                if (field != null && field.hasNonNull("timestamp")) {
                    field2 = field.get("timestamp");
                } else {
                    field2 = ctx.getHeader("timestamp");
                }
                
                // asLong follows Jackson coercion: a numeric node or a numeric string like "1500"
                // gives 1500L, and text that cannot be parsed gives 0L.
                timestamp = new Timestamp(field2.asLong());
            } else {
                // Even with both timestamp and tz null, a TimeContext is still built whenever the
                // timeContext key or header exists. So timeContext is non-null on that path.
                timestamp = null;
            }
            TimeZone tz;
            if ((field != null && field.hasNonNull("tz")) || ctx.hasHeader("tz")) {
                JsonNode field2;
                if (field != null && field.hasNonNull("tz")) {
                    field2 = field.get("tz");
                } else {
                    field2 = ctx.getHeader("tz");
                }
                
                tz = new TimeZone(field2.asText());
            } else {
                tz = null;
            }
            timeContext = new TimeContext(timestamp, tz);
        } else {
            // The macro fallback receives the whole top-level json node (possibly null), not a
            // timeContext sub-node, because none was found.
            if (ctx.hasType(TimeContext.class, "timeContext")) {
                timeContext = ctx.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = ctx.expandMacro(TimeContext.class, json);
            }
        }
        // Null comes only from the getType or expandMacro path, and the builder is left untouched
        // in that case.
        if (timeContext != null) {
            result.timeContext(timeContext);
        }
        
        EventTagType tags;
        if ((json != null && json.hasNonNull("tags")) || ctx.hasHeader("tags")) {
            JsonNode field;
            if (json != null && json.hasNonNull("tags")) {
                field = json.get("tags");
            } else {
                field = ctx.getHeader("tags");
            }
            
            Version version;
            // This version object lives inside tags. serverVersion below has the same shape but is
            // read under its own key and builds a separate Version.
            if ((field != null && field.hasNonNull("version")) || ctx.hasHeader("version")) {
                JsonNode field3;
                if (field != null && field.hasNonNull("version")) {
                    field3 = field.get("version");
                } else {
                    field3 = ctx.getHeader("version");
                }
                int majorVersion;
                // The header fallback here is the bare "majorVersion". A majorVersion header
                // therefore feeds both tags.version and serverVersion whenever their JSON objects
                // lack the key. The default is 0.
                if ((field3 != null && field3.hasNonNull("majorVersion")) || ctx.hasHeader("majorVersion")) {
                    JsonNode field2;
                    if (field3 != null && field3.hasNonNull("majorVersion")) {
                        field2 = field3.get("majorVersion");
                    } else {
                        field2 = ctx.getHeader("majorVersion");
                    }
                    
                    majorVersion = field2.asInt();
                } else {
                    majorVersion = 0;
                }
                int minorVersion;
                if ((field3 != null && field3.hasNonNull("minorVersion")) || ctx.hasHeader("minorVersion")) {
                    JsonNode field2;
                    if (field3 != null && field3.hasNonNull("minorVersion")) {
                        field2 = field3.get("minorVersion");
                    } else {
                        field2 = ctx.getHeader("minorVersion");
                    }
                    
                    minorVersion = field2.asInt();
                } else {
                    minorVersion = 0;
                }
                int revision;
                if ((field3 != null && field3.hasNonNull("revision")) || ctx.hasHeader("revision")) {
                    JsonNode field2;
                    if (field3 != null && field3.hasNonNull("revision")) {
                        field2 = field3.get("revision");
                    } else {
                        field2 = ctx.getHeader("revision");
                    }
                    
                    revision = field2.asInt();
                } else {
                    revision = 0;
                }
                int build;
                if ((field3 != null && field3.hasNonNull("build")) || ctx.hasHeader("build")) {
                    JsonNode field2;
                    if (field3 != null && field3.hasNonNull("build")) {
                        field2 = field3.get("build");
                    } else {
                        field2 = ctx.getHeader("build");
                    }
                    
                    build = field2.asInt();
                } else {
                    build = 0;
                }
                VersionTag versionTag;
                if ((field3 != null && field3.hasNonNull("versionTag")) || ctx.hasHeader("versionTag")) {
                    JsonNode field2;
                    if (field3 != null && field3.hasNonNull("versionTag")) {
                        field2 = field3.get("versionTag");
                    } else {
                        field2 = ctx.getHeader("versionTag");
                    }
                    
                    VersionMeta tagType;
                    if ((field2 != null && field2.hasNonNull("tagType")) || ctx.hasHeader("tagType")) {
                        JsonNode field1;
                        if (field2 != null && field2.hasNonNull("tagType")) {
                            field1 = field2.get("tagType");
                        } else {
                            field1 = ctx.getHeader("tagType");
                        }
                        
                        // The text is upper-cased with Locale.ROOT before Enum.valueOf, so "abc"
                        // looks up ABC whatever the default locale is; under a Turkish locale, "i"
                        // would otherwise become a dotted capital İ. Text that matches no constant
                        // makes valueOf throw IllegalArgumentException, which is not caught here.
                        tagType =  VersionMeta.valueOf(field1.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        tagType = null;
                    }
                    int tagIndex;
                    if ((field2 != null && field2.hasNonNull("tagIndex")) || ctx.hasHeader("tagIndex")) {
                        JsonNode field1;
                        if (field2 != null && field2.hasNonNull("tagIndex")) {
                            field1 = field2.get("tagIndex");
                        } else {
                            field1 = ctx.getHeader("tagIndex");
                        }
                        
                        // tagIndex defaults to 0 when absent, so a VersionTag built here always
                        // has a tag index even if tagType is null.
                        tagIndex = field1.asInt();
                    } else {
                        tagIndex = 0;
                    }
                    
                    versionTag = new VersionTag(tagType, tagIndex);
                } else {
                    // When versionTag is missing, the macro expansion is given the enclosing
                    // version node field3, not the top-level json.
                    if (ctx.hasType(VersionTag.class, "versionTag")) {
                        versionTag = ctx.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag = ctx.expandMacro(VersionTag.class, field3);
                    }
                }
                
                // The Version is built from the four ints (each 0 when absent) and the tag. For
                // example, {"majorVersion":2,"build":7} gives Version(2, 0, 0, 7, tag).
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                if (ctx.hasType(Version.class, "version")) {
                    version = ctx.getType(Version.class, "version");
                } else {
                    // The macro for a missing version is expanded against the tags node, one level
                    // up from where version would sit.
                    version = ctx.expandMacro(Version.class, field);
                }
            }
            boolean deprecated;
            if ((field != null && field.hasNonNull("deprecated")) || ctx.hasHeader("deprecated")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("deprecated")) {
                    field1 = field.get("deprecated");
                } else {
                    field1 = ctx.getHeader("deprecated");
                }
                
                // asBoolean gives true for a boolean true, for the text "true" and for non-zero
                // numbers. Anything else gives false, which is also the value used when the key is
                // absent.
                deprecated = field1.asBoolean();
            } else {
                deprecated = false;
            }
            EventPriority priority;
            if ((field != null && field.hasNonNull("priority")) || ctx.hasHeader("priority")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("priority")) {
                    field1 = field.get("priority");
                } else {
                    field1 = ctx.getHeader("priority");
                }
                
                // Unlike the ints in Version, a missing priority stays null rather than 0, so
                // EventTagType can tell "absent" apart from "priority 0".
                priority = new EventPriority(field1.asInt());
            } else {
                priority = null;
            }
            
            // EventTagType is built whenever the tags key or header exists, even if every inner
            // value took its default.
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (ctx.hasType(EventTagType.class, "tags")) {
                tags = ctx.getType(EventTagType.class, "tags");
            } else {
                // As with timeContext, the macro for a missing tags value gets the whole top-level
                // json node.
                tags = ctx.expandMacro(EventTagType.class, json);
            }
        }
        if (tags != null) {
            result.tags(tags);
        }
        
        RequestId requestId;
        if ((json != null && json.hasNonNull("requestId")) || ctx.hasHeader("requestId")) {
            JsonNode field;
            if (json != null && json.hasNonNull("requestId")) {
                field = json.get("requestId");
            } else {
                field = ctx.getHeader("requestId");
            }
            
            // The request id is taken as text, so a numeric JSON value such as 42 becomes the
            // string "42".
            requestId = new RequestId(field.asText());
        } else {
            requestId = null;
        }
        if (requestId != null) {
            result.requestId(requestId);
        }
        
        UserId userId;
        if ((json != null && json.hasNonNull("userId")) || ctx.hasHeader("userId")) {
            JsonNode field;
            if (json != null && json.hasNonNull("userId")) {
                field = json.get("userId");
            } else {
                field = ctx.getHeader("userId");
            }
            
            // All six user id parts are read as text and become null when absent, in both the
            // object and the headers. UserId is still built, even with every part null, once
            // userId itself is found.
            UniversalUserId uuid;
            if ((field != null && field.hasNonNull("uuid")) || ctx.hasHeader("uuid")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("uuid")) {
                    field1 = field.get("uuid");
                } else {
                    field1 = ctx.getHeader("uuid");
                }
                
                // Each part falls back to its own bare header name (uuid, yuid, pid, did, fuid,
                // pid2), independently of the others. The result can therefore mix JSON and header
                // values.
                uuid = new UniversalUserId(field1.asText());
            } else {
                uuid = null;
            }
            YandexUserId yuid;
            if ((field != null && field.hasNonNull("yuid")) || ctx.hasHeader("yuid")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("yuid")) {
                    field1 = field.get("yuid");
                } else {
                    field1 = ctx.getHeader("yuid");
                }
                
                yuid = new YandexUserId(field1.asText());
            } else {
                yuid = null;
            }
            PlatformId pid;
            if ((field != null && field.hasNonNull("pid")) || ctx.hasHeader("pid")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("pid")) {
                    field1 = field.get("pid");
                } else {
                    field1 = ctx.getHeader("pid");
                }
                
                pid = new PlatformId(field1.asText());
            } else {
                pid = null;
            }
            DeviceId did;
            if ((field != null && field.hasNonNull("did")) || ctx.hasHeader("did")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("did")) {
                    field1 = field.get("did");
                } else {
                    field1 = ctx.getHeader("did");
                }
                
                did = new DeviceId(field1.asText());
            } else {
                did = null;
            }
            FlashId fuid;
            if ((field != null && field.hasNonNull("fuid")) || ctx.hasHeader("fuid")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("fuid")) {
                    field1 = field.get("fuid");
                } else {
                    field1 = ctx.getHeader("fuid");
                }
                
                fuid = new FlashId(field1.asText());
            } else {
                fuid = null;
            }
            PlatformId2 pid2;
            if ((field != null && field.hasNonNull("pid2")) || ctx.hasHeader("pid2")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("pid2")) {
                    field1 = field.get("pid2");
                } else {
                    field1 = ctx.getHeader("pid2");
                }
                
                pid2 = new PlatformId2(field1.asText());
            } else {
                pid2 = null;
            }
            
            // Constructor argument order is uuid, yuid, pid, did, fuid, pid2, matching the read
            // order above.
            userId = new UserId(uuid, yuid, pid, did, fuid, pid2);
        } else {
            if (ctx.hasType(UserId.class, "userId")) {
                userId = ctx.getType(UserId.class, "userId");
            } else {
                // The macro fallback for userId uses the top-level json node, just like the other
                // top-level composites.
                userId = ctx.expandMacro(UserId.class, json);
            }
        }
        if (userId != null) {
            result.userId(userId);
        }
        
        ValidatedExperiment experiment;
        if ((json != null && json.hasNonNull("experiment")) || ctx.hasHeader("experiment")) {
            JsonNode field;
            if (json != null && json.hasNonNull("experiment")) {
                field = json.get("experiment");
            } else {
                field = ctx.getHeader("experiment");
            }
            
            long experimentId;
            // Both ids are read as longs, so values above the int range survive. An absent id
            // defaults to 0L.
            if ((field != null && field.hasNonNull("experimentId")) || ctx.hasHeader("experimentId")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("experimentId")) {
                    field1 = field.get("experimentId");
                } else {
                    field1 = ctx.getHeader("experimentId");
                }
                
                experimentId = field1.asLong();
            } else {
                experimentId = 0L;
            }
            long configId;
            if ((field != null && field.hasNonNull("configId")) || ctx.hasHeader("configId")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("configId")) {
                    field1 = field.get("configId");
                } else {
                    field1 = ctx.getHeader("configId");
                }
                
                configId = field1.asLong();
            } else {
                configId = 0L;
            }
            boolean experimentValid;
            if ((field != null && field.hasNonNull("experimentValid")) || ctx.hasHeader("experimentValid")) {
                JsonNode field1;
                if (field != null && field.hasNonNull("experimentValid")) {
                    field1 = field.get("experimentValid");
                } else {
                    field1 = ctx.getHeader("experimentValid");
                }
                
                // experimentValid defaults to false, so an experiment object without this key is
                // treated as not valid.
                experimentValid = field1.asBoolean();
            } else {
                experimentValid = false;
            }
            
            // Example: {"experimentId":"12","configId":3} gives ValidatedExperiment(12, 3, false),
            // because the numeric string is coerced and the missing flag takes its default.
            experiment = new ValidatedExperiment(experimentId, configId, experimentValid);
        } else {
            if (ctx.hasType(ValidatedExperiment.class, "experiment")) {
                experiment = ctx.getType(ValidatedExperiment.class, "experiment");
            } else {
                experiment = ctx.expandMacro(ValidatedExperiment.class, json);
            }
        }
        if (experiment != null) {
            result.experiment(experiment);
        }
        
        ServiceKey serviceKey;
        if ((json != null && json.hasNonNull("serviceKey")) || ctx.hasHeader("serviceKey")) {
            JsonNode field;
            if (json != null && json.hasNonNull("serviceKey")) {
                field = json.get("serviceKey");
            } else {
                field = ctx.getHeader("serviceKey");
            }
            
            // The service key uses the same upper-case-then-valueOf lookup as tagType. Unknown
            // text throws IllegalArgumentException out of this method.
            serviceKey = ServiceKey.valueOf(field.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            serviceKey = null;
        }
        if (serviceKey != null) {
            result.serviceKey(serviceKey);
        }
        
        Version serverVersion;
        // serverVersion repeats the Version parsing used for tags.version, but it reads directly
        // from the top-level node. Its sub-keys share the same bare header fallbacks.
        if ((json != null && json.hasNonNull("serverVersion")) || ctx.hasHeader("serverVersion")) {
            JsonNode field;
            if (json != null && json.hasNonNull("serverVersion")) {
                field = json.get("serverVersion");
            } else {
                field = ctx.getHeader("serverVersion");
            }
            
            int majorVersion;
            // Here the sub-key is read from the serverVersion node field, not from a nested
            // version node. The header fallback is still the shared bare "majorVersion".
            if ((field != null && field.hasNonNull("majorVersion")) || ctx.hasHeader("majorVersion")) {
                JsonNode field2;
                if (field != null && field.hasNonNull("majorVersion")) {
                    field2 = field.get("majorVersion");
                } else {
                    field2 = ctx.getHeader("majorVersion");
                }
                
                majorVersion = field2.asInt();
            } else {
                majorVersion = 0;
            }
            int minorVersion;
            if ((field != null && field.hasNonNull("minorVersion")) || ctx.hasHeader("minorVersion")) {
                JsonNode field2;
                if (field != null && field.hasNonNull("minorVersion")) {
                    field2 = field.get("minorVersion");
                } else {
                    field2 = ctx.getHeader("minorVersion");
                }
                
                minorVersion = field2.asInt();
            } else {
                minorVersion = 0;
            }
            int revision;
            if ((field != null && field.hasNonNull("revision")) || ctx.hasHeader("revision")) {
                JsonNode field2;
                if (field != null && field.hasNonNull("revision")) {
                    field2 = field.get("revision");
                } else {
                    field2 = ctx.getHeader("revision");
                }
                
                revision = field2.asInt();
            } else {
                revision = 0;
            }
            int build;
            if ((field != null && field.hasNonNull("build")) || ctx.hasHeader("build")) {
                JsonNode field2;
                if (field != null && field.hasNonNull("build")) {
                    field2 = field.get("build");
                } else {
                    field2 = ctx.getHeader("build");
                }
                
                build = field2.asInt();
            } else {
                build = 0;
            }
            VersionTag versionTag;
            if ((field != null && field.hasNonNull("versionTag")) || ctx.hasHeader("versionTag")) {
                JsonNode field2;
                if (field != null && field.hasNonNull("versionTag")) {
                    field2 = field.get("versionTag");
                } else {
                    field2 = ctx.getHeader("versionTag");
                }
                
                VersionMeta tagType;
                if ((field2 != null && field2.hasNonNull("tagType")) || ctx.hasHeader("tagType")) {
                    JsonNode field1;
                    if (field2 != null && field2.hasNonNull("tagType")) {
                        field1 = field2.get("tagType");
                    } else {
                        field1 = ctx.getHeader("tagType");
                    }
                    
                    tagType =  VersionMeta.valueOf(field1.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    tagType = null;
                }
                int tagIndex;
                if ((field2 != null && field2.hasNonNull("tagIndex")) || ctx.hasHeader("tagIndex")) {
                    JsonNode field1;
                    if (field2 != null && field2.hasNonNull("tagIndex")) {
                        field1 = field2.get("tagIndex");
                    } else {
                        field1 = ctx.getHeader("tagIndex");
                    }
                    
                    tagIndex = field1.asInt();
                } else {
                    tagIndex = 0;
                }
                
                versionTag = new VersionTag(tagType, tagIndex);
            } else {
                if (ctx.hasType(VersionTag.class, "versionTag")) {
                    versionTag = ctx.getType(VersionTag.class, "versionTag");
                } else {
                    // When serverVersion has no versionTag, the macro is expanded against the
                    // serverVersion node itself.
                    versionTag = ctx.expandMacro(VersionTag.class, field);
                }
            }
            
            serverVersion = new Version(majorVersion, minorVersion, revision, build, versionTag);
        } else {
            if (ctx.hasType(Version.class, "serverVersion")) {
                serverVersion = ctx.getType(Version.class, "serverVersion");
            } else {
                // A missing serverVersion is looked up under the name "serverVersion", so it is
                // resolved independently of the tags version lookup.
                serverVersion = ctx.expandMacro(Version.class, json);
            }
        }
        if (serverVersion != null) {
            result.serverVersion(serverVersion);
        }
        
        JsonedString answer;
        // The answer payload is the only field read through Jackson binary and data-binding calls,
        // which can throw the checked IOException.
        if ((json != null && json.hasNonNull("answer")) || ctx.hasHeader("answer")) {
            JsonNode field;
            if (json != null && json.hasNonNull("answer")) {
                field = json.get("answer");
            } else {
                field = ctx.getHeader("answer");
            }
            
            try {
                // In Jackson, binaryValue returns raw bytes for a binary node and base64-decodes a
                // text node, which throws on invalid base64. It returns null for other node types
                // such as objects, which sends them to the mapper branch instead.
                byte[] answer_b = field.binaryValue();
                if (answer_b != null) {
                    // Decoded bytes are handed to JsonedString.fromZippedBytes. A text answer is
                    // therefore expected to be base64 of compressed content, not plain JSON text.
                    answer = JsonedString.fromZippedBytes(answer_b);
                } else {
                    // Non-binary nodes are bound through the shared static LogJsonParser.mapper,
                    // using a token stream over this node.
                    answer = LogJsonParser.mapper.readValue(field.traverse(), JsonedString.class);
                }
            } catch (IOException ex) {
                // IOException is rethrown unchecked, so parseAnswer needs no throws clause.
                // Callers see a RuntimeException whose cause is the original failure.
                throw new RuntimeException(ex);
            }
        } else {
            answer = null;
        }
        if (answer != null) {
            result.answer(answer);
        }
        
        // build() runs last, after every field has either been set or skipped because its value
        // was null.
        return result.build();
    }
}
