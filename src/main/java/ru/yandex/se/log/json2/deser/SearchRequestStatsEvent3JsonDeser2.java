/*
 * Builds a search-request statistics event from a parsed JSON node, falling back on values and
 * objects held by a ParsingHelper when the JSON lacks a field. One static method walks the event's
 * fields in a fixed order. Nested objects (source, timeContext, tags, ajaxRequestData) are rebuilt
 * field by field through the same lookup pattern down to their leaves. Each value found is passed
 * to a builder, except nulls and zero numbers, and the builder's result is returned. The node may
 * be null, in which case every value must come from the helper, but the helper itself is called
 * without any null check.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AjaxRequestData;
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
import ru.yandex.se.log.RequestCancelReason;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent3$Builder;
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
 * Holds no fields, so calls share nothing except the ParsingHelper each caller passes in.
 */
public class SearchRequestStatsEvent3JsonDeser2 {
    /**
     * Returns the built event. Fields with no value anywhere are never passed to the builder, so
     * they keep the builder's own defaults. Any exception thrown while reading a field, such as an
     * enum name that does not match, leaves this method at once and no event is returned. Every
     * field uses the same lookup: a non-null JSON field first, then a helper header under the bare
     * field name. For composite fields only, that is followed by a helper object registered for
     * the type and name, and then macro expansion of the enclosing node.
     */
    public static BaseEvent parseSearchRequestStatsEvent3(JsonNode node, ParsingHelper parsingHelper) {

        // Filled in step by step below. Each setter is called only when a value was found, so
        // build() at the end sees only the fields this input supplied.
        SearchRequestStatsEvent3$Builder searchRequestStatsEvent3 = new SearchRequestStatsEvent3$Builder();

        // Stays null unless one of the three sources below yields a value; null is then filtered
        // out before it reaches the builder.
        ApplicationSource source = null;
        
        // Jackson's hasNonNull is false both when the field is absent and when it holds JSON null.
        // So {"source": null} behaves like a missing field and falls through to the header named
        // "source". If node is null, only the header check can succeed.
        if ((node != null && node.hasNonNull("source")) || parsingHelper.hasHeader("source")) {
            JsonNode headers;
            // The JSON field is tested again so that it wins over a header of the same name when
            // both exist. The header is read only if the JSON has no usable value.
            if (node != null && node.hasNonNull("source")) {
                // The variable named headers holds the chosen sub-node, whichever source supplied
                // it. All nested lookups for source read from it.
                headers = node.get("source");
            } else {
                headers = parsingHelper.getHeader("source");
            }
            // Built from its six id fields when a sender object or header exists. Otherwise it
            // comes from a registered helper object, and as a last resort from macro expansion of
            // the source node.
            UserId sender = null;
            
            // Headers are looked up by the leaf name alone, not by the path. A header called
            // "sender" is therefore used for source.sender whenever the JSON source object lacks
            // it. The same name-only rule applies at every depth below.
            if ((headers != null && headers.hasNonNull("sender")) || parsingHelper.hasHeader("sender")) {
                JsonNode headers1;
                if (headers != null && headers.hasNonNull("sender")) {
                    headers1 = headers.get("sender");
                } else {
                    headers1 = parsingHelper.getHeader("sender");
                }
                UniversalUserId uuid = null;
                
                // The null check on headers1 matters when the sender came from a header that may
                // be null. Field lookups are then skipped, and only the header fallback for "uuid"
                // can supply a value.
                if ((headers1 != null && headers1.hasNonNull("uuid")) || parsingHelper.hasHeader("uuid")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("uuid")) {
                        headers2 = headers1.get("uuid");
                    } else {
                        headers2 = parsingHelper.getHeader("uuid");
                    }
                    // asText on a number yields its text form, for example 42 becomes "42". On an
                    // object or array it yields an empty string, so a nested object here becomes
                    // an id with empty text.
                    uuid = new UniversalUserId(headers2.asText());
                }
                YandexUserId yuid = null;
                
                if ((headers1 != null && headers1.hasNonNull("yuid")) || parsingHelper.hasHeader("yuid")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("yuid")) {
                        headers2 = headers1.get("yuid");
                    } else {
                        headers2 = parsingHelper.getHeader("yuid");
                    }
                    // Same pattern as uuid: the JSON value or the "yuid" header is turned into
                    // text and wrapped, and the field stays null otherwise.
                    yuid = new YandexUserId(headers2.asText());
                }
                PlatformId pid = null;
                
                if ((headers1 != null && headers1.hasNonNull("pid")) || parsingHelper.hasHeader("pid")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("pid")) {
                        headers2 = headers1.get("pid");
                    } else {
                        headers2 = parsingHelper.getHeader("pid");
                    }
                    // Wraps the text of the JSON value or the "pid" header. It stays null when
                    // neither exists.
                    pid = new PlatformId(headers2.asText());
                }
                DeviceId did = null;
                
