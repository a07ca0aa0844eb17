/*
 * Builds a DataRefreshWidgetEvent from a Jackson JsonNode tree by filling a builder field by
 * field, in the order source, timeContext, tags, sequenceNumber, scope, size, automatically. Each
 * value is looked up first as a non-null child of the current JSON node, and otherwise as a
 * ParsingHelper header with the same leaf name. Nested objects repeat this lookup one level down,
 * starting from whichever node was found. A composite value found in neither place comes from the
 * helper's typed value for that name, or else from expandMacro called with the parent node, while
 * a scalar keeps a zero, false or null default. Only non-null, non-zero or true results reach the
 * builder, and build() produces the returned event.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DataRefreshWidgetEvent;
import ru.yandex.se.log.DataRefreshWidgetEvent$Builder;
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
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetSize;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds only a static entry point and no fields, so separate calls share nothing except the
 * ParsingHelper each one is given.
 */
public class DataRefreshWidgetEventJsonDeser2 {


    /**
     * root may be null, because every child lookup tests root for null first; with a null root,
     * all values come from headers, typed values or expandMacro(..., null). An exception from an
     * enum valueOf or from the helper propagates out, and no event is returned.
     */
    public static BaseEvent parseDataRefreshWidgetEvent(JsonNode root, ParsingHelper helper) {
        // The builder is filled step by step below, and each field is set only when its parsed
        // value passes the guard after it, so the builder keeps its own state for any field that
        // is skipped.
        DataRefreshWidgetEvent$Builder evb_ = new DataRefreshWidgetEvent$Builder();

        ApplicationSource source_;
        // The JSON field wins over the header, and the header is consulted only when root lacks a
        // non-null source; for example {"source":null} still falls through to
        // helper.getHeader("source").
        if ((root != null && root.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode jsource_;
            // The presence test is repeated to pick the node: root's child when it is present,
            // otherwise the header node, which then serves as the parent for every nested lookup
            // below.
            if (root != null && root.hasNonNull("source")) {
                jsource_ = root.get("source");
            } else {
                jsource_ = helper.getHeader("source");
            }
            UserId sender_;
            // Nested lookups read from jsource_, which may itself be the header node. The header
            // fallback key is the bare leaf name sender, not a path such as source.sender.
            if ((jsource_ != null && jsource_.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode jsender_;
                if (jsource_ != null && jsource_.hasNonNull("sender")) {
                    jsender_ = jsource_.get("sender");
                } else {
                    jsender_ = helper.getHeader("sender");
                }
                // The six identifier parts are independent, and each stays null when neither the
                // sender node nor a same-named header supplies it; a sender holding only a uuid
                // yields UserId(uuid, null, null, null, null, null).
                UniversalUserId uuid_ = null;
                if ((jsender_ != null && jsender_.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode juuid_;
                    if (jsender_ != null && jsender_.hasNonNull("uuid")) {
                        juuid_ = jsender_.get("uuid");
                    } else {
                        juuid_ = helper.getHeader("uuid");
                    }
                    // asText returns a string node's text or the textual form of a number, so
                    // "uuid": 123 becomes the string 123.
                    uuid_ = new UniversalUserId(juuid_.asText());
                }
                YandexUserId yuid_ = null;
                if ((jsender_ != null && jsender_.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode jyuid_;
                    if (jsender_ != null && jsender_.hasNonNull("yuid")) {
                        jyuid_ = jsender_.get("yuid");
                    } else {
                        jyuid_ = helper.getHeader("yuid");
                    }
                    yuid_ = new YandexUserId(jyuid_.asText());
                }
                PlatformId pid_ = null;
                if ((jsender_ != null && jsender_.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode jpid_;
                    if (jsender_ != null && jsender_.hasNonNull("pid")) {
                        jpid_ = jsender_.get("pid");
                    } else {
                        jpid_ = helper.getHeader("pid");
                    }
                    pid_ = new PlatformId(jpid_.asText());
                }
                DeviceId did_ = null;
                if ((jsender_ != null && jsender_.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode jdid_;
                    if (jsender_ != null && jsender_.hasNonNull("did")) {
                        jdid_ = jsender_.get("did");
                    } else {
                        jdid_ = helper.getHeader("did");
                    }
                    did_ = new DeviceId(jdid_.asText());
                }
                FlashId fuid_ = null;
                if ((jsender_ != null && jsender_.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode jfuid_;
                    if (jsender_ != null && jsender_.hasNonNull("fuid")) {
                        jfuid_ = jsender_.get("fuid");
                    } else {
                        jfuid_ = helper.getHeader("fuid");
                    }
                    fuid_ = new FlashId(jfuid_.asText());
                }
                PlatformId2 pid2_ = null;
                if ((jsender_ != null && jsender_.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode jpid2_;
                    if (jsender_ != null && jsender_.hasNonNull("pid2")) {
                        jpid2_ = jsender_.get("pid2");
                    } else {
                        jpid2_ = helper.getHeader("pid2");
                    }
                    pid2_ = new PlatformId2(jpid2_.asText());
                }
                // A UserId is constructed whenever a sender node or header exists, even if all six
                // parts came out null.
                sender_ = new UserId(uuid_, yuid_, pid_, did_, fuid_, pid2_);
            } else {
                // With no sender node or header, a typed value registered under sender is
                // preferred. expandMacro is the last resort and receives the enclosing source node
                // rather than a sender node.
                if (helper.hasType(UserId.class, "sender")) {
                    sender_ = helper.getType(UserId.class, "sender");
                } else {
                    sender_ = helper.expandMacro(UserId.class, jsource_);
                }
            }
            Application application_;
            if ((jsource_ != null && jsource_.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode japplication_;
                if (jsource_ != null && jsource_.hasNonNull("application")) {
                    japplication_ = jsource_.get("application");
                } else {
                    japplication_ = helper.getHeader("application");
                }
                String name_ = null;
                // The name falls back to a header called name, and type below falls back to one
                // called type. These bare keys are shared with every other place in the tree that
                // uses the same leaf name.
                if ((japplication_ != null && japplication_.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode jname_;
                    if (japplication_ != null && japplication_.hasNonNull("name")) {
                        jname_ = japplication_.get("name");
                    } else {
                        jname_ = helper.getHeader("name");
                    }
                    name_ = jname_.asText();
                }
                Version version_;
                if ((japplication_ != null && japplication_.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode jversion_;
                    if (japplication_ != null && japplication_.hasNonNull("version")) {
                        jversion_ = japplication_.get("version");
                    } else {
                        jversion_ = helper.getHeader("version");
                    }
                    // A missing version part defaults to 0, and asInt also gives 0 for text that
                    // is not a number. So an absent majorVersion and {"majorVersion":"x"} both
                    // yield 0, while {"majorVersion":"7"} yields 7.
                    int majorVersion_ = 0;
                    if ((jversion_ != null && jversion_.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode jmajorVersion_;
                        if (jversion_ != null && jversion_.hasNonNull("majorVersion")) {
                            jmajorVersion_ = jversion_.get("majorVersion");
                        } else {
                            jmajorVersion_ = helper.getHeader("majorVersion");
                        }
                        majorVersion_ = jmajorVersion_.asInt();
                    }
                    int minorVersion_ = 0;
                    if ((jversion_ != null && jversion_.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode jminorVersion_;
                        if (jversion_ != null && jversion_.hasNonNull("minorVersion")) {
                            jminorVersion_ = jversion_.get("minorVersion");
                        } else {
                            jminorVersion_ = helper.getHeader("minorVersion");
                        }
                        minorVersion_ = jminorVersion_.asInt();
                    }
                    int revision_ = 0;
                    if ((jversion_ != null && jversion_.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode jrevision_;
                        if (jversion_ != null && jversion_.hasNonNull("revision")) {
                            jrevision_ = jversion_.get("revision");
                        } else {
                            jrevision_ = helper.getHeader("revision");
                        }
                        revision_ = jrevision_.asInt();
                    }
                    int build_ = 0;
                    if ((jversion_ != null && jversion_.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode jbuild_;
                        if (jversion_ != null && jversion_.hasNonNull("build")) {
                            jbuild_ = jversion_.get("build");
                        } else {
                            jbuild_ = helper.getHeader("build");
                        }
                        build_ = jbuild_.asInt();
                    }
                    // versionTag follows the composite precedence: the nested node, then a header,
                    // then a typed value, then expandMacro with jversion_.
                    VersionTag versionTag_;
                    if ((jversion_ != null && jversion_.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode jversionTag_;
                        if (jversion_ != null && jversion_.hasNonNull("versionTag")) {
                            jversionTag_ = jversion_.get("versionTag");
                        } else {
                            jversionTag_ = helper.getHeader("versionTag");
                        }
                        // tagType_ stays null and tagIndex_ stays 0 when absent, so a versionTag
                        // node of {} becomes VersionTag(null, 0).
                        VersionMeta tagType_ = null;
                        if ((jversionTag_ != null && jversionTag_.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode jtagType_;
                            if (jversionTag_ != null && jversionTag_.hasNonNull("tagType")) {
                                jtagType_ = jversionTag_.get("tagType");
                            } else {
                                jtagType_ = helper.getHeader("tagType");
                            }
                            // Enum text is upper-cased before valueOf, so "beta" and "Beta" both
                            // map to the constant BETA when one exists. An unknown name throws
                            // IllegalArgumentException and aborts the whole event. upperCase uses
                            // the root locale.
                            tagType_ = VersionMeta.valueOf(jtagType_.asText().toUpperCase(java.util.Locale.ROOT));
                        }
                        int tagIndex_ = 0;
                        if ((jversionTag_ != null && jversionTag_.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode jtagIndex_;
                            if (jversionTag_ != null && jversionTag_.hasNonNull("tagIndex")) {
                                jtagIndex_ = jversionTag_.get("tagIndex");
                            } else {
                                jtagIndex_ = helper.getHeader("tagIndex");
                            }
                            tagIndex_ = jtagIndex_.asInt();
                        }
                        // A VersionTag is constructed whenever a versionTag node or header exists,
                        // even with tagType_ still null.
                        versionTag_ = new VersionTag(tagType_, tagIndex_);
                    } else {
                        // When versionTag is found in neither the JSON nor the headers, jversion_
                        // is handed to expandMacro, and it may be the header node chosen by the
                        // version fallback.
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            versionTag_ = helper.getType(VersionTag.class, "versionTag");
                        } else {
                            versionTag_ = helper.expandMacro(VersionTag.class, jversion_);
                        }
                    }
                    // The integers are passed in major, minor, revision, build order;
                    // {"majorVersion":2,"build":15} with a tag gives Version(2, 0, 0, 15, tag).
                    version_ = new Version(majorVersion_, minorVersion_, revision_, build_, versionTag_);
                } else {
                    // The typed value and the header use the name version, the same key the tags
                    // branch below uses, so both Version lookups can resolve to the same helper
                    // entry.
                    if (helper.hasType(Version.class, "version")) {
                        version_ = helper.getType(Version.class, "version");
                    } else {
                        version_ = helper.expandMacro(Version.class, japplication_);
                    }
                }
                ApplicationType type_ = null;
                if ((japplication_ != null && japplication_.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode jtype_;
                    if (japplication_ != null && japplication_.hasNonNull("type")) {
                        jtype_ = japplication_.get("type");
                    } else {
                        jtype_ = helper.getHeader("type");
                    }
                    // type uses the same upper-casing and valueOf as tagType, so an unrecognised
                    // string throws instead of leaving type_ null.
                    type_ = ApplicationType.valueOf(jtype_.asText().toUpperCase(java.util.Locale.ROOT));
                }
                // name_ and type_ may be null here. version_ holds either a Version built above or
                // whatever the helper returned for it.
                application_ = new Application(name_, version_, type_);
            } else {
                if (helper.hasType(Application.class, "application")) {
                    application_ = helper.getType(Application.class, "application");
                } else {
                    application_ = helper.expandMacro(Application.class, jsource_);
                }
            }
            // sender_ and application_ are resolved independently, so the sender can come from
            // JSON while the application comes from a header or a typed value.
            source_ = new ApplicationSource(sender_, application_);
        } else {
            // With no source node or header, a typed ApplicationSource is used if the helper has
            // one; otherwise expandMacro receives the whole root, which may be null.
            if (helper.hasType(ApplicationSource.class, "source")) {
                source_ = helper.getType(ApplicationSource.class, "source");
            } else {
                source_ = helper.expandMacro(ApplicationSource.class, root);
            }
        }
        // A null source can come only from getType or expandMacro, because the constructor path
        // never yields null. It is not forwarded, so the builder's source stays unset.
        if (source_ != null) {
            evb_.source(source_);
        }

        // timeContext uses the same composite precedence as source: root's child, then the
        // timeContext header, then a typed value, then expandMacro with root.
        TimeContext timeContext_;
        if ((root != null && root.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode jtimeContext_;
            if (root != null && root.hasNonNull("timeContext")) {
                jtimeContext_ = root.get("timeContext");
            } else {
                jtimeContext_ = helper.getHeader("timeContext");
            }
            Timestamp timestamp_ = null;
            if ((jtimeContext_ != null && jtimeContext_.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode jtimestamp_;
                if (jtimeContext_ != null && jtimeContext_.hasNonNull("timestamp")) {
                    jtimestamp_ = jtimeContext_.get("timestamp");
                } else {
                    jtimestamp_ = helper.getHeader("timestamp");
                }
                // The timestamp is read with asLong, so a numeric string such as "12345" parses to
                // 12345 and non-numeric text gives 0.
                timestamp_ = new Timestamp(jtimestamp_.asLong());
            }
            TimeZone tz_ = null;
            if ((jtimeContext_ != null && jtimeContext_.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode jtz_;
                if (jtimeContext_ != null && jtimeContext_.hasNonNull("tz")) {
                    jtz_ = jtimeContext_.get("tz");
                } else {
                    jtz_ = helper.getHeader("tz");
                }
                // tz is wrapped in TimeZone as raw text, with no parsing or validation here.
                tz_ = new TimeZone(jtz_.asText());
            }
            // Both parts are optional, so a timeContext of {} yields TimeContext(null, null)
            // rather than falling back to the helper.
            timeContext_ = new TimeContext(timestamp_, tz_);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext_ = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext_ = helper.expandMacro(TimeContext.class, root);
            }
        }
        if (timeContext_ != null) {
            evb_.timeContext(timeContext_);
        }

        // tags repeats the application's Version parsing on jtags_, and consults the same header
        // keys: version, majorVersion, minorVersion, revision, build, versionTag, tagType and
        // tagIndex.
        EventTagType tags_;
        if ((root != null && root.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode jtags_;
            if (root != null && root.hasNonNull("tags")) {
                jtags_ = root.get("tags");
            } else {
                jtags_ = helper.getHeader("tags");
            }
            Version version_;
            if ((jtags_ != null && jtags_.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode jversion_;
                if (jtags_ != null && jtags_.hasNonNull("version")) {
                    jversion_ = jtags_.get("version");
                } else {
                    jversion_ = helper.getHeader("version");
                }
                int majorVersion_ = 0;
                if ((jversion_ != null && jversion_.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode jmajorVersion_;
                    if (jversion_ != null && jversion_.hasNonNull("majorVersion")) {
                        jmajorVersion_ = jversion_.get("majorVersion");
                    } else {
                        jmajorVersion_ = helper.getHeader("majorVersion");
                    }
                    majorVersion_ = jmajorVersion_.asInt();
                }
                int minorVersion_ = 0;
                if ((jversion_ != null && jversion_.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode jminorVersion_;
                    if (jversion_ != null && jversion_.hasNonNull("minorVersion")) {
                        jminorVersion_ = jversion_.get("minorVersion");
                    } else {
                        jminorVersion_ = helper.getHeader("minorVersion");
                    }
                    minorVersion_ = jminorVersion_.asInt();
                }
                int revision_ = 0;
                if ((jversion_ != null && jversion_.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode jrevision_;
                    if (jversion_ != null && jversion_.hasNonNull("revision")) {
                        jrevision_ = jversion_.get("revision");
                    } else {
                        jrevision_ = helper.getHeader("revision");
                    }
                    revision_ = jrevision_.asInt();
                }
                int build_ = 0;
                if ((jversion_ != null && jversion_.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode jbuild_;
                    if (jversion_ != null && jversion_.hasNonNull("build")) {
                        jbuild_ = jversion_.get("build");
                    } else {
                        jbuild_ = helper.getHeader("build");
                    }
                    build_ = jbuild_.asInt();
                }
                VersionTag versionTag_;
                if ((jversion_ != null && jversion_.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode jversionTag_;
                    if (jversion_ != null && jversion_.hasNonNull("versionTag")) {
                        jversionTag_ = jversion_.get("versionTag");
                    } else {
                        jversionTag_ = helper.getHeader("versionTag");
                    }
                    VersionMeta tagType_ = null;
                    if ((jversionTag_ != null && jversionTag_.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode jtagType_;
                        if (jversionTag_ != null && jversionTag_.hasNonNull("tagType")) {
                            jtagType_ = jversionTag_.get("tagType");
                        } else {
                            jtagType_ = helper.getHeader("tagType");
                        }
                        tagType_ = VersionMeta.valueOf(jtagType_.asText().toUpperCase(java.util.Locale.ROOT));
                    }
                    int tagIndex_ = 0;
                    if ((jversionTag_ != null && jversionTag_.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode jtagIndex_;
                        if (jversionTag_ != null && jversionTag_.hasNonNull("tagIndex")) {
                            jtagIndex_ = jversionTag_.get("tagIndex");
                        } else {
                            jtagIndex_ = helper.getHeader("tagIndex");
                        }
                        tagIndex_ = jtagIndex_.asInt();
                    }
                    versionTag_ = new VersionTag(tagType_, tagIndex_);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        versionTag_ = helper.getType(VersionTag.class, "versionTag");
                    } else {
                        versionTag_ = helper.expandMacro(VersionTag.class, jversion_);
                    }
                }
                version_ = new Version(majorVersion_, minorVersion_, revision_, build_, versionTag_);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    version_ = helper.getType(Version.class, "version");
                } else {
                    // When tags lacks a version node and no version header or typed value exists,
                    // expandMacro receives the tags node as the parent.
                    version_ = helper.expandMacro(Version.class, jtags_);
                }
            }
            boolean deprecated_ = false;
            if ((jtags_ != null && jtags_.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode jdeprecated_;
                if (jtags_ != null && jtags_.hasNonNull("deprecated")) {
                    jdeprecated_ = jtags_.get("deprecated");
                } else {
                    jdeprecated_ = helper.getHeader("deprecated");
                }
                // asBoolean turns a boolean true or the text "true" into true, and an absent key
                // keeps false.
                deprecated_ = jdeprecated_.asBoolean();
            }
            EventPriority priority_ = null;
            if ((jtags_ != null && jtags_.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode jpriority_;
                if (jtags_ != null && jtags_.hasNonNull("priority")) {
                    jpriority_ = jtags_.get("priority");
                } else {
                    jpriority_ = helper.getHeader("priority");
                }
                // An absent priority leaves priority_ null rather than EventPriority(0); a present
                // value is wrapped as its asInt result, so "5" gives EventPriority(5).
                priority_ = new EventPriority(jpriority_.asInt());
            }
            // The tag object is built from version_, deprecated_ and priority_ in that constructor
            // order, and deprecated_ is always a concrete boolean.
            tags_ = new EventTagType(version_, deprecated_, priority_);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags_ = helper.getType(EventTagType.class, "tags");
            } else {
                tags_ = helper.expandMacro(EventTagType.class, root);
            }
        }
        if (tags_ != null) {
            evb_.tags(tags_);
        }

        // Zero serves as both the default and a sentinel. An absent value, an explicit 0 or
        // non-numeric text all skip the builder call below, while 42 or "42" sets 42.
        long sequenceNumber_ = 0L;
        if ((root != null && root.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode jsequenceNumber_;
            if (root != null && root.hasNonNull("sequenceNumber")) {
                jsequenceNumber_ = root.get("sequenceNumber");
            } else {
                jsequenceNumber_ = helper.getHeader("sequenceNumber");
            }
            sequenceNumber_ = jsequenceNumber_.asLong();
        }
        if (sequenceNumber_ != 0L) {
            evb_.sequenceNumber(sequenceNumber_);
        }

        ScopeType scope_ = null;
        if ((root != null && root.hasNonNull("scope")) || helper.hasHeader("scope")) {
            JsonNode jscope_;
            if (root != null && root.hasNonNull("scope")) {
                jscope_ = root.get("scope");
            } else {
                jscope_ = helper.getHeader("scope");
            }
            // scope is upper-cased and then matched with valueOf, so an unknown value throws
            // IllegalArgumentException and no event is built.
            scope_ = ScopeType.valueOf(jscope_.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (scope_ != null) {
            evb_.scope(scope_);
        }

        WidgetSize size_ = null;
        if ((root != null && root.hasNonNull("size")) || helper.hasHeader("size")) {
            JsonNode jsize_;
            if (root != null && root.hasNonNull("size")) {
                jsize_ = root.get("size");
            } else {
                jsize_ = helper.getHeader("size");
            }
            // size follows the same rule, so "x" and "X" resolve to the same constant X when one
            // exists, and an unknown name throws.
            size_ = WidgetSize.valueOf(jsize_.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (size_ != null) {
            evb_.size(size_);
        }

        boolean automatically_ = false;
        if ((root != null && root.hasNonNull("automatically")) || helper.hasHeader("automatically")) {
            JsonNode jautomatically_;
            if (root != null && root.hasNonNull("automatically")) {
                jautomatically_ = root.get("automatically");
            } else {
                jautomatically_ = helper.getHeader("automatically");
            }
            automatically_ = jautomatically_.asBoolean();
        }
        // Only true is forwarded; false, an absent key or any value that asBoolean reads as false
        // leaves the builder's automatically field unset.
        if (automatically_) {
            evb_.automatically(automatically_);
        }

        // Fields that were never set take whatever defaults DataRefreshWidgetEvent$Builder has,
        // and any checks on required fields happen in build().
        return evb_.build();
    }


}
