/*
 * Builds a ScopedUiEvent from a Jackson JSON tree by reading the top-level source, timeContext,
 * tags, sequenceNumber and scope fields and their nested objects. Each value is read from the node
 * itself when present and non-null, and otherwise from a header of the same key held by the
 * ParsingHelper, so headers act as defaults shared across events. When a composite object is
 * absent from both places, the helper is asked for a registered instance of that type under the
 * key, and failing that, expandMacro is called with the enclosing node. Parsed values flow
 * bottom-up: leaves become value objects, those become composites, and each top-level result is
 * passed to the builder only if it is set.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.ScopedUiEvent;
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

/**
 * Holds no state of its own; the single static method depends only on its arguments.
 */
public class ScopedUiEventJsonDeser2 {
    /**
     * Accepts a null node, in which case every value comes from the helper's headers, registered
     * types or macro expansion; returns the event produced by the builder.
     */
    public static BaseEvent parseScopedUiEvent(JsonNode __node, ParsingHelper __parsingHelper) {
        ru.yandex.se.log.ScopedUiEvent.Builder __builder = new ru.yandex.se.log.ScopedUiEvent.Builder();

        UiSource _tmp0;
        // A key counts as present only if it exists with a non-null value, so an explicit JSON
        // null falls through to the header of the same name, and the node's own value always wins
        // over the header.
        if ((__node != null && __node.hasNonNull("source")) || __parsingHelper.hasHeader("source")) {
            JsonNode __subNode;
            if (__node != null && __node.hasNonNull("source")) {
                __subNode = __node.get("source");
            } else {
                // Headers are looked up by the bare key, not by the path, so a header named
                // "source" is used as the whole source object.
                __subNode = __parsingHelper.getHeader("source");
            }
            UserId _tmp1;
            // The same node-then-header rule repeats at every depth; a header called "sender"
            // supplies the sender object when the source node lacks one.
            if ((__subNode != null && __subNode.hasNonNull("sender")) || __parsingHelper.hasHeader("sender")) {
                JsonNode __subNode1;
                if (__subNode != null && __subNode.hasNonNull("sender")) {
                    __subNode1 = __subNode.get("sender");
                } else {
                    __subNode1 = __parsingHelper.getHeader("sender");
                }
                // Each identifier stays null when neither the sender node nor a header supplies
                // it, and UserId receives that null as is.
                UniversalUserId _tmp2 = null;
                if ((__subNode1 != null && __subNode1.hasNonNull("uuid")) || __parsingHelper.hasHeader("uuid")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("uuid")) {
                        __value = __subNode1.get("uuid");
                    } else {
                        __value = __parsingHelper.getHeader("uuid");
                    }
                    // asText gives the text of a string node and the printed form of a number, so
                    // a numeric uuid of 42 becomes "42".
                    _tmp2 = new UniversalUserId(__value.asText());
                }

                YandexUserId _tmp3 = null;
                if ((__subNode1 != null && __subNode1.hasNonNull("yuid")) || __parsingHelper.hasHeader("yuid")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("yuid")) {
                        __value = __subNode1.get("yuid");
                    } else {
                        __value = __parsingHelper.getHeader("yuid");
                    }
                    _tmp3 = new YandexUserId(__value.asText());
                }

                PlatformId _tmp4 = null;
                if ((__subNode1 != null && __subNode1.hasNonNull("pid")) || __parsingHelper.hasHeader("pid")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("pid")) {
                        __value = __subNode1.get("pid");
                    } else {
                        __value = __parsingHelper.getHeader("pid");
                    }
                    _tmp4 = new PlatformId(__value.asText());
                }

