/*
 * Turns a JSON object, which may be null, into a battery power status change event by resolving
 * the source, timeContext, tags, sequenceNumber and status values and handing each to the event
 * builder. Each value is looked up first in the node and then among the helper's headers under the
 * same bare key, so a header fills any field the node lacks or holds as JSON null. If a composite
 * value is found in neither place, the helper supplies a registered object of that type by field
 * name or, failing that, expands a macro against the enclosing node. Nested records are built
 * bottom-up from their leaf fields before the outer constructor runs. Builder setters are called
 * only for non-null values, and for sequenceNumber only when it is non-zero.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BatteryPowerStatusChangedEvent;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.BatteryPowerStatusType;
import ru.yandex.se.log.BatterySource;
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
 * The class has no fields, so the single static method works only from its two arguments and
 * carries nothing from one call to the next.
 */
public class BatteryPowerStatusChangedEventJsonDeser2 {

    /**
     * The result is typed as BaseEvent but is always the BatteryPowerStatusChangedEvent produced
     * by the local builder. node may be null: every node check is guarded, so all values then come
     * from headers, registered types or macro expansion. helper is dereferenced whenever a key is
     * missing from the node it is looked up in.
     */
    public static BaseEvent parseBatteryPowerStatusChangedEvent(JsonNode node, ParsingHelper helper) {
        // Each of these ends up null when nothing supplies it, except sequenceNumber, which ends
        // up 0. That value is what later decides whether the matching builder setter is skipped.
        BatterySource source;
        TimeContext timeContext;
        EventTagType tags;
        long sequenceNumber;
        BatteryPowerStatusType status;

        BatteryPowerStatusChangedEvent.Builder batteryPowerStatusChangedEventBuilder = new BatteryPowerStatusChangedEvent.Builder();

        // hasNonNull treats a key mapped to JSON null as absent, so {"source": null} falls through
        // to a header named source. When both the node and a header hold the key, only the node's
        // value is read.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("source")) {
                valueNode = node.get("source");
            } else {
                valueNode = helper.getHeader("source");
            }