                if ((headers1 != null && headers1.hasNonNull("did")) || parsingHelper.hasHeader("did")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("did")) {
                        headers2 = headers1.get("did");
                    } else {
                        headers2 = parsingHelper.getHeader("did");
                    }
                    // Wraps the text of the JSON value or the "did" header. It stays null when
                    // neither exists.
                    did = new DeviceId(headers2.asText());
                }
                FlashId fuid = null;
                
                if ((headers1 != null && headers1.hasNonNull("fuid")) || parsingHelper.hasHeader("fuid")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("fuid")) {
                        headers2 = headers1.get("fuid");
                    } else {
                        headers2 = parsingHelper.getHeader("fuid");
                    }
                    // Wraps the text of the JSON value or the "fuid" header. It stays null when
                    // neither exists.
                    fuid = new FlashId(headers2.asText());
                }
                PlatformId2 pid2 = null;
                
                if ((headers1 != null && headers1.hasNonNull("pid2")) || parsingHelper.hasHeader("pid2")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("pid2")) {
                        headers2 = headers1.get("pid2");
                    } else {
                        headers2 = parsingHelper.getHeader("pid2");
                    }
                    // Wraps the text of the JSON value or the "pid2" header. It stays null when
                    // neither exists.
                    pid2 = new PlatformId2(headers2.asText());
                }
                // A UserId is created even when all six ids are null. For example, {"source":
                // {"sender": {}}} with no matching headers gives a sender whose parts are all
                // null, not a null sender.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else if (parsingHelper.hasType(UserId.class, "sender")) {
                sender = parsingHelper.getType(UserId.class, "sender");
            } else {
                // Last resort for sender. The macro expansion is given the enclosing source node,
                // not a sender node, because no sender node exists on this path. Whether it
                // returns null depends on the helper.
                sender = parsingHelper.expandMacro(UserId.class, headers);
            }
            // Built the same way as sender: from its fields, then from a registered object, then
            // by macro expansion of the source node.
            Application application = null;
            
            if ((headers != null && headers.hasNonNull("application")) || parsingHelper.hasHeader("application")) {
                JsonNode headers1;
                if (headers != null && headers.hasNonNull("application")) {
                    headers1 = headers.get("application");
                } else {
                    headers1 = parsingHelper.getHeader("application");
                }
                String name = null;
                
                // A "name" header fills the application name whenever the JSON application object
                // has no non-null name.
                if ((headers1 != null && headers1.hasNonNull("name")) || parsingHelper.hasHeader("name")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("name")) {
                        headers2 = headers1.get("name");
                    } else {
                        headers2 = parsingHelper.getHeader("name");
                    }
                    // Stored as plain text and not wrapped; a JSON number such as 7 becomes "7".
                    name = headers2.asText();
                }
                Version version = null;
                
                // Version parts are read from the nested object or from headers named "version",
                // "majorVersion" and so on. The tags section below reuses those same header names
                // for its own version.
                if ((headers1 != null && headers1.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("version")) {
                        headers2 = headers1.get("version");
                    } else {
                        headers2 = parsingHelper.getHeader("version");
                    }
                    // Each version part defaults to 0 when missing. These ints are always passed
                    // to the Version constructor, so a missing part and an explicit 0 cannot be
                    // told apart.
                    int majorVersion = 0;
                    
                    if ((headers2 != null && headers2.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                        JsonNode headers3;
                        if (headers2 != null && headers2.hasNonNull("majorVersion")) {
                            headers3 = headers2.get("majorVersion");
                        } else {
                            headers3 = parsingHelper.getHeader("majorVersion");
                        }
                        // asInt converts numbers and parses numeric text; other text yields 0. For
                        // example, "majorVersion": "3" gives 3, and "majorVersion": "x" gives 0.
                        majorVersion = headers3.asInt();
                    }
                    int minorVersion = 0;
                    
                    if ((headers2 != null && headers2.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                        JsonNode headers3;
                        if (headers2 != null && headers2.hasNonNull("minorVersion")) {
                            headers3 = headers2.get("minorVersion");
                        } else {
                            headers3 = parsingHelper.getHeader("minorVersion");
                        }
                        minorVersion = headers3.asInt();
                    }
                    int revision = 0;
                    
                    if ((headers2 != null && headers2.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                        JsonNode headers3;
                        if (headers2 != null && headers2.hasNonNull("revision")) {
                            headers3 = headers2.get("revision");
                        } else {
                            headers3 = parsingHelper.getHeader("revision");
                        }
                        revision = headers3.asInt();
                    }
                    int build = 0;
                    
                    if ((headers2 != null && headers2.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                        JsonNode headers3;
                        if (headers2 != null && headers2.hasNonNull("build")) {
                            headers3 = headers2.get("build");
                        } else {
                            headers3 = parsingHelper.getHeader("build");
                        }
                        build = headers3.asInt();
                    }
                    // A versionTag object or header yields a VersionTag built from tagType and
                    // tagIndex. Failing that, it comes from a registered object or from macro
                    // expansion of the version node.
                    VersionTag versionTag = null;
                    
                    if ((headers2 != null && headers2.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                        JsonNode headers3;
                        if (headers2 != null && headers2.hasNonNull("versionTag")) {
                            headers3 = headers2.get("versionTag");
                        } else {
                            headers3 = parsingHelper.getHeader("versionTag");
                        }
                        VersionMeta tagType = null;
                        
                        if ((headers3 != null && headers3.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                            JsonNode headers4;
                            if (headers3 != null && headers3.hasNonNull("tagType")) {
                                headers4 = headers3.get("tagType");
                            } else {
                                headers4 = parsingHelper.getHeader("tagType");
                            }
                            // Enum names are matched after upper-casing, so "beta" and "BETA" both
                            // work. Any text that is not a constant name makes valueOf throw
                            // IllegalArgumentException, and that aborts parsing of the whole
                            // event. toUpperCase uses the root locale, so no
                            // letter changes with the default locale.
                            tagType = VersionMeta.valueOf(headers4.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        // Defaults to 0 like the version parts, so a tag without an index carries
                        // index 0.
                        int tagIndex = 0;
                        
                        if ((headers3 != null && headers3.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                            JsonNode headers4;
                            if (headers3 != null && headers3.hasNonNull("tagIndex")) {
                                headers4 = headers3.get("tagIndex");
                            } else {
                                headers4 = parsingHelper.getHeader("tagIndex");
                            }
                            tagIndex = headers4.asInt();
                        }
                        // Created even when both parts are missing, which gives a tag with a null
                        // tagType and index 0.
                        versionTag = new VersionTag(tagType, tagIndex);
                    } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        // The macro expansion receives the version node (headers2). That node may
                        // be null when the version came from a header that is null.
                        versionTag = parsingHelper.expandMacro(VersionTag.class, headers2);
                    }
                    // Always built once the version branch is taken; missing parts take the
                    // defaults above.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else if (parsingHelper.hasType(Version.class, "version")) {
                    version = parsingHelper.getType(Version.class, "version");
                } else {
                    // Expands a macro against the application node when no version value or
                    // registered Version exists.
                    version = parsingHelper.expandMacro(Version.class, headers1);
                }
                // Parsed as an enum by the same upper-casing valueOf rule as tagType. Text that
                // does not match throws and ends parsing of the whole event.
                ApplicationType type = null;
                
                if ((headers1 != null && headers1.hasNonNull("type")) || parsingHelper.hasHeader("type")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("type")) {
                        headers2 = headers1.get("type");
                    } else {
                        headers2 = parsingHelper.getHeader("type");
                    }
                    type = ApplicationType.valueOf(headers2.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // Built from whatever name, version and type were found; any of the three may be
                // null.
                application = new Application(name, version, type);
            } else if (parsingHelper.hasType(Application.class, "application")) {
                application = parsingHelper.getType(Application.class, "application");
            } else {
                // Fallback with the source node as context, mirroring how sender is resolved.
                application = parsingHelper.expandMacro(Application.class, headers);
            }
            // Created as soon as the source branch is taken, even if both the sender and the
            // application turned out null.
            source = new ApplicationSource(sender, application);
        } else if (parsingHelper.hasType(ApplicationSource.class, "source")) {
            source = parsingHelper.getType(ApplicationSource.class, "source");
        } else {
            // For top-level fields the macro expansion gets the whole event node, which may itself
            // be null.
            source = parsingHelper.expandMacro(ApplicationSource.class, node);
        }
        // Only a non-null source reaches the builder, so a failed expansion leaves the builder's
        // source unset rather than set to null.
        if (source != null) {
            searchRequestStatsEvent3.source(source);
        }
        
        TimeContext timeContext = null;
        
        // Follows the same three-way lookup as source: a JSON field or "timeContext" header, then
        // a registered TimeContext, then macro expansion of the event node.
        if ((node != null && node.hasNonNull("timeContext")) || parsingHelper.hasHeader("timeContext")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("timeContext")) {
                headers = node.get("timeContext");
            } else {
                headers = parsingHelper.getHeader("timeContext");
            }
            Timestamp timestamp = null;
            
            if ((headers != null && headers.hasNonNull("timestamp")) || parsingHelper.hasHeader("timestamp")) {
                JsonNode headers1;
                if (headers != null && headers.hasNonNull("timestamp")) {
                    headers1 = headers.get("timestamp");
                } else {
                    headers1 = parsingHelper.getHeader("timestamp");
                }
                // asLong reads the raw number. For example, 1500000000000 is wrapped unchanged;
                // non-numeric text gives 0, and that 0 is still wrapped into a Timestamp.
                timestamp = new Timestamp(headers1.asLong());
            }
            TimeZone tz = null;
            
            if ((headers != null && headers.hasNonNull("tz")) || parsingHelper.hasHeader("tz")) {
                JsonNode headers1;
                if (headers != null && headers.hasNonNull("tz")) {
                    headers1 = headers.get("tz");
                } else {
                    headers1 = parsingHelper.getHeader("tz");
                }
                // The zone is kept as the text given, with no parsing or validation here.
                tz = new TimeZone(headers1.asText());
            }
            // Always created in this branch; a missing timestamp or tz is passed as null.
            timeContext = new TimeContext(timestamp, tz);
        } else if (parsingHelper.hasType(TimeContext.class, "timeContext")) {
            timeContext = parsingHelper.getType(TimeContext.class, "timeContext");
        } else {
            timeContext = parsingHelper.expandMacro(TimeContext.class, node);
        }
        if (timeContext != null) {
            // Set only when non-null, like every other composite field.
            searchRequestStatsEvent3.timeContext(timeContext);
        }
        
        EventTagType tags = null;
        
        // Event tags hold a version, a deprecation flag and a priority. They resolve in the same
        // order as the other composite fields.
        if ((node != null && node.hasNonNull("tags")) || parsingHelper.hasHeader("tags")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("tags")) {
                headers = node.get("tags");
            } else {
                headers = parsingHelper.getHeader("tags");
            }
            // This repeats the application version logic, but it reads from the tags node. Because
            // headers are keyed by leaf name, one "version" header can supply both
            // application.version and tags.version when both are missing from the JSON.
            Version version = null;
            
            if ((headers != null && headers.hasNonNull("version")) || parsingHelper.hasHeader("version")) {
                JsonNode headers1;
                if (headers != null && headers.hasNonNull("version")) {
                    headers1 = headers.get("version");
                } else {
                    headers1 = parsingHelper.getHeader("version");
                }
                int majorVersion = 0;
                
                if ((headers1 != null && headers1.hasNonNull("majorVersion")) || parsingHelper.hasHeader("majorVersion")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("majorVersion")) {
                        headers2 = headers1.get("majorVersion");
                    } else {
                        headers2 = parsingHelper.getHeader("majorVersion");
                    }
                    // Parsed with asInt exactly like the application version parts; missing or
                    // non-numeric values give 0.
                    majorVersion = headers2.asInt();
                }
                int minorVersion = 0;
                
                if ((headers1 != null && headers1.hasNonNull("minorVersion")) || parsingHelper.hasHeader("minorVersion")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("minorVersion")) {
                        headers2 = headers1.get("minorVersion");
                    } else {
                        headers2 = parsingHelper.getHeader("minorVersion");
                    }
                    minorVersion = headers2.asInt();
                }
                int revision = 0;
                
                if ((headers1 != null && headers1.hasNonNull("revision")) || parsingHelper.hasHeader("revision")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("revision")) {
                        headers2 = headers1.get("revision");
                    } else {
                        headers2 = parsingHelper.getHeader("revision");
                    }
                    revision = headers2.asInt();
                }
                int build = 0;
                
                if ((headers1 != null && headers1.hasNonNull("build")) || parsingHelper.hasHeader("build")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("build")) {
                        headers2 = headers1.get("build");
                    } else {
                        headers2 = parsingHelper.getHeader("build");
                    }
                    build = headers2.asInt();
                }
                VersionTag versionTag = null;
                
                if ((headers1 != null && headers1.hasNonNull("versionTag")) || parsingHelper.hasHeader("versionTag")) {
                    JsonNode headers2;
                    if (headers1 != null && headers1.hasNonNull("versionTag")) {
                        headers2 = headers1.get("versionTag");
                    } else {
                        headers2 = parsingHelper.getHeader("versionTag");
                    }
                    VersionMeta tagType = null;
                    
                    if ((headers2 != null && headers2.hasNonNull("tagType")) || parsingHelper.hasHeader("tagType")) {
                        JsonNode headers3;
                        if (headers2 != null && headers2.hasNonNull("tagType")) {
                            headers3 = headers2.get("tagType");
                        } else {
                            headers3 = parsingHelper.getHeader("tagType");
                        }
                        // Same enum rule as the tagType under application: the text is upper-cased
                        // and must name a VersionMeta constant, or parsing fails.
                        tagType = VersionMeta.valueOf(headers3.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex = 0;
                    
                    if ((headers2 != null && headers2.hasNonNull("tagIndex")) || parsingHelper.hasHeader("tagIndex")) {
                        JsonNode headers3;
                        if (headers2 != null && headers2.hasNonNull("tagIndex")) {
                            headers3 = headers2.get("tagIndex");
                        } else {
                            headers3 = parsingHelper.getHeader("tagIndex");
                        }
                        tagIndex = headers3.asInt();
                    }
                    // Built even if both parts are absent, giving a null type and index 0.
                    versionTag = new VersionTag(tagType, tagIndex);
                } else if (parsingHelper.hasType(VersionTag.class, "versionTag")) {
                    versionTag = parsingHelper.getType(VersionTag.class, "versionTag");
                } else {
                    versionTag = parsingHelper.expandMacro(VersionTag.class, headers1);
                }
                // Always built in this branch from the four ints and the tag, with 0 for any
                // missing part.
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else if (parsingHelper.hasType(Version.class, "version")) {
                version = parsingHelper.getType(Version.class, "version");
            } else {
                // Expands a macro against the tags node when no version value or registered
                // Version exists.
                version = parsingHelper.expandMacro(Version.class, headers);
            }
            // Defaults to false, and false is always passed on, so an absent flag and an explicit
            // false look the same.
            boolean deprecated = false;
            
            if ((headers != null && headers.hasNonNull("deprecated")) || parsingHelper.hasHeader("deprecated")) {
                JsonNode headers1;
                if (headers != null && headers.hasNonNull("deprecated")) {
                    headers1 = headers.get("deprecated");
                } else {
                    headers1 = parsingHelper.getHeader("deprecated");
                }
                // asBoolean gives true for JSON true, for the text "true" and for a nonzero
                // number. Other text, such as "yes", gives false.
                deprecated = headers1.asBoolean();
            }
            EventPriority priority = null;
            
            if ((headers != null && headers.hasNonNull("priority")) || parsingHelper.hasHeader("priority")) {
                JsonNode headers1;
                if (headers != null && headers.hasNonNull("priority")) {
                    headers1 = headers.get("priority");
                } else {
                    headers1 = parsingHelper.getHeader("priority");
                }
                // The integer is wrapped without range checks; non-numeric input gives a priority
                // of 0, not a null priority.
                priority = new EventPriority(headers1.asInt());
            }
            // Created whenever the tags branch runs, with a possibly null version and priority.
            tags = new EventTagType(version, deprecated, priority);
        } else if (parsingHelper.hasType(EventTagType.class, "tags")) {
            tags = parsingHelper.getType(EventTagType.class, "tags");
        } else {
            tags = parsingHelper.expandMacro(EventTagType.class, node);
        }
        if (tags != null) {
            searchRequestStatsEvent3.tags(tags);
        }
        
        // Primitive numeric fields start at 0, and 0 is used as the marker for "not given" at the
        // check below.
        long sequenceNumber = 0L;
        
        if ((node != null && node.hasNonNull("sequenceNumber")) || parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                headers = node.get("sequenceNumber");
            } else {
                headers = parsingHelper.getHeader("sequenceNumber");
            }
            // asLong accepts numbers and numeric text, so "sequenceNumber": "12" gives 12 and
            // "abc" gives 0.
            sequenceNumber = headers.asLong();
        }
        // A value of 0 is never passed to the builder. {"sequenceNumber": 0} and
        // {"sequenceNumber": "abc"} therefore both leave the builder's sequence number untouched,
        // just as a missing field does.
        if (sequenceNumber != 0) {
            searchRequestStatsEvent3.sequenceNumber(sequenceNumber);
        }
        
        // String fields use null as the "not given" marker, so an empty string from the input is
        // still passed to the builder.
        String state = null;
        
        if ((node != null && node.hasNonNull("state")) || parsingHelper.hasHeader("state")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("state")) {
                headers = node.get("state");
            } else {
                headers = parsingHelper.getHeader("state");
            }
            // A numeric state such as 3 becomes "3"; an object value becomes an empty string and
            // is still set.
            state = headers.asText();
        }
        if (state != null) {
            searchRequestStatsEvent3.state(state);
        }
        
        // Free-text query source, kept alongside the enum form querySource2 further down; the two
        // are parsed independently.
        String querySource = null;
        
        if ((node != null && node.hasNonNull("querySource")) || parsingHelper.hasHeader("querySource")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("querySource")) {
                headers = node.get("querySource");
            } else {
                headers = parsingHelper.getHeader("querySource");
            }
            // asText gives a number's text form and an empty string for an object or array, and
            // that text is still set because only null is filtered.
            querySource = headers.asText();
        }
        if (querySource != null) {
            searchRequestStatsEvent3.querySource(querySource);
        }
        
        // The timing fields below all follow the sequenceNumber rule: read with asLong, and set
        // only when the result is nonzero.
        long totalTime = 0L;
        
        if ((node != null && node.hasNonNull("totalTime")) || parsingHelper.hasHeader("totalTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("totalTime")) {
                headers = node.get("totalTime");
            } else {
                headers = parsingHelper.getHeader("totalTime");
            }
            totalTime = headers.asLong();
        }
        // A total time of 0 is dropped, so an event that truly took 0 cannot record it through
        // this path.
        if (totalTime != 0) {
            searchRequestStatsEvent3.totalTime(totalTime);
        }
        
        // Read with asLong from the JSON field or the "requestStartedTime" header, and set only
        // when nonzero.
        long requestStartedTime = 0L;
        
        if ((node != null && node.hasNonNull("requestStartedTime")) || parsingHelper.hasHeader("requestStartedTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("requestStartedTime")) {
                headers = node.get("requestStartedTime");
            } else {
                headers = parsingHelper.getHeader("requestStartedTime");
            }
            requestStartedTime = headers.asLong();
        }
        if (requestStartedTime != 0) {
            searchRequestStatsEvent3.requestStartedTime(requestStartedTime);
        }
        
        // Same long-and-nonzero rule as the other timings.
        long responseStartedTime = 0L;
        
        if ((node != null && node.hasNonNull("responseStartedTime")) || parsingHelper.hasHeader("responseStartedTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("responseStartedTime")) {
                headers = node.get("responseStartedTime");
            } else {
                headers = parsingHelper.getHeader("responseStartedTime");
            }
            responseStartedTime = headers.asLong();
        }
        if (responseStartedTime != 0) {
            searchRequestStatsEvent3.responseStartedTime(responseStartedTime);
        }
        
        // The same lookup, with the condition wrapped onto two lines; behaviour matches the other
        // timing fields.
        long responseFinishedTime = 0L;
        
        if ((node != null && node.hasNonNull("responseFinishedTime"))
            || parsingHelper.hasHeader("responseFinishedTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("responseFinishedTime")) {
                headers = node.get("responseFinishedTime");
            } else {
                headers = parsingHelper.getHeader("responseFinishedTime");
            }
            responseFinishedTime = headers.asLong();
        }
        if (responseFinishedTime != 0) {
            searchRequestStatsEvent3.responseFinishedTime(responseFinishedTime);
        }
        
        // Read as a long from the JSON field or the "gotMetaJSONTime" header; 0 or non-numeric
        // text leaves it unset.
        long gotMetaJSONTime = 0L;
        
        if ((node != null && node.hasNonNull("gotMetaJSONTime")) || parsingHelper.hasHeader("gotMetaJSONTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("gotMetaJSONTime")) {
                headers = node.get("gotMetaJSONTime");
            } else {
                headers = parsingHelper.getHeader("gotMetaJSONTime");
            }
            gotMetaJSONTime = headers.asLong();
        }
        if (gotMetaJSONTime != 0) {
            searchRequestStatsEvent3.gotMetaJSONTime(gotMetaJSONTime);
        }
        
        // Same rule: a nonzero long from the field or its header, otherwise not set.
        long pageStartedTime = 0L;
        
        if ((node != null && node.hasNonNull("pageStartedTime")) || parsingHelper.hasHeader("pageStartedTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("pageStartedTime")) {
                headers = node.get("pageStartedTime");
            } else {
                headers = parsingHelper.getHeader("pageStartedTime");
            }
            pageStartedTime = headers.asLong();
        }
        if (pageStartedTime != 0) {
            searchRequestStatsEvent3.pageStartedTime(pageStartedTime);
        }
        
        // Same rule: a nonzero long from the field or its header, otherwise not set.
        long pageWasReadTime = 0L;
        
        if ((node != null && node.hasNonNull("pageWasReadTime")) || parsingHelper.hasHeader("pageWasReadTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("pageWasReadTime")) {
                headers = node.get("pageWasReadTime");
            } else {
                headers = parsingHelper.getHeader("pageWasReadTime");
            }
            pageWasReadTime = headers.asLong();
        }
        if (pageWasReadTime != 0) {
            searchRequestStatsEvent3.pageWasReadTime(pageWasReadTime);
        }
        
        // Text field: anything non-null, including an empty string, is passed to the builder.
        String request = null;
        
        if ((node != null && node.hasNonNull("request")) || parsingHelper.hasHeader("request")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("request")) {
                headers = node.get("request");
            } else {
                headers = parsingHelper.getHeader("request");
            }
            request = headers.asText();
        }
        if (request != null) {
            searchRequestStatsEvent3.request(request);
        }
        
        // Text form of the connection, read independently of the enum-typed connection2 below.
        String connection = null;
        
        if ((node != null && node.hasNonNull("connection")) || parsingHelper.hasHeader("connection")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("connection")) {
                headers = node.get("connection");
            } else {
                headers = parsingHelper.getHeader("connection");
            }
            connection = headers.asText();
        }
        if (connection != null) {
            searchRequestStatsEvent3.connection(connection);
        }
        
        // Typed form of the state, parsed separately from the string state above. Both can be set
        // from the same event.
        SearchRequestState state2 = null;
        
        if ((node != null && node.hasNonNull("state2")) || parsingHelper.hasHeader("state2")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("state2")) {
                headers = node.get("state2");
            } else {
                headers = parsingHelper.getHeader("state2");
            }
            // Matched by upper-casing against SearchRequestState constant names. A mismatch throws
            // IllegalArgumentException out of this method and discards everything built so far.
            state2 = SearchRequestState.valueOf(headers.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (state2 != null) {
            searchRequestStatsEvent3.state2(state2);
        }
        
        QuerySource querySource2 = null;
        
        if ((node != null && node.hasNonNull("querySource2")) || parsingHelper.hasHeader("querySource2")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("querySource2")) {
                headers = node.get("querySource2");
            } else {
                headers = parsingHelper.getHeader("querySource2");
            }
            // Same valueOf rule against QuerySource; input text is upper-cased first, so case in
            // the input does not matter.
            querySource2 = QuerySource.valueOf(headers.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (querySource2 != null) {
            searchRequestStatsEvent3.querySource2(querySource2);
        }
        
        NetworkConnectionType connection2 = null;
        
        if ((node != null && node.hasNonNull("connection2")) || parsingHelper.hasHeader("connection2")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("connection2")) {
                headers = node.get("connection2");
            } else {
                headers = parsingHelper.getHeader("connection2");
            }
            // Same valueOf rule against NetworkConnectionType; text that names no constant aborts
            // the whole parse.
            connection2 = NetworkConnectionType.valueOf(headers.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (connection2 != null) {
            searchRequestStatsEvent3.connection2(connection2);
        }
        
        // Long timing field under the nonzero rule: a value of 0 is treated as absent.
        long pageReadyTime = 0L;
        
        if ((node != null && node.hasNonNull("pageReadyTime")) || parsingHelper.hasHeader("pageReadyTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("pageReadyTime")) {
                headers = node.get("pageReadyTime");
            } else {
                headers = parsingHelper.getHeader("pageReadyTime");
            }
            pageReadyTime = headers.asLong();
        }
        if (pageReadyTime != 0) {
            searchRequestStatsEvent3.pageReadyTime(pageReadyTime);
        }
        
        // Kept as text; a numeric id such as 5 becomes "5" and is set.
        String firstPageId = null;
        
        if ((node != null && node.hasNonNull("firstPageId")) || parsingHelper.hasHeader("firstPageId")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("firstPageId")) {
                headers = node.get("firstPageId");
            } else {
                headers = parsingHelper.getHeader("firstPageId");
            }
            firstPageId = headers.asText();
        }
        if (firstPageId != null) {
            searchRequestStatsEvent3.firstPageId(firstPageId);
        }
        
        // The condition is split across lines; it still checks the JSON field first, then the
        // header of the same name.
        long userSwitchedPageTime = 0L;
        
        if ((node != null && node.hasNonNull("userSwitchedPageTime")) || parsingHelper
            .hasHeader("userSwitchedPageTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("userSwitchedPageTime")) {
                headers = node.get("userSwitchedPageTime");
            } else {
                headers = parsingHelper.getHeader("userSwitchedPageTime");
            }
            userSwitchedPageTime = headers.asLong();
        }
        if (userSwitchedPageTime != 0) {
            searchRequestStatsEvent3.userSwitchedPageTime(userSwitchedPageTime);
        }
        
        // Long timing field under the nonzero rule.
        long userPausedViewTime = 0L;
        
        if ((node != null && node.hasNonNull("userPausedViewTime")) || parsingHelper.hasHeader("userPausedViewTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("userPausedViewTime")) {
                headers = node.get("userPausedViewTime");
            } else {
                headers = parsingHelper.getHeader("userPausedViewTime");
            }
            userPausedViewTime = headers.asLong();
        }
        if (userPausedViewTime != 0) {
            searchRequestStatsEvent3.userPausedViewTime(userPausedViewTime);
        }
        
        // Long timing field under the nonzero rule; its cancel reason is read separately just
        // below, so either can be present without the other.
        long userCancelledRequestTime = 0L;
        
        if ((node != null && node.hasNonNull("userCancelledRequestTime")) || parsingHelper
            .hasHeader("userCancelledRequestTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("userCancelledRequestTime")) {
                headers = node.get("userCancelledRequestTime");
            } else {
                headers = parsingHelper.getHeader("userCancelledRequestTime");
            }
            userCancelledRequestTime = headers.asLong();
        }
        if (userCancelledRequestTime != 0) {
            searchRequestStatsEvent3.userCancelledRequestTime(userCancelledRequestTime);
        }
        
        RequestCancelReason requestCancelReason = null;
        
        if ((node != null && node.hasNonNull("requestCancelReason")) || parsingHelper
            .hasHeader("requestCancelReason")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("requestCancelReason")) {
                headers = node.get("requestCancelReason");
            } else {
                headers = parsingHelper.getHeader("requestCancelReason");
            }
            // Parsed by the same upper-case valueOf rule as the other enums; unmatched text aborts
            // parsing.
            requestCancelReason = RequestCancelReason.valueOf(headers.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (requestCancelReason != null) {
            searchRequestStatsEvent3.requestCancelReason(requestCancelReason);
        }
        
        // Long timing field under the nonzero rule.
        long gotPreMetaJSONTime = 0L;
        
        if ((node != null && node.hasNonNull("gotPreMetaJSONTime")) || parsingHelper.hasHeader("gotPreMetaJSONTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("gotPreMetaJSONTime")) {
                headers = node.get("gotPreMetaJSONTime");
            } else {
                headers = parsingHelper.getHeader("gotPreMetaJSONTime");
            }
            gotPreMetaJSONTime = headers.asLong();
        }
        if (gotPreMetaJSONTime != 0) {
            searchRequestStatsEvent3.gotPreMetaJSONTime(gotPreMetaJSONTime);
        }
        
        // Long timing field under the nonzero rule.
        long eventSealOffTime = 0L;
        
        if ((node != null && node.hasNonNull("eventSealOffTime")) || parsingHelper.hasHeader("eventSealOffTime")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("eventSealOffTime")) {
                headers = node.get("eventSealOffTime");
            } else {
                headers = parsingHelper.getHeader("eventSealOffTime");
            }
            eventSealOffTime = headers.asLong();
        }
        if (eventSealOffTime != 0) {
            searchRequestStatsEvent3.eventSealOffTime(eventSealOffTime);
        }
        
        // The last composite field, resolved like source and tags: its fields, then a registered
        // AjaxRequestData, then macro expansion of the event node.
        AjaxRequestData ajaxRequestData = null;
        
        if ((node != null && node.hasNonNull("ajaxRequestData")) || parsingHelper.hasHeader("ajaxRequestData")) {
            JsonNode headers;
            if (node != null && node.hasNonNull("ajaxRequestData")) {
                headers = node.get("ajaxRequestData");
            } else {
                headers = parsingHelper.getHeader("ajaxRequestData");
            }
            String incidents = null;
            
            if ((headers != null && headers.hasNonNull("incidents")) || parsingHelper.hasHeader("incidents")) {
                JsonNode headers1;
                if (headers != null && headers.hasNonNull("incidents")) {
                    headers1 = headers.get("incidents");
                } else {
                    headers1 = parsingHelper.getHeader("incidents");
                }
                // Read as text, so an incidents array or object becomes an empty string here
                // rather than its contents.
                incidents = headers1.asText();
            }
            // Created whenever this branch runs, even with incidents null, for example for
            // {"ajaxRequestData": {}}.
            ajaxRequestData = new AjaxRequestData(incidents);
        } else if (parsingHelper.hasType(AjaxRequestData.class, "ajaxRequestData")) {
            ajaxRequestData = parsingHelper.getType(AjaxRequestData.class, "ajaxRequestData");
        } else {
            // Fallback with the whole event node as context; a null result leaves the field unset.
            ajaxRequestData = parsingHelper.expandMacro(AjaxRequestData.class, node);
        }
        if (ajaxRequestData != null) {
            searchRequestStatsEvent3.ajaxRequestData(ajaxRequestData);
        }
        // Builds from every setter called above; fields that were skipped keep the builder's
        // initial values.
        return searchRequestStatsEvent3.build();
    }
}
