/*
 * Builds one server-side request log event from a JSON node, filling each field from that node
 * first and from values supplied by the helper object second. For every field, a non-null child of
 * the current node wins; otherwise a header of the same bare key is read from the helper. For
 * structured fields with neither source, the helper is asked for a registered object under the
 * field name, and failing that for a macro expansion of the enclosing node. Nested values are
 * built bottom-up and handed to constructors, and the top-level results go one by one into a
 * builder that is built at the end.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.io.IOException;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.AtomRequest;
import ru.yandex.se.log.AtomRequest$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.JsonedString;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.ServerSource;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.URI;
import ru.yandex.se.log.URL;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserAgent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state; the single static method does all the work, so concurrent calls share nothing
 * here beyond the helper passed in and the shared mapper on the parser class.
 */
public class AtomRequestJsonDeser2 {
    /**
     * The node may be null, in which case every field comes from helper headers, registered types
     * or macros. The helper must not be null, because hasHeader is called on it for every field
     * even when the node supplies the value. Any exception from enum lookup or from the wrapped
     * IOException escapes and no event is returned.
     */
    public static BaseEvent parseAtomRequest(JsonNode node, ParsingHelper hlp) {
        AtomRequest$Builder builder = new AtomRequest$Builder();
        // The source is set unconditionally and is never read from the input, so every event built
        // here carries a fresh server source.
        builder.source(new ServerSource());
        TimeContext item;
        // Same-named data in the node beats a header. For example, with node {"timeContext":{...}}
        // and a header also named timeContext, the node's child is used and the header is ignored.
        // A JSON null child counts as absent, because hasNonNull is false for it.
        if ((node != null && node.hasNonNull("timeContext")) || hlp.hasHeader("timeContext")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("timeContext")) {
                node_1 = node.get("timeContext");
            } else {
                node_1 = hlp.getHeader("timeContext");
            }
            Timestamp item_1;
            // Inner keys fall back to headers by their bare name, not by path. So node
            // {"timeContext":{"tz":"X"}} plus a header timestamp of 123 yields a time context with
            // timestamp 123 and zone X. Inner headers are consulted only once the outer
            // timeContext branch has been entered.
            if ((node_1 != null && node_1.hasNonNull("timestamp")) || hlp.hasHeader("timestamp")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("timestamp")) {
                    node_2 = node_1.get("timestamp");
                } else {
                    node_2 = hlp.getHeader("timestamp");
                }
                // Jackson's asLong converts numeric text, so "123" gives 123; text that does not
                // parse gives 0 rather than throwing.
                item_1 = new Timestamp(node_2.asLong());
            } else {
                // A missing part stays null and is still passed to the constructor, so a time
                // context can hold a null timestamp or zone.
                item_1 = null;
            }
            TimeZone item_2;
            if ((node_1 != null && node_1.hasNonNull("tz")) || hlp.hasHeader("tz")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("tz")) {
                    node_2 = node_1.get("tz");
                } else {
                    node_2 = hlp.getHeader("tz");
                }
                item_2 = new TimeZone(node_2.asText());
            } else {
                item_2 = null;
            }
            item = new TimeContext(item_1, item_2);
        } else if (hlp.hasType(TimeContext.class, "timeContext")) {
            item = hlp.getType(TimeContext.class, "timeContext");
        } else {
            // The macro receives the whole top-level node, which may itself be null here. Its
            // result may be null, and that case is filtered just below.
            item = hlp.expandMacro(TimeContext.class, node);
        }
        // The builder setter is skipped on null, so an event with no time context leaves that
        // builder field untouched rather than setting it to null explicitly.
        if (item != null) {
            builder.timeContext(item);
        }

        EventTagType item_1;
        // Tags combine a nested version, a deprecation flag and a priority; each part is resolved
        // independently with its own fallbacks.
        if ((node != null && node.hasNonNull("tags")) || hlp.hasHeader("tags")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("tags")) {
                node_1 = node.get("tags");
            } else {
                node_1 = hlp.getHeader("tags");
            }
            Version item_2;
            // The version object uses the same four-step order as the outer fields: child node,
            // header, registered type under "version", then macro expansion.
            if ((node_1 != null && node_1.hasNonNull("version")) || hlp.hasHeader("version")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("version")) {
                    node_2 = node_1.get("version");
                } else {
                    node_2 = hlp.getHeader("version");
                }
                int item_3;
                // The header keys majorVersion, minorVersion, revision, build, tagType and
                // tagIndex are also consulted for the OS version inside the user agent. A single
                // header therefore fills both places whenever the node lacks the key.
                if ((node_2 != null && node_2.hasNonNull("majorVersion")) || hlp.hasHeader("majorVersion")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("majorVersion")) {
                        node_3 = node_2.get("majorVersion");
                    } else {
                        node_3 = hlp.getHeader("majorVersion");
                    }
                    item_3 = node_3.asInt();
                } else {
                    // An absent numeric part becomes 0, so a version given as {"majorVersion":2}
                    // is built as 2, 0, 0, 0 with whatever tag is resolved below.
                    item_3 = 0;
                }
                int item_4;
                if ((node_2 != null && node_2.hasNonNull("minorVersion")) || hlp.hasHeader("minorVersion")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("minorVersion")) {
                        node_3 = node_2.get("minorVersion");
                    } else {
                        node_3 = hlp.getHeader("minorVersion");
                    }
                    item_4 = node_3.asInt();
                } else {
                    item_4 = 0;
                }
                int item_5;
                if ((node_2 != null && node_2.hasNonNull("revision")) || hlp.hasHeader("revision")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("revision")) {
                        node_3 = node_2.get("revision");
                    } else {
                        node_3 = hlp.getHeader("revision");
                    }
                    item_5 = node_3.asInt();
                } else {
                    item_5 = 0;
                }
                int item_6;
                if ((node_2 != null && node_2.hasNonNull("build")) || hlp.hasHeader("build")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("build")) {
                        node_3 = node_2.get("build");
                    } else {
                        node_3 = hlp.getHeader("build");
                    }
                    item_6 = node_3.asInt();
                } else {
                    item_6 = 0;
                }
                VersionTag item_7;
                // A version tag carries a meta enum and an index, and it gets the full fallback
                // chain of its own.
                if ((node_2 != null && node_2.hasNonNull("versionTag")) || hlp.hasHeader("versionTag")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("versionTag")) {
                        node_3 = node_2.get("versionTag");
                    } else {
                        node_3 = hlp.getHeader("versionTag");
                    }
                    VersionMeta item_8;
                    if ((node_3 != null && node_3.hasNonNull("tagType")) || hlp.hasHeader("tagType")) {
                        final JsonNode node_4;
                        if (node_3 != null && node_3.hasNonNull("tagType")) {
                            node_4 = node_3.get("tagType");
                        } else {
                            node_4 = hlp.getHeader("tagType");
                        }
                        // The text is upper-cased with Locale.ROOT so the result does not depend
                        // on the default locale, then matched exactly against the enum constant
                        // names. Text "abc" is looked up as ABC; a name with no constant makes
                        // Enum.valueOf throw IllegalArgumentException, which aborts the whole
                        // parse.
                        item_8 = VersionMeta.valueOf(node_4.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        item_8 = null;
                    }
                    int item_9;
                    if ((node_3 != null && node_3.hasNonNull("tagIndex")) || hlp.hasHeader("tagIndex")) {
                        final JsonNode node_4;
                        if (node_3 != null && node_3.hasNonNull("tagIndex")) {
                            node_4 = node_3.get("tagIndex");
                        } else {
                            node_4 = hlp.getHeader("tagIndex");
                        }
                        item_9 = node_4.asInt();
                    } else {
                        // The tag index defaults to 0 when absent, while the meta part above
                        // defaults to null.
                        item_9 = 0;
                    }
                    item_7 = new VersionTag(item_8, item_9);
                } else if (hlp.hasType(VersionTag.class, "versionTag")) {
                    item_7 = hlp.getType(VersionTag.class, "versionTag");
                } else {
                    // The macro is given the version node, the parent of the missing tag, not the
                    // top-level node.
                    item_7 = hlp.expandMacro(VersionTag.class, node_2);
                }
                // Positional arguments: major, minor, revision, build, tag. Reordering the locals
                // above would silently swap values, since four of them are plain ints.
                item_2 = new Version(item_3, item_4, item_5, item_6, item_7);
            } else if (hlp.hasType(Version.class, "version")) {
                item_2 = hlp.getType(Version.class, "version");
            } else {
                // The macro for a missing version receives the tags node, which is the version's
                // parent.
                item_2 = hlp.expandMacro(Version.class, node_1);
            }
            boolean item_3;
            if ((node_1 != null && node_1.hasNonNull("deprecated")) || hlp.hasHeader("deprecated")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("deprecated")) {
                    node_2 = node_1.get("deprecated");
                } else {
                    node_2 = hlp.getHeader("deprecated");
                }
                // asBoolean treats JSON true as true and also accepts text "true"; anything it
                // cannot interpret gives false.
                item_3 = node_2.asBoolean();
            } else {
                item_3 = false;
            }
            EventPriority item_4;
            if ((node_1 != null && node_1.hasNonNull("priority")) || hlp.hasHeader("priority")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("priority")) {
                    node_2 = node_1.get("priority");
                } else {
                    node_2 = hlp.getHeader("priority");
                }
                // Priority wraps the integer, so an absent priority is null, not a priority of 0.
                item_4 = new EventPriority(node_2.asInt());
            } else {
                item_4 = null;
            }
            item_1 = new EventTagType(item_2, item_3, item_4);
        } else if (hlp.hasType(EventTagType.class, "tags")) {
            item_1 = hlp.getType(EventTagType.class, "tags");
        } else {
            item_1 = hlp.expandMacro(EventTagType.class, node);
        }
        if (item_1 != null) {
            builder.tags(item_1);
        }

        // Scalar top-level fields such as this one have only the node and header sources. There is
        // no registered-type or macro fallback, and the setter is called only when a value was
        // found.
        RequestId item_2 = null;
        if ((node != null && node.hasNonNull("requestId")) || hlp.hasHeader("requestId")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("requestId")) {
                node_1 = node.get("requestId");
            } else {
                node_1 = hlp.getHeader("requestId");
            }
            item_2 = new RequestId(node_1.asText());
        }
        if (item_2 != null) {
            builder.requestId(item_2);
        }

        UserId item_3;
        if ((node != null && node.hasNonNull("userId")) || hlp.hasHeader("userId")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("userId")) {
                node_1 = node.get("userId");
            } else {
                node_1 = hlp.getHeader("userId");
            }
            // Each of the six identifiers inside the user id is optional on its own and starts as
            // null; any subset may be present, including none.
            UniversalUserId item_4 = null;
            if ((node_1 != null && node_1.hasNonNull("uuid")) || hlp.hasHeader("uuid")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("uuid")) {
                    node_2 = node_1.get("uuid");
                } else {
                    node_2 = hlp.getHeader("uuid");
                }
                item_4 = new UniversalUserId(node_2.asText());
            }
            YandexUserId item_5 = null;
            if ((node_1 != null && node_1.hasNonNull("yuid")) || hlp.hasHeader("yuid")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("yuid")) {
                    node_2 = node_1.get("yuid");
                } else {
                    node_2 = hlp.getHeader("yuid");
                }
                item_5 = new YandexUserId(node_2.asText());
            }
            PlatformId item_6 = null;
            if ((node_1 != null && node_1.hasNonNull("pid")) || hlp.hasHeader("pid")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("pid")) {
                    node_2 = node_1.get("pid");
                } else {
                    node_2 = hlp.getHeader("pid");
                }
                item_6 = new PlatformId(node_2.asText());
            }
            DeviceId item_7 = null;
            if ((node_1 != null && node_1.hasNonNull("did")) || hlp.hasHeader("did")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("did")) {
                    node_2 = node_1.get("did");
                } else {
                    node_2 = hlp.getHeader("did");
                }
                item_7 = new DeviceId(node_2.asText());
            }
            FlashId item_8 = null;
            if ((node_1 != null && node_1.hasNonNull("fuid")) || hlp.hasHeader("fuid")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("fuid")) {
                    node_2 = node_1.get("fuid");
                } else {
                    node_2 = hlp.getHeader("fuid");
                }
                item_8 = new FlashId(node_2.asText());
            }
            PlatformId2 item_9 = null;
            if ((node_1 != null && node_1.hasNonNull("pid2")) || hlp.hasHeader("pid2")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("pid2")) {
                    node_2 = node_1.get("pid2");
                } else {
                    node_2 = hlp.getHeader("pid2");
                }
                item_9 = new PlatformId2(node_2.asText());
            }
            // The user id is built even if every identifier is null, as long as the userId key was
            // present in the node or headers.
            item_3 = new UserId(item_4, item_5, item_6, item_7, item_8, item_9);
        } else if (hlp.hasType(UserId.class, "userId")) {
            item_3 = hlp.getType(UserId.class, "userId");
        } else {
            // The macro is handed the top-level node, matching the other top-level structured
            // fields.
            item_3 = hlp.expandMacro(UserId.class, node);
        }
        if (item_3 != null) {
            builder.userId(item_3);
        }

        ServiceKey item_4 = null;
        if ((node != null && node.hasNonNull("serviceKey")) || hlp.hasHeader("serviceKey")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("serviceKey")) {
                node_1 = node.get("serviceKey");
            } else {
                node_1 = hlp.getHeader("serviceKey");
            }
            // The same upper-case, exact-name lookup as the other enums applies here, so an
            // unknown service key throws instead of being skipped.
            item_4 = ServiceKey.valueOf(node_1.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (item_4 != null) {
            builder.serviceKey(item_4);
        }

        // The access entry is the largest structure: a URL, a nested user agent with its own OS
        // version, HTTP details, timings, process and cluster numbers, an internal flag and a
        // client address.
        AccessEntry item_5;
        if ((node != null && node.hasNonNull("accessEntry")) || hlp.hasHeader("accessEntry")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("accessEntry")) {
                node_1 = node.get("accessEntry");
            } else {
                node_1 = hlp.getHeader("accessEntry");
            }
            URL item_6;
            if ((node_1 != null && node_1.hasNonNull("access")) || hlp.hasHeader("access")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("access")) {
                    node_2 = node_1.get("access");
                } else {
                    node_2 = hlp.getHeader("access");
                }
                // The URL wrapper is built from the raw text with no validation at this point.
                item_6 = new URL(node_2.asText());
            } else {
                item_6 = null;
            }
            // The user agent nests an OS version that is resolved exactly like the tag version,
            // but with "osVersion" as its registered-type key.
            UserAgent item_7;
            if ((node_1 != null && node_1.hasNonNull("userAgent")) || hlp.hasHeader("userAgent")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("userAgent")) {
                    node_2 = node_1.get("userAgent");
                } else {
                    node_2 = hlp.getHeader("userAgent");
                }
                OSFamily item_8;
                if ((node_2 != null && node_2.hasNonNull("osFamily")) || hlp.hasHeader("osFamily")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("osFamily")) {
                        node_3 = node_2.get("osFamily");
                    } else {
                        node_3 = hlp.getHeader("osFamily");
                    }
                    // Like the other enums, OS family text is upper-cased with Locale.ROOT before
                    // the exact constant lookup, so an unmatched name throws.
                    item_8 = OSFamily.valueOf(node_3.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    item_8 = null;
                }
                Version item_9;
                // The inner keys match those of the tags version, so headers named majorVersion
                // and so on can fill this OS version too when the osVersion node lacks them.
                if ((node_2 != null && node_2.hasNonNull("osVersion")) || hlp.hasHeader("osVersion")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("osVersion")) {
                        node_3 = node_2.get("osVersion");
                    } else {
                        node_3 = hlp.getHeader("osVersion");
                    }
                    int item_10;
                    if ((node_3 != null && node_3.hasNonNull("majorVersion")) || hlp.hasHeader("majorVersion")) {
                        final JsonNode node_4;
                        if (node_3 != null && node_3.hasNonNull("majorVersion")) {
                            node_4 = node_3.get("majorVersion");
                        } else {
                            node_4 = hlp.getHeader("majorVersion");
                        }
                        item_10 = node_4.asInt();
                    } else {
                        item_10 = 0;
                    }
                    int item_11;
                    if ((node_3 != null && node_3.hasNonNull("minorVersion")) || hlp.hasHeader("minorVersion")) {
                        final JsonNode node_4;
                        if (node_3 != null && node_3.hasNonNull("minorVersion")) {
                            node_4 = node_3.get("minorVersion");
                        } else {
                            node_4 = hlp.getHeader("minorVersion");
                        }
                        item_11 = node_4.asInt();
                    } else {
                        item_11 = 0;
                    }
                    int item_12;
                    if ((node_3 != null && node_3.hasNonNull("revision")) || hlp.hasHeader("revision")) {
                        final JsonNode node_4;
                        if (node_3 != null && node_3.hasNonNull("revision")) {
                            node_4 = node_3.get("revision");
                        } else {
                            node_4 = hlp.getHeader("revision");
                        }
                        item_12 = node_4.asInt();
                    } else {
                        item_12 = 0;
                    }
                    int item_13;
                    if ((node_3 != null && node_3.hasNonNull("build")) || hlp.hasHeader("build")) {
                        final JsonNode node_4;
                        if (node_3 != null && node_3.hasNonNull("build")) {
                            node_4 = node_3.get("build");
                        } else {
                            node_4 = hlp.getHeader("build");
                        }
                        item_13 = node_4.asInt();
                    } else {
                        item_13 = 0;
                    }
                    VersionTag item_14;
                    if ((node_3 != null && node_3.hasNonNull("versionTag")) || hlp.hasHeader("versionTag")) {
                        final JsonNode node_4;
                        if (node_3 != null && node_3.hasNonNull("versionTag")) {
                            node_4 = node_3.get("versionTag");
                        } else {
                            node_4 = hlp.getHeader("versionTag");
                        }
                        VersionMeta item_15;
                        if ((node_4 != null && node_4.hasNonNull("tagType")) || hlp.hasHeader("tagType")) {
                            final JsonNode node_5;
                            if (node_4 != null && node_4.hasNonNull("tagType")) {
                                node_5 = node_4.get("tagType");
                            } else {
                                node_5 = hlp.getHeader("tagType");
                            }
                            item_15 = VersionMeta.valueOf(node_5.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            item_15 = null;
                        }
                        int item_16;
                        if ((node_4 != null && node_4.hasNonNull("tagIndex")) || hlp.hasHeader("tagIndex")) {
                            final JsonNode node_5;
                            if (node_4 != null && node_4.hasNonNull("tagIndex")) {
                                node_5 = node_4.get("tagIndex");
                            } else {
                                node_5 = hlp.getHeader("tagIndex");
                            }
                            item_16 = node_5.asInt();
                        } else {
                            item_16 = 0;
                        }
                        item_14 = new VersionTag(item_15, item_16);
                    } else if (hlp.hasType(VersionTag.class, "versionTag")) {
                        item_14 = hlp.getType(VersionTag.class, "versionTag");
                    } else {
                        item_14 = hlp.expandMacro(VersionTag.class, node_3);
                    }
                    item_9 = new Version(item_10, item_11, item_12, item_13, item_14);
                } else if (hlp.hasType(Version.class, "osVersion")) {
                    item_9 = hlp.getType(Version.class, "osVersion");
                } else {
                    // The macro receives the user agent node, the parent of the missing OS
                    // version.
                    item_9 = hlp.expandMacro(Version.class, node_2);
                }
                BrowserEngine item_10;
                if ((node_2 != null && node_2.hasNonNull("browserEngine")) || hlp.hasHeader("browserEngine")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("browserEngine")) {
                        node_3 = node_2.get("browserEngine");
                    } else {
                        node_3 = hlp.getHeader("browserEngine");
                    }
                    item_10 = BrowserEngine.valueOf(node_3.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    item_10 = null;
                }
                Platform item_11;
                if ((node_2 != null && node_2.hasNonNull("platform")) || hlp.hasHeader("platform")) {
                    final JsonNode node_3;
                    if (node_2 != null && node_2.hasNonNull("platform")) {
                        node_3 = node_2.get("platform");
                    } else {
                        node_3 = hlp.getHeader("platform");
                    }
                    item_11 = Platform.valueOf(node_3.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    item_11 = null;
                }
                // Positional order: OS family, OS version, engine, platform. Absent enum parts are
                // null here.
                item_7 = new UserAgent(item_8, item_9, item_10, item_11);
            } else if (hlp.hasType(UserAgent.class, "userAgent")) {
                item_7 = hlp.getType(UserAgent.class, "userAgent");
            } else {
                item_7 = hlp.expandMacro(UserAgent.class, node_1);
            }
            HttpStatusCodeType item_8;
            if ((node_1 != null && node_1.hasNonNull("httpStatus")) || hlp.hasHeader("httpStatus")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("httpStatus")) {
                    node_2 = node_1.get("httpStatus");
                } else {
                    node_2 = hlp.getHeader("httpStatus");
                }
                // The HTTP status wraps the integer read by asInt; absent means a null wrapper,
                // not 0.
                item_8 = new HttpStatusCodeType(node_2.asInt());
            } else {
                item_8 = null;
            }
            HttpMethod item_9;
            if ((node_1 != null && node_1.hasNonNull("httpMethod")) || hlp.hasHeader("httpMethod")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("httpMethod")) {
                    node_2 = node_1.get("httpMethod");
                } else {
                    node_2 = hlp.getHeader("httpMethod");
                }
                // The HTTP method text is upper-cased before the lookup, so "get" in the input
                // matches the same constant as "GET".
                item_9 = HttpMethod.valueOf(node_2.asText().toUpperCase(java.util.Locale.ROOT));
            } else {
                item_9 = null;
            }
            URI item_10;
            if ((node_1 != null && node_1.hasNonNull("httpReferer")) || hlp.hasHeader("httpReferer")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("httpReferer")) {
                    node_2 = node_1.get("httpReferer");
                } else {
                    node_2 = hlp.getHeader("httpReferer");
                }
                // The referer is kept as a URI wrapper of the raw text, while the access field
                // above uses a URL wrapper.
                item_10 = new URI(node_2.asText());
            } else {
                item_10 = null;
            }
            String item_11;
            if ((node_1 != null && node_1.hasNonNull("vHost")) || hlp.hasHeader("vHost")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("vHost")) {
                    node_2 = node_1.get("vHost");
                } else {
                    node_2 = hlp.getHeader("vHost");
                }
                // The virtual host stays a plain string and is null when absent.
                item_11 = node_2.asText();
            } else {
                item_11 = null;
            }
            int item_12;
            if ((node_1 != null && node_1.hasNonNull("httpClientPort")) || hlp.hasHeader("httpClientPort")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("httpClientPort")) {
                    node_2 = node_1.get("httpClientPort");
                } else {
                    node_2 = hlp.getHeader("httpClientPort");
                }
                // The client port defaults to 0 when absent, so a missing port and an explicit 0
                // give the same entry.
                item_12 = node_2.asInt();
            } else {
                item_12 = 0;
            }
            long item_13;
            // Seconds and microseconds are read as two independent longs that both default to 0;
            // they are not combined or range-checked here.
            if ((node_1 != null && node_1.hasNonNull("timeOfAnswerInSeconds")) || hlp.hasHeader("timeOfAnswerInSeconds")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("timeOfAnswerInSeconds")) {
                    node_2 = node_1.get("timeOfAnswerInSeconds");
                } else {
                    node_2 = hlp.getHeader("timeOfAnswerInSeconds");
                }
                item_13 = node_2.asLong();
            } else {
                item_13 = 0L;
            }
            long item_14;
            if ((node_1 != null && node_1.hasNonNull("timeOfAnswerInMicroSeconds")) || hlp.hasHeader("timeOfAnswerInMicroSeconds")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("timeOfAnswerInMicroSeconds")) {
                    node_2 = node_1.get("timeOfAnswerInMicroSeconds");
                } else {
                    node_2 = hlp.getHeader("timeOfAnswerInMicroSeconds");
                }
                item_14 = node_2.asLong();
            } else {
                item_14 = 0L;
            }
            int item_15;
            if ((node_1 != null && node_1.hasNonNull("clusterNumber")) || hlp.hasHeader("clusterNumber")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("clusterNumber")) {
                    node_2 = node_1.get("clusterNumber");
                } else {
                    node_2 = hlp.getHeader("clusterNumber");
                }
                // The cluster number and the process id below both fall back to 0 when absent.
                item_15 = node_2.asInt();
            } else {
                item_15 = 0;
            }
            int item_16;
            if ((node_1 != null && node_1.hasNonNull("apacheProcessId")) || hlp.hasHeader("apacheProcessId")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("apacheProcessId")) {
                    node_2 = node_1.get("apacheProcessId");
                } else {
                    node_2 = hlp.getHeader("apacheProcessId");
                }
                item_16 = node_2.asInt();
            } else {
                item_16 = 0;
            }
            boolean item_17;
            if ((node_1 != null && node_1.hasNonNull("isInternal")) || hlp.hasHeader("isInternal")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("isInternal")) {
                    node_2 = node_1.get("isInternal");
                } else {
                    node_2 = hlp.getHeader("isInternal");
                }
                // The internal flag defaults to false when the key is missing.
                item_17 = node_2.asBoolean();
            } else {
                item_17 = false;
            }
            // Unlike the other entry parts, this local is initialised to null and assigned only
            // when found, so no else branch is needed.
            InetAddress item_18 = null;
            if ((node_1 != null && node_1.hasNonNull("realUserIp")) || hlp.hasHeader("realUserIp")) {
                final JsonNode node_2;
                if (node_1 != null && node_1.hasNonNull("realUserIp")) {
                    node_2 = node_1.get("realUserIp");
                } else {
                    node_2 = hlp.getHeader("realUserIp");
                }
                item_18 = new InetAddress(node_2.asText());
            }
            // Thirteen positional arguments; their order must match the constructor exactly, since
            // several neighbouring ones share the int or long type and a swap would compile
            // silently.
            item_5 = new AccessEntry(item_6, item_7, item_8, item_9, item_10, item_11, item_12, item_13, item_14, item_15, item_16, item_17, item_18);
        } else if (hlp.hasType(AccessEntry.class, "accessEntry")) {
            item_5 = hlp.getType(AccessEntry.class, "accessEntry");
        } else {
            // The macro receives the top-level node, and a null result leaves the builder's access
            // entry unset.
            item_5 = hlp.expandMacro(AccessEntry.class, node);
        }
        if (item_5 != null) {
            builder.accessEntry(item_5);
        }

        String item_6 = null;
        if ((node != null && node.hasNonNull("client")) || hlp.hasHeader("client")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("client")) {
                node_1 = node.get("client");
            } else {
                node_1 = hlp.getHeader("client");
            }
            // Client, request id, test id, debug, URL-set id and formula strings are copied as
            // text; a JSON number would be turned into its text form by asText.
            item_6 = node_1.asText();
        }
        if (item_6 != null) {
            builder.client(item_6);
        }

        String item_7 = null;
        if ((node != null && node.hasNonNull("clientReqid")) || hlp.hasHeader("clientReqid")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("clientReqid")) {
                node_1 = node.get("clientReqid");
            } else {
                node_1 = hlp.getHeader("clientReqid");
            }
            item_7 = node_1.asText();
        }
        if (item_7 != null) {
            builder.clientReqid(item_7);
        }

        int item_8 = 0;
        if ((node != null && node.hasNonNull("clientBucket")) || hlp.hasHeader("clientBucket")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("clientBucket")) {
                node_1 = node.get("clientBucket");
            } else {
                node_1 = hlp.getHeader("clientBucket");
            }
            item_8 = node_1.asInt();
        }
        // Zero doubles as "absent", so an explicit clientBucket of 0 never reaches the builder.
        if (item_8 != 0) {
            builder.clientBucket(item_8);
        }

        String item_9 = null;
        if ((node != null && node.hasNonNull("testId")) || hlp.hasHeader("testId")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("testId")) {
                node_1 = node.get("testId");
            } else {
                node_1 = hlp.getHeader("testId");
            }
            item_9 = node_1.asText();
        }
        if (item_9 != null) {
            builder.testId(item_9);
        }

        String item_10 = null;
        if ((node != null && node.hasNonNull("dbg")) || hlp.hasHeader("dbg")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("dbg")) {
                node_1 = node.get("dbg");
            } else {
                node_1 = hlp.getHeader("dbg");
            }
            item_10 = node_1.asText();
        }
        if (item_10 != null) {
            builder.dbg(item_10);
        }

        String item_11 = null;
        if ((node != null && node.hasNonNull("urlsId")) || hlp.hasHeader("urlsId")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("urlsId")) {
                node_1 = node.get("urlsId");
            } else {
                node_1 = hlp.getHeader("urlsId");
            }
            item_11 = node_1.asText();
        }
        if (item_11 != null) {
            builder.urlsId(item_11);
        }

        boolean item_12 = false;
        if ((node != null && node.hasNonNull("useRt")) || hlp.hasHeader("useRt")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("useRt")) {
                node_1 = node.get("useRt");
            } else {
                node_1 = hlp.getHeader("useRt");
            }
            item_12 = node_1.asBoolean();
        }
        // Booleans at this level reach the builder only when true, so an explicit false is treated
        // the same as a missing key.
        if (item_12) {
            builder.useRt(item_12);
        }

        boolean item_13 = false;
        if ((node != null && node.hasNonNull("useSpylog")) || hlp.hasHeader("useSpylog")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("useSpylog")) {
                node_1 = node.get("useSpylog");
            } else {
                node_1 = hlp.getHeader("useSpylog");
            }
            item_13 = node_1.asBoolean();
        }
        if (item_13) {
            builder.useSpylog(item_13);
        }

        boolean item_14 = false;
        if ((node != null && node.hasNonNull("useGeneric")) || hlp.hasHeader("useGeneric")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("useGeneric")) {
                node_1 = node.get("useGeneric");
            } else {
                node_1 = hlp.getHeader("useGeneric");
            }
            item_14 = node_1.asBoolean();
        }
        if (item_14) {
            builder.useGeneric(item_14);
        }

        // Boost is a JSON-carrying string that may arrive either as zipped bytes or as a regular
        // JSON value.
        JsonedString item_15 = null;
        if ((node != null && node.hasNonNull("boost")) || hlp.hasHeader("boost")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("boost")) {
                node_1 = node.get("boost");
            } else {
                node_1 = hlp.getHeader("boost");
            }
            try {
                // Binary nodes carry zipped content; anything else is read as plain JSON
                byte[] data = node_1.binaryValue();
                // Jackson's binaryValue returns null for object and array nodes, sending them to
                // the mapper branch. A text node is Base64-decoded by Jackson, so it takes the
                // zipped branch, and invalid Base64 raises an IOException.
                if (data != null) {
                    item_15 = JsonedString.fromZippedBytes(data);
                } else {
                    // The node is re-read through the parser's shared mapper, so whatever
                    // deserialisation that mapper has for the string type decides the result.
                    item_15 = LogJsonParser.mapper.readValue(node_1.traverse(), JsonedString.class);
                }
            } catch (IOException ex) {
                // Checked I/O failures become unchecked so the method needs no throws clause; any
                // such failure aborts the whole event.
                throw new RuntimeException(ex);
            }
        }
        if (item_15 != null) {
            builder.boost(item_15);
        }

        String item_16 = null;
        if ((node != null && node.hasNonNull("positionBoost")) || hlp.hasHeader("positionBoost")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("positionBoost")) {
                node_1 = node.get("positionBoost");
            } else {
                node_1 = hlp.getHeader("positionBoost");
            }
            item_16 = node_1.asText();
        }
        if (item_16 != null) {
            builder.positionBoost(item_16);
        }

        double item_17 = 0;
        if ((node != null && node.hasNonNull("positionBoostWeight")) || hlp.hasHeader("positionBoostWeight")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("positionBoostWeight")) {
                node_1 = node.get("positionBoostWeight");
            } else {
                node_1 = hlp.getHeader("positionBoostWeight");
            }
            // asDouble converts numeric text, so "0.5" gives 0.5.
            item_17 = node_1.asDouble();
        }
        // A weight of exactly 0.0, or -0.0, which Java compares equal to 0, is treated as absent
        // and not set.
        if (item_17 != 0) {
            builder.positionBoostWeight(item_17);
        }

        int item_18 = 0;
        if ((node != null && node.hasNonNull("boostPriorPower")) || hlp.hasHeader("boostPriorPower")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("boostPriorPower")) {
                node_1 = node.get("boostPriorPower");
            } else {
                node_1 = hlp.getHeader("boostPriorPower");
            }
            item_18 = node_1.asInt();
        }
        // A prior power of 0 is indistinguishable from a missing key and leaves the builder field
        // unset.
        if (item_18 != 0) {
            builder.boostPriorPower(item_18);
        }

        String item_19 = null;
        if ((node != null && node.hasNonNull("fml")) || hlp.hasHeader("fml")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("fml")) {
                node_1 = node.get("fml");
            } else {
                node_1 = hlp.getHeader("fml");
            }
            item_19 = node_1.asText();
        }
        if (item_19 != null) {
            builder.fml(item_19);
        }

        JsonedString item_20 = null;
        if ((node != null && node.hasNonNull("fmlBoost")) || hlp.hasHeader("fmlBoost")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("fmlBoost")) {
                node_1 = node.get("fmlBoost");
            } else {
                node_1 = hlp.getHeader("fmlBoost");
            }
            try {
                // The same dual decoding as for boost: bytes from a binary node or Base64 text are
                // unzipped, while object and array nodes are re-read through the mapper.
                byte[] data = node_1.binaryValue();
                if (data != null) {
                    item_20 = JsonedString.fromZippedBytes(data);
                } else {
                    item_20 = LogJsonParser.mapper.readValue(node_1.traverse(), JsonedString.class);
                }
            } catch (IOException ex) {
                // A read failure here also aborts the whole event as an unchecked exception.
                throw new RuntimeException(ex);
            }
        }
        if (item_20 != null) {
            builder.fmlBoost(item_20);
        }

        boolean item_21 = false;
        if ((node != null && node.hasNonNull("useSeparateWLFormula")) || hlp.hasHeader("useSeparateWLFormula")) {
            final JsonNode node_1;
            if (node != null && node.hasNonNull("useSeparateWLFormula")) {
                node_1 = node.get("useSeparateWLFormula");
            } else {
                node_1 = hlp.getHeader("useSeparateWLFormula");
            }
            item_21 = node_1.asBoolean();
        }
        // This flag, like the others above, is passed to the builder only when true.
        if (item_21) {
            builder.useSeparateWLFormula(item_21);
        }

        // Setters skipped above leave the builder's own defaults in place, so the built event
        // reflects only the values found or produced by the helper.
        return builder.build();
    }
}