                DeviceId _tmp5 = null;
                if ((__subNode1 != null && __subNode1.hasNonNull("did")) || __parsingHelper.hasHeader("did")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("did")) {
                        __value = __subNode1.get("did");
                    } else {
                        __value = __parsingHelper.getHeader("did");
                    }
                    _tmp5 = new DeviceId(__value.asText());
                }

                FlashId _tmp6 = null;
                if ((__subNode1 != null && __subNode1.hasNonNull("fuid")) || __parsingHelper.hasHeader("fuid")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("fuid")) {
                        __value = __subNode1.get("fuid");
                    } else {
                        __value = __parsingHelper.getHeader("fuid");
                    }
                    _tmp6 = new FlashId(__value.asText());
                }

                PlatformId2 _tmp7 = null;
                if ((__subNode1 != null && __subNode1.hasNonNull("pid2")) || __parsingHelper.hasHeader("pid2")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("pid2")) {
                        __value = __subNode1.get("pid2");
                    } else {
                        __value = __parsingHelper.getHeader("pid2");
                    }
                    _tmp7 = new PlatformId2(__value.asText());
                }

                // Built whenever a sender object was found, even if all six identifiers are null.
                _tmp1 = new UserId(_tmp2, _tmp3, _tmp4, _tmp5, _tmp6, _tmp7);
            } else {
                // With no sender object, a type registered in the helper under "sender" takes
                // priority over macro expansion.
                if (__parsingHelper.hasType(UserId.class, "sender")) {
                    _tmp1 = __parsingHelper.getType(UserId.class, "sender");
                } else {
                    // expandMacro receives the source node, not a sender node, since no sender
                    // node exists here.
                    _tmp1 = __parsingHelper.expandMacro(UserId.class, __subNode);
                }
            }

            Application _tmp8;
            if ((__subNode != null && __subNode.hasNonNull("application")) || __parsingHelper.hasHeader("application")) {
                JsonNode __subNode1;
                if (__subNode != null && __subNode.hasNonNull("application")) {
                    __subNode1 = __subNode.get("application");
                } else {
                    __subNode1 = __parsingHelper.getHeader("application");
                }
                String _tmp9 = null;
                // A header named "name" fills the application name when the node omits it; with
                // neither, the name stays null.
                if ((__subNode1 != null && __subNode1.hasNonNull("name")) || __parsingHelper.hasHeader("name")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("name")) {
                        __value = __subNode1.get("name");
                    } else {
                        __value = __parsingHelper.getHeader("name");
                    }
                    _tmp9 = __value.asText();
                }

                Version _tmp10;
                // Reached with the application node; a "version" header is the same one that also
                // feeds the version under tags.
                if ((__subNode1 != null && __subNode1.hasNonNull("version")) || __parsingHelper.hasHeader("version")) {
                    JsonNode __subNode2;
                    if (__subNode1 != null && __subNode1.hasNonNull("version")) {
                        __subNode2 = __subNode1.get("version");
                    } else {
                        __subNode2 = __parsingHelper.getHeader("version");
                    }
                    // Numeric parts default to 0 when missing, so a version with only majorVersion
                    // 3 becomes 3.0.0.0.
                    int _tmp11 = 0;
                    if ((__subNode2 != null && __subNode2.hasNonNull("majorVersion")) || __parsingHelper.hasHeader("majorVersion")) {
                        JsonNode __value;
                        if (__subNode2 != null && __subNode2.hasNonNull("majorVersion")) {
                            __value = __subNode2.get("majorVersion");
                        } else {
                            __value = __parsingHelper.getHeader("majorVersion");
                        }
                        // asInt parses textual numbers, so "7" gives 7, while text that is not a
                        // number gives 0 instead of failing.
                        _tmp11 = __value.asInt();
                    }

                    int _tmp12 = 0;
                    if ((__subNode2 != null && __subNode2.hasNonNull("minorVersion")) || __parsingHelper.hasHeader("minorVersion")) {
                        JsonNode __value;
                        if (__subNode2 != null && __subNode2.hasNonNull("minorVersion")) {
                            __value = __subNode2.get("minorVersion");
                        } else {
                            __value = __parsingHelper.getHeader("minorVersion");
                        }
                        _tmp12 = __value.asInt();
                    }

                    int _tmp13 = 0;
                    if ((__subNode2 != null && __subNode2.hasNonNull("revision")) || __parsingHelper.hasHeader("revision")) {
                        JsonNode __value;
                        if (__subNode2 != null && __subNode2.hasNonNull("revision")) {
                            __value = __subNode2.get("revision");
                        } else {
                            __value = __parsingHelper.getHeader("revision");
                        }
                        _tmp13 = __value.asInt();
                    }

                    int _tmp14 = 0;
                    if ((__subNode2 != null && __subNode2.hasNonNull("build")) || __parsingHelper.hasHeader("build")) {
                        JsonNode __value;
                        if (__subNode2 != null && __subNode2.hasNonNull("build")) {
                            __value = __subNode2.get("build");
                        } else {
                            __value = __parsingHelper.getHeader("build");
                        }
                        _tmp14 = __value.asInt();
                    }

                    VersionTag _tmp15;
                    // A versionTag node or header yields a VersionTag built from tagType and
                    // tagIndex; otherwise the registered-type and macro fallbacks below apply.
                    if ((__subNode2 != null && __subNode2.hasNonNull("versionTag")) || __parsingHelper.hasHeader("versionTag")) {
                        JsonNode __subNode3;
                        if (__subNode2 != null && __subNode2.hasNonNull("versionTag")) {
                            __subNode3 = __subNode2.get("versionTag");
                        } else {
                            __subNode3 = __parsingHelper.getHeader("versionTag");
                        }
                        VersionMeta _tmp16 = null;
                        if ((__subNode3 != null && __subNode3.hasNonNull("tagType")) || __parsingHelper.hasHeader("tagType")) {
                            JsonNode __value;
                            if (__subNode3 != null && __subNode3.hasNonNull("tagType")) {
                                __value = __subNode3.get("tagType");
                            } else {
                                __value = __parsingHelper.getHeader("tagType");
                            }
                            // The text is upper-cased before the enum lookup, so "release" and
                            // "Release" both match the constant RELEASE. Text that matches no
                            // constant makes valueOf throw IllegalArgumentException, which aborts
                            // the whole event. toUpperCase uses the root locale.
                            _tmp16 = VersionMeta.valueOf((__value.asText()).toUpperCase(java.util.Locale.ROOT));
                        }

                        // tagIndex defaults to 0 and uses the same lenient asInt conversion as the
                        // version numbers.
                        int _tmp17 = 0;
                        if ((__subNode3 != null && __subNode3.hasNonNull("tagIndex")) || __parsingHelper.hasHeader("tagIndex")) {
                            JsonNode __value;
                            if (__subNode3 != null && __subNode3.hasNonNull("tagIndex")) {
                                __value = __subNode3.get("tagIndex");
                            } else {
                                __value = __parsingHelper.getHeader("tagIndex");
                            }
                            _tmp17 = __value.asInt();
                        }

                        // Created even when both tagType and tagIndex were missing, giving a null
                        // meta and index 0.
                        _tmp15 = new VersionTag(_tmp16, _tmp17);
                    } else {
                        if (__parsingHelper.hasType(VersionTag.class, "versionTag")) {
                            _tmp15 = __parsingHelper.getType(VersionTag.class, "versionTag");
                        } else {
                            // Expansion is given the version node, the parent of the absent
                            // versionTag.
                            _tmp15 = __parsingHelper.expandMacro(VersionTag.class, __subNode2);
                        }
                    }

                    // Argument order is major, minor, revision, build, tag, matching the read
                    // order above.
                    _tmp10 = new Version(_tmp11, _tmp12, _tmp13, _tmp14, _tmp15);
                } else {
                    if (__parsingHelper.hasType(Version.class, "version")) {
                        _tmp10 = __parsingHelper.getType(Version.class, "version");
                    } else {
                        // Expansion is given the application node, the parent of the absent
                        // version.
                        _tmp10 = __parsingHelper.expandMacro(Version.class, __subNode1);
                    }
                }

                ApplicationType _tmp18 = null;
                if ((__subNode1 != null && __subNode1.hasNonNull("type")) || __parsingHelper.hasHeader("type")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("type")) {
                        __value = __subNode1.get("type");
                    } else {
                        __value = __parsingHelper.getHeader("type");
                    }
                    // Uses the same root-locale upper-casing before the enum lookup as tagType, so
                    // "foo" is looked up as FOO and an unmatched name throws and stops the parse.
                    _tmp18 = ApplicationType.valueOf((__value.asText()).toUpperCase(java.util.Locale.ROOT));
                }

                // Name and type may be null here; only the version went through the fallback
                // chain.
                _tmp8 = new Application(_tmp9, _tmp10, _tmp18);
            } else {
                if (__parsingHelper.hasType(Application.class, "application")) {
                    _tmp8 = __parsingHelper.getType(Application.class, "application");
                } else {
                    _tmp8 = __parsingHelper.expandMacro(Application.class, __subNode);
                }
            }

            // Both parts are resolved before this point, each through its own fallback chain.
            _tmp0 = new UiSource(_tmp1, _tmp8);
        } else {
            if (__parsingHelper.hasType(UiSource.class, "source")) {
                _tmp0 = __parsingHelper.getType(UiSource.class, "source");
            } else {
                // With no source anywhere, expansion gets the top-level node, which may itself be
                // null.
                _tmp0 = __parsingHelper.expandMacro(UiSource.class, __node);
            }
        }

        // The setter is skipped for a null source, leaving the builder's source as the builder
        // left it.
        if (_tmp0 != null) {
            __builder.source(_tmp0);
        }

        TimeContext _tmp19;
        // timeContext follows the same pattern: node, then header, then registered type, then
        // macro expansion of the top-level node.
        if ((__node != null && __node.hasNonNull("timeContext")) || __parsingHelper.hasHeader("timeContext")) {
            JsonNode __subNode;
            if (__node != null && __node.hasNonNull("timeContext")) {
                __subNode = __node.get("timeContext");
            } else {
                __subNode = __parsingHelper.getHeader("timeContext");
            }
            Timestamp _tmp20 = null;
            if ((__subNode != null && __subNode.hasNonNull("timestamp")) || __parsingHelper.hasHeader("timestamp")) {
                JsonNode __value;
                if (__subNode != null && __subNode.hasNonNull("timestamp")) {
                    __value = __subNode.get("timestamp");
                } else {
                    __value = __parsingHelper.getHeader("timestamp");
                }
                // asLong converts the raw value, so a textual "1000" gives 1000 and non-numeric
                // text gives 0 rather than an error.
                _tmp20 = new Timestamp(__value.asLong());
            }

            TimeZone _tmp21 = null;
            if ((__subNode != null && __subNode.hasNonNull("tz")) || __parsingHelper.hasHeader("tz")) {
                JsonNode __value;
                if (__subNode != null && __subNode.hasNonNull("tz")) {
                    __value = __subNode.get("tz");
                } else {
                    __value = __parsingHelper.getHeader("tz");
                }
                // The zone is kept as text with no validation here.
                _tmp21 = new TimeZone(__value.asText());
            }

            // Either part may be null when neither the node nor a header supplied it.
            _tmp19 = new TimeContext(_tmp20, _tmp21);
        } else {
            if (__parsingHelper.hasType(TimeContext.class, "timeContext")) {
                _tmp19 = __parsingHelper.getType(TimeContext.class, "timeContext");
            } else {
                _tmp19 = __parsingHelper.expandMacro(TimeContext.class, __node);
            }
        }

        // Skipped for null, as with source.
        if (_tmp19 != null) {
            __builder.timeContext(_tmp19);
        }

        EventTagType _tmp22;
        // The tags object carries a version, a deprecated flag and a priority.
        if ((__node != null && __node.hasNonNull("tags")) || __parsingHelper.hasHeader("tags")) {
            JsonNode __subNode;
            if (__node != null && __node.hasNonNull("tags")) {
                __subNode = __node.get("tags");
            } else {
                __subNode = __parsingHelper.getHeader("tags");
            }
            Version _tmp23;
            // Because headers are keyed by bare name, the same "version" header and the same
            // "majorVersion" and related headers serve both this version and the application
            // version.
            if ((__subNode != null && __subNode.hasNonNull("version")) || __parsingHelper.hasHeader("version")) {
                JsonNode __subNode1;
                if (__subNode != null && __subNode.hasNonNull("version")) {
                    __subNode1 = __subNode.get("version");
                } else {
                    __subNode1 = __parsingHelper.getHeader("version");
                }
                int _tmp24 = 0;
                if ((__subNode1 != null && __subNode1.hasNonNull("majorVersion")) || __parsingHelper.hasHeader("majorVersion")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("majorVersion")) {
                        __value = __subNode1.get("majorVersion");
                    } else {
                        __value = __parsingHelper.getHeader("majorVersion");
                    }
                    _tmp24 = __value.asInt();
                }

                int _tmp25 = 0;
                if ((__subNode1 != null && __subNode1.hasNonNull("minorVersion")) || __parsingHelper.hasHeader("minorVersion")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("minorVersion")) {
                        __value = __subNode1.get("minorVersion");
                    } else {
                        __value = __parsingHelper.getHeader("minorVersion");
                    }
                    _tmp25 = __value.asInt();
                }

                int _tmp26 = 0;
                if ((__subNode1 != null && __subNode1.hasNonNull("revision")) || __parsingHelper.hasHeader("revision")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("revision")) {
                        __value = __subNode1.get("revision");
                    } else {
                        __value = __parsingHelper.getHeader("revision");
                    }
                    _tmp26 = __value.asInt();
                }

                int _tmp27 = 0;
                if ((__subNode1 != null && __subNode1.hasNonNull("build")) || __parsingHelper.hasHeader("build")) {
                    JsonNode __value;
                    if (__subNode1 != null && __subNode1.hasNonNull("build")) {
                        __value = __subNode1.get("build");
                    } else {
                        __value = __parsingHelper.getHeader("build");
                    }
                    _tmp27 = __value.asInt();
                }

                VersionTag _tmp28;
                if ((__subNode1 != null && __subNode1.hasNonNull("versionTag")) || __parsingHelper.hasHeader("versionTag")) {
                    JsonNode __subNode2;
                    if (__subNode1 != null && __subNode1.hasNonNull("versionTag")) {
                        __subNode2 = __subNode1.get("versionTag");
                    } else {
                        __subNode2 = __parsingHelper.getHeader("versionTag");
                    }
                    VersionMeta _tmp29 = null;
                    if ((__subNode2 != null && __subNode2.hasNonNull("tagType")) || __parsingHelper.hasHeader("tagType")) {
                        JsonNode __value;
                        if (__subNode2 != null && __subNode2.hasNonNull("tagType")) {
                            __value = __subNode2.get("tagType");
                        } else {
                            __value = __parsingHelper.getHeader("tagType");
                        }
                        // Same upper-casing and exception rule as the tagType lookup inside the
                        // application version.
                        _tmp29 = VersionMeta.valueOf((__value.asText()).toUpperCase(java.util.Locale.ROOT));
                    }

                    int _tmp30 = 0;
                    if ((__subNode2 != null && __subNode2.hasNonNull("tagIndex")) || __parsingHelper.hasHeader("tagIndex")) {
                        JsonNode __value;
                        if (__subNode2 != null && __subNode2.hasNonNull("tagIndex")) {
                            __value = __subNode2.get("tagIndex");
                        } else {
                            __value = __parsingHelper.getHeader("tagIndex");
                        }
                        _tmp30 = __value.asInt();
                    }

                    _tmp28 = new VersionTag(_tmp29, _tmp30);
                } else {
                    if (__parsingHelper.hasType(VersionTag.class, "versionTag")) {
                        _tmp28 = __parsingHelper.getType(VersionTag.class, "versionTag");
                    } else {
                        // Expansion is given the version node under tags.
                        _tmp28 = __parsingHelper.expandMacro(VersionTag.class, __subNode1);
                    }
                }

                _tmp23 = new Version(_tmp24, _tmp25, _tmp26, _tmp27, _tmp28);
            } else {
                if (__parsingHelper.hasType(Version.class, "version")) {
                    _tmp23 = __parsingHelper.getType(Version.class, "version");
                } else {
                    // Expansion is given the tags node, the parent of the absent version.
                    _tmp23 = __parsingHelper.expandMacro(Version.class, __subNode);
                }
            }

            // Defaults to false; asBoolean returns true for a true boolean or the text "true", and
            // false for most other text.
            boolean _tmp31 = false;
            if ((__subNode != null && __subNode.hasNonNull("deprecated")) || __parsingHelper.hasHeader("deprecated")) {
                JsonNode __value;
                if (__subNode != null && __subNode.hasNonNull("deprecated")) {
                    __value = __subNode.get("deprecated");
                } else {
                    __value = __parsingHelper.getHeader("deprecated");
                }
                _tmp31 = __value.asBoolean();
            }

            EventPriority _tmp32 = null;
            if ((__subNode != null && __subNode.hasNonNull("priority")) || __parsingHelper.hasHeader("priority")) {
                JsonNode __value;
                if (__subNode != null && __subNode.hasNonNull("priority")) {
                    __value = __subNode.get("priority");
                } else {
                    __value = __parsingHelper.getHeader("priority");
                }
                // The priority is wrapped from an int, so a missing value leaves it null while
                // non-numeric text gives a priority of 0.
                _tmp32 = new EventPriority(__value.asInt());
            }

            // Version, flag and priority are passed in that order whether they came from the node,
            // headers or fallbacks.
            _tmp22 = new EventTagType(_tmp23, _tmp31, _tmp32);
        } else {
            if (__parsingHelper.hasType(EventTagType.class, "tags")) {
                _tmp22 = __parsingHelper.getType(EventTagType.class, "tags");
            } else {
                // With no tags anywhere, expansion gets the top-level node.
                _tmp22 = __parsingHelper.expandMacro(EventTagType.class, __node);
            }
        }

        if (_tmp22 != null) {
            __builder.tags(_tmp22);
        }

        long _tmp33 = 0L;
        // sequenceNumber has no registered-type or macro fallback; it is a plain long read from
        // the node or a header.
        if ((__node != null && __node.hasNonNull("sequenceNumber")) || __parsingHelper.hasHeader("sequenceNumber")) {
            JsonNode __value;
            if (__node != null && __node.hasNonNull("sequenceNumber")) {
                __value = __node.get("sequenceNumber");
            } else {
                __value = __parsingHelper.getHeader("sequenceNumber");
            }
            _tmp33 = __value.asLong();
        }

        // Zero is treated as unset, so an explicit sequenceNumber of 0 is indistinguishable from a
        // missing one and the setter is not called.
        if (_tmp33 != 0L) {
            __builder.sequenceNumber(_tmp33);
        }

        ScopeType _tmp34 = null;
        // scope is a leaf enum read from the top level, with the same node-then-header rule and no
        // further fallback.
        if ((__node != null && __node.hasNonNull("scope")) || __parsingHelper.hasHeader("scope")) {
            JsonNode __value;
            if (__node != null && __node.hasNonNull("scope")) {
                __value = __node.get("scope");
            } else {
                __value = __parsingHelper.getHeader("scope");
            }
            // Upper-cased with the root locale before valueOf; text naming no ScopeType constant
            // throws IllegalArgumentException and the event is not built.
            _tmp34 = ScopeType.valueOf((__value.asText()).toUpperCase(java.util.Locale.ROOT));
        }

        // The setter runs only when a scope was found, since the value starts as null.
        if (_tmp34 != null) {
            __builder.scope(_tmp34);
        }

        // Only the fields set above reach the builder; anything skipped is left to the builder's
        // own handling.
        return __builder.build();
    }
}