            // The header lookups nested under source use bare keys such as sender or uuid, not
            // paths. A header named uuid therefore fills the sender's uuid whenever the sender
            // node lacks that key.
            UserId sender;
            {
                JsonNode valueNode0;
                if ((valueNode != null && valueNode.hasNonNull("sender")) || helper.hasHeader("sender")) {
                    if (valueNode != null && valueNode.hasNonNull("sender")) {
                        valueNode0 = valueNode.get("sender");
                    } else {
                        valueNode0 = helper.getHeader("sender");
                    }

                    UniversalUserId uuid;
                    YandexUserId yuid;
                    PlatformId pid;
                    DeviceId did;
                    FlashId fuid;
                    PlatformId2 pid2;
                    {
                        // Each of the six ids follows the same steps: take the node's value or the
                        // header's value, wrap its asText() in the id type, or leave it null when
                        // neither source has the key.
                        if ((valueNode0 != null && valueNode0.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("uuid")) {
                                fieldValue0 = valueNode0.get("uuid");
                            } else {
                                fieldValue0 = helper.getHeader("uuid");
                            }

                            uuid = new UniversalUserId(fieldValue0.asText());
                        } else {
                            uuid = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("yuid")) {
                                fieldValue0 = valueNode0.get("yuid");
                            } else {
                                fieldValue0 = helper.getHeader("yuid");
                            }

                            yuid = new YandexUserId(fieldValue0.asText());
                        } else {
                            yuid = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("pid")) || helper.hasHeader("pid")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("pid")) {
                                fieldValue0 = valueNode0.get("pid");
                            } else {
                                fieldValue0 = helper.getHeader("pid");
                            }

                            pid = new PlatformId(fieldValue0.asText());
                        } else {
                            pid = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("did")) || helper.hasHeader("did")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("did")) {
                                fieldValue0 = valueNode0.get("did");
                            } else {
                                fieldValue0 = helper.getHeader("did");
                            }

                            did = new DeviceId(fieldValue0.asText());
                        } else {
                            did = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("fuid")) {
                                fieldValue0 = valueNode0.get("fuid");
                            } else {
                                fieldValue0 = helper.getHeader("fuid");
                            }

                            fuid = new FlashId(fieldValue0.asText());
                        } else {
                            fuid = null;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("pid2")) {
                                fieldValue0 = valueNode0.get("pid2");
                            } else {
                                fieldValue0 = helper.getHeader("pid2");
                            }

                            pid2 = new PlatformId2(fieldValue0.asText());
                        } else {
                            pid2 = null;
                        }
                    }
                    // A sender node that exists but contains none of the id keys still yields a
                    // UserId holding six nulls. The helper's type or macro fallback applies only
                    // when the sender key itself is missing.
                    sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                } else {
                    // The macro is expanded against the source node rather than a sender node,
                    // because on this branch there is no sender node to pass. A registered UserId
                    // under the name sender takes precedence over the macro.
                    if (helper.hasType(UserId.class, "sender")) {
                        sender = helper.getType(UserId.class, "sender");
                    } else {
                        sender = helper.expandMacro(UserId.class, valueNode);
                    }
                }
            }

            source = new BatterySource(sender);
        } else {
            // At the top level the macro receives the whole event node, which may be null.
            if (helper.hasType(BatterySource.class, "source")) {
                source = helper.getType(BatterySource.class, "source");
            } else {
                source = helper.expandMacro(BatterySource.class, node);
            }
        }

        // A null from the type or macro path leaves the builder's source unset instead of passing
        // null to it.
        if (source != null) {
            batteryPowerStatusChangedEventBuilder.source(source);
        }

        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("timeContext")) {
                valueNode = node.get("timeContext");
            } else {
                valueNode = helper.getHeader("timeContext");
            }

            Timestamp timestamp;
            TimeZone tz;
            {
                if ((valueNode != null && valueNode.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                    JsonNode fieldValue;
                    if (valueNode != null && valueNode.hasNonNull("timestamp")) {
                        fieldValue = valueNode.get("timestamp");
                    } else {
                        fieldValue = helper.getHeader("timestamp");
                    }

                    // Jackson's asLong reads numbers and numeric text alike, so 1700 and "1700"
                    // both give 1700L. Text that does not parse gives 0, which is still wrapped in
                    // a Timestamp, because only a missing key leaves timestamp null.
                    timestamp = new Timestamp(fieldValue.asLong());
                } else {
                    timestamp = null;
                }
            }
            {
                if ((valueNode != null && valueNode.hasNonNull("tz")) || helper.hasHeader("tz")) {
                    JsonNode fieldValue;
                    if (valueNode != null && valueNode.hasNonNull("tz")) {
                        fieldValue = valueNode.get("tz");
                    } else {
                        fieldValue = helper.getHeader("tz");
                    }

                    tz = new TimeZone(fieldValue.asText());
                } else {
                    tz = null;
                }
            }
            // A timeContext node holding neither key still produces a TimeContext with two nulls
            // rather than going to the type or macro fallback.
            timeContext = new TimeContext(timestamp, tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                timeContext = helper.getType(TimeContext.class, "timeContext");
            } else {
                timeContext = helper.expandMacro(TimeContext.class, node);
            }
        }

        if (timeContext != null) {
            batteryPowerStatusChangedEventBuilder.timeContext(timeContext);
        }

        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("tags")) {
                valueNode = node.get("tags");
            } else {
                valueNode = helper.getHeader("tags");
            }

            Version version;
            {
                JsonNode valueNode0;
                if ((valueNode != null && valueNode.hasNonNull("version")) || helper.hasHeader("version")) {
                    if (valueNode != null && valueNode.hasNonNull("version")) {
                        valueNode0 = valueNode.get("version");
                    } else {
                        valueNode0 = helper.getHeader("version");
                    }

                    int majorVersion;
                    int minorVersion;
                    int revision;
                    int build;
                    VersionTag versionTag;
                    {
                        // The four version numbers are ints that default to 0 when absent. For
                        // example, {"majorVersion": 2, "build": 15} gives majorVersion 2,
                        // minorVersion 0, revision 0 and build 15, passed in that order to
                        // Version.
                        if ((valueNode0 != null && valueNode0.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("majorVersion")) {
                                fieldValue0 = valueNode0.get("majorVersion");
                            } else {
                                fieldValue0 = helper.getHeader("majorVersion");
                            }

                            majorVersion = fieldValue0.asInt();
                        } else {
                            majorVersion = 0;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("minorVersion")) {
                                fieldValue0 = valueNode0.get("minorVersion");
                            } else {
                                fieldValue0 = helper.getHeader("minorVersion");
                            }

                            minorVersion = fieldValue0.asInt();
                        } else {
                            minorVersion = 0;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("revision")) || helper.hasHeader("revision")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("revision")) {
                                fieldValue0 = valueNode0.get("revision");
                            } else {
                                fieldValue0 = helper.getHeader("revision");
                            }

                            revision = fieldValue0.asInt();
                        } else {
                            revision = 0;
                        }
                    }
                    {
                        if ((valueNode0 != null && valueNode0.hasNonNull("build")) || helper.hasHeader("build")) {
                            JsonNode fieldValue0;
                            if (valueNode0 != null && valueNode0.hasNonNull("build")) {
                                fieldValue0 = valueNode0.get("build");
                            } else {
                                fieldValue0 = helper.getHeader("build");
                            }

                            build = fieldValue0.asInt();
                        } else {
                            build = 0;
                        }
                    }
                    {
                        JsonNode valueNode2;
                        if ((valueNode0 != null && valueNode0.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                            if (valueNode0 != null && valueNode0.hasNonNull("versionTag")) {
                                valueNode2 = valueNode0.get("versionTag");
                            } else {
                                valueNode2 = helper.getHeader("versionTag");
                            }

                            VersionMeta tagType;
                            int tagIndex;
                            {
                                if ((valueNode2 != null && valueNode2.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                                    JsonNode fieldValue1;
                                    if (valueNode2 != null && valueNode2.hasNonNull("tagType")) {
                                        fieldValue1 = valueNode2.get("tagType");
                                    } else {
                                        fieldValue1 = helper.getHeader("tagType");
                                    }

                                    // The text is upper-cased with Locale.ROOT so the lookup
                                    // ignores case and does not depend on the JVM's default
                                    // locale. Text that matches no VersionMeta constant makes
                                    // valueOf throw IllegalArgumentException, and the exception
                                    // leaves this method.
                                    tagType = VersionMeta.valueOf(fieldValue1.asText().toUpperCase(java.util.Locale.ROOT));
                                } else {
                                    tagType = null;
                                }
                            }
                            {
                                if ((valueNode2 != null && valueNode2.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                                    JsonNode fieldValue1;
                                    if (valueNode2 != null && valueNode2.hasNonNull("tagIndex")) {
                                        fieldValue1 = valueNode2.get("tagIndex");
                                    } else {
                                        fieldValue1 = helper.getHeader("tagIndex");
                                    }

                                    tagIndex = fieldValue1.asInt();
                                } else {
                                    tagIndex = 0;
                                }
                            }
                            versionTag = new VersionTag(tagType, tagIndex);
                        } else {
                            // When the version node has no versionTag, the macro is expanded
                            // against that version node.
                            if (helper.hasType(VersionTag.class, "versionTag")) {
                                versionTag = helper.getType(VersionTag.class, "versionTag");
                            } else {
                                versionTag = helper.expandMacro(VersionTag.class, valueNode0);
                            }
                        }
                    }
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    if (helper.hasType(Version.class, "version")) {
                        version = helper.getType(Version.class, "version");
                    } else {
                        // When tags has no version, the type or macro fallback is used, with the
                        // tags node as the enclosing node.
                        version = helper.expandMacro(Version.class, valueNode);
                    }
                }
            }
            boolean deprecated;
            {
                if ((valueNode != null && valueNode.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                    JsonNode fieldValue;
                    if (valueNode != null && valueNode.hasNonNull("deprecated")) {
                        fieldValue = valueNode.get("deprecated");
                    } else {
                        fieldValue = helper.getHeader("deprecated");
                    }

                    // A missing key and an explicit false both give false, so the resulting
                    // EventTagType cannot tell them apart.
                    deprecated = fieldValue.asBoolean();
                } else {
                    deprecated = false;
                }
            }
            EventPriority priority;
            {
                if ((valueNode != null && valueNode.hasNonNull("priority")) || helper.hasHeader("priority")) {
                    JsonNode fieldValue;
                    if (valueNode != null && valueNode.hasNonNull("priority")) {
                        fieldValue = valueNode.get("priority");
                    } else {
                        fieldValue = helper.getHeader("priority");
                    }

                    // asInt yields 0 for text that does not parse, and that 0 is still wrapped. A
                    // null priority means only that neither the tags node nor a header had the
                    // key.
                    priority = new EventPriority(fieldValue.asInt());
                } else {
                    priority = null;
                }
            }
            tags = new EventTagType(version, deprecated, priority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                tags = helper.getType(EventTagType.class, "tags");
            } else {
                tags = helper.expandMacro(EventTagType.class, node);
            }
        }

        if (tags != null) {
            batteryPowerStatusChangedEventBuilder.tags(tags);
        }

        // The same rule applies here: the node's value wins over the header's. With 5 in the node
        // and 7 in a header, 5 is used; with only the header, 7 is used.
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("sequenceNumber")) {
                valueNode = node.get("sequenceNumber");
            } else {
                valueNode = helper.getHeader("sequenceNumber");
            }

            sequenceNumber = valueNode.asLong();
        } else {
            sequenceNumber = 0;
        }

        // 0 doubles as the marker for absent, so an explicit "sequenceNumber": 0 is never passed
        // to the builder, the same as a missing key.
        if (sequenceNumber != 0) {
            batteryPowerStatusChangedEventBuilder.sequenceNumber(sequenceNumber);
        }

        if ((node != null && node.hasNonNull("status")) || helper.hasHeader("status")) {
            JsonNode valueNode;
            if (node != null && node.hasNonNull("status")) {
                valueNode = node.get("status");
            } else {
                valueNode = helper.getHeader("status");
            }

            // Lower- or mixed-case status text is accepted because it is upper-cased first.
            // Unknown text throws IllegalArgumentException rather than leaving status null.
            status = BatteryPowerStatusType.valueOf(valueNode.asText().toUpperCase(java.util.Locale.ROOT));
        } else {
            status = null;
        }

        if (status != null) {
            batteryPowerStatusChangedEventBuilder.status(status);
        }

        BaseEvent result;
        // build() runs whether or not any setter was called, so whatever the builder does with
        // unset fields decides the outcome for a sparse node.
        result = batteryPowerStatusChangedEventBuilder.build();
        return result;
    }

}
