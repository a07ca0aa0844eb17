/*
 * Builds a GPS satellite info event from a Jackson tree by filling a fresh builder one field at a
 * time, in a fixed order: source, time context, tags, sequence number, azimuth, elevation,
 * signal-to-noise ratio, pseudo-random number and the used-in-fix flag. Nested objects are
 * assembled bottom-up through lambdas that are invoked on the spot, so each constructor argument
 * is computed inline from the enclosing child node. The ParsingHelper is the only state shared by
 * every lookup. Its headers are keyed by the bare field name, so one header such as uuid serves at
 * whatever depth that name appears.
 */
package ru.yandex.se.log.json2.deser;

import java.util.function.BooleanSupplier;
import java.util.function.IntSupplier;
import java.util.function.Supplier;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.GPSSatelliteInfo$Builder;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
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
 * Has no fields. All state lives in the builder created per call and in the ParsingHelper
 * argument.
 */
public class GPSSatelliteInfoJsonDeser2 {
    // Each field is taken from the node, else from the helper's headers, else from a registered type or a macro.
    public static BaseEvent parseGPSSatelliteInfo(JsonNode node, ParsingHelper context) {
        // Setters are called only for values that were found and differ from the type's default.
        // Anything skipped is left to whatever the builder does for unset fields.
        GPSSatelliteInfo$Builder builder = new GPSSatelliteInfo$Builder();

        {
            final SysSource val;
            // Operator precedence makes this read as (node exists and has a non-null source) or (a
            // source header exists). A JSON null under source counts as absent, so for node
            // {"source":null} plus a source header, the header is used.
            if (node != null && node.hasNonNull("source") || context.hasHeader("source")) {
                // The node's own value wins when both exist. The test is repeated because the
                // header may be the only reason the branch was entered, including when node itself
                // is null.
                final JsonNode child = node != null && node.hasNonNull("source") ? node.get("source") : context.getHeader("source");
                // The lambda is called at once with get(), so that choosing the UserId can be
                // written as an expression inside the SysSource constructor call. That is why the
                // captured child must be final.
                val = new SysSource(((Supplier<UserId>) () -> {
                    final UserId val_;
                    // The header fallback uses the bare key sender, not a path, so a sender header
                    // is picked up even when source came from the node.
                    if (child != null && child.hasNonNull("sender") || context.hasHeader("sender")) {
                        final JsonNode child_ = child != null && child.hasNonNull("sender") ? child.get("sender") : context.getHeader("sender");
                        val_ = new UserId(((Supplier<UniversalUserId>) () -> {
                            final UniversalUserId val__;
                            // Each identifier below follows the same rule: the sender's own field,
                            // else the same-named header, else null. A missing id does not stop
                            // the UserId from being built; null is simply passed in that position.
                            if (child_ != null && child_.hasNonNull("uuid") || context.hasHeader("uuid")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("uuid") ? child_.get("uuid") : context.getHeader("uuid"));
                                // asText turns a numeric node into its decimal text, so 123
                                // becomes "123" and numeric ids are accepted as well as strings.
                                val__ = new UniversalUserId(child__.asText());
                            } else {
                                val__ = null;
                            }
                            return val__;
                        }).get(), ((Supplier<YandexUserId>) () -> {
                            final YandexUserId val__;
                            if (child_ != null && child_.hasNonNull("yuid") || context.hasHeader("yuid")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("yuid") ? child_.get("yuid") : context.getHeader("yuid"));
                                val__ = new YandexUserId(child__.asText());
                            } else {
                                val__ = null;
                            }
                            return val__;
                        }).get(), ((Supplier<PlatformId>) () -> {
                            final PlatformId val__;
                            if (child_ != null && child_.hasNonNull("pid") || context.hasHeader("pid")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("pid") ? child_.get("pid") : context.getHeader("pid"));
                                val__ = new PlatformId(child__.asText());
                            } else {
                                val__ = null;
                            }
                            return val__;
                        }).get(), ((Supplier<DeviceId>) () -> {
                            final DeviceId val__;
                            if (child_ != null && child_.hasNonNull("did") || context.hasHeader("did")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("did") ? child_.get("did") : context.getHeader("did"));
                                val__ = new DeviceId(child__.asText());
                            } else {
                                val__ = null;
                            }
                            return val__;
                        }).get(), ((Supplier<FlashId>) () -> {
                            final FlashId val__;
                            if (child_ != null && child_.hasNonNull("fuid") || context.hasHeader("fuid")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("fuid") ? child_.get("fuid") : context.getHeader("fuid"));
                                val__ = new FlashId(child__.asText());
                            } else {
                                val__ = null;
                            }
                            return val__;
                        }).get(), ((Supplier<PlatformId2>) () -> {
                            final PlatformId2 val__;
                            if (child_ != null && child_.hasNonNull("pid2") || context.hasHeader("pid2")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("pid2") ? child_.get("pid2") : context.getHeader("pid2"));
                                val__ = new PlatformId2(child__.asText());
                            } else {
                                val__ = null;
                            }
                            return val__;
                        }).get());
                    } else {
                        // With no sender in the source or the headers, a UserId registered in the
                        // helper under sender is used. Only if none is registered is a macro
                        // expanded, and the macro receives the enclosing source node, not a sender
                        // node.
                        if (context.hasType(UserId.class, "sender")) {
                            val_ = context.getType(UserId.class, "sender");
                        } else {
                            val_ = context.expandMacro(UserId.class, child);
                        }
                    }
                    return val_;
                }).get());
            } else {
                // Same fallback one level up: a SysSource registered under source, else a macro
                // expanded from the whole event node, which is null when the caller passed no
                // node.
                if (context.hasType(SysSource.class, "source")) {
                    val = context.getType(SysSource.class, "source");
                } else {
                    val = context.expandMacro(SysSource.class, node);
                }
            }
            // A null from the type lookup or the macro leaves source unset on the builder rather
            // than passing null to it.
            if (val != null) {
                builder.source(val);
            }
        }
        {
            final TimeContext val;
            if (node != null && node.hasNonNull("timeContext") || context.hasHeader("timeContext")) {
                final JsonNode child = node != null && node.hasNonNull("timeContext") ? node.get("timeContext") : context.getHeader("timeContext");
                val = new TimeContext(((Supplier<Timestamp>) () -> {
                    final Timestamp val_;
                    // Read with asLong, so text such as "1500" becomes 1500. A value Jackson
                    // cannot read as a number yields its default of 0 rather than an error.
                    if (child != null && child.hasNonNull("timestamp") || context.hasHeader("timestamp")) {
                        final JsonNode child_ = (child != null && child.hasNonNull("timestamp") ? child.get("timestamp") : context.getHeader("timestamp"));
                        val_ = new Timestamp(child_.asLong());
                    } else {
                        val_ = null;
                    }
                    return val_;
                }).get(), ((Supplier<TimeZone>) () -> {
                    final TimeZone val_;
                    if (child != null && child.hasNonNull("tz") || context.hasHeader("tz")) {
                        final JsonNode child_ = (child != null && child.hasNonNull("tz") ? child.get("tz") : context.getHeader("tz"));
                        val_ = new TimeZone(child_.asText());
                    } else {
                        val_ = null;
                    }
                    return val_;
                }).get());
            } else {
                // No time context in the node or the headers: a registered TimeContext is used,
                // else a macro expanded from the event node.
                if (context.hasType(TimeContext.class, "timeContext")) {
                    val = context.getType(TimeContext.class, "timeContext");
                } else {
                    val = context.expandMacro(TimeContext.class, node);
                }
            }
            if (val != null) {
                builder.timeContext(val);
            }
        }
        {
            final EventTagType val;
            if (node != null && node.hasNonNull("tags") || context.hasHeader("tags")) {
                final JsonNode child = node != null && node.hasNonNull("tags") ? node.get("tags") : context.getHeader("tags");
                val = new EventTagType(((Supplier<Version>) () -> {
                    final Version val_;
                    if (child != null && child.hasNonNull("version") || context.hasHeader("version")) {
                        final JsonNode child_ = child != null && child.hasNonNull("version") ? child.get("version") : context.getHeader("version");
                        // Version components are primitives. An absent one becomes 0 and is still
                        // passed to the constructor, so {"majorVersion":2} gives the numbers 2, 0,
                        // 0, 0 together with whatever versionTag resolves to.
                        val_ = new Version(((IntSupplier) () -> {
                            final int val__;
                            if (child_ != null && child_.hasNonNull("majorVersion") || context.hasHeader("majorVersion")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("majorVersion") ? child_.get("majorVersion") : context.getHeader("majorVersion"));
                                val__ = child__.asInt();
                            } else {
                                val__ = 0;
                            }
                            return val__;
                        }).getAsInt(), ((IntSupplier) () -> {
                            final int val__;
                            if (child_ != null && child_.hasNonNull("minorVersion") || context.hasHeader("minorVersion")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("minorVersion") ? child_.get("minorVersion") : context.getHeader("minorVersion"));
                                val__ = child__.asInt();
                            } else {
                                val__ = 0;
                            }
                            return val__;
                        }).getAsInt(), ((IntSupplier) () -> {
                            final int val__;
                            if (child_ != null && child_.hasNonNull("revision") || context.hasHeader("revision")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("revision") ? child_.get("revision") : context.getHeader("revision"));
                                val__ = child__.asInt();
                            } else {
                                val__ = 0;
                            }
                            return val__;
                        }).getAsInt(), ((IntSupplier) () -> {
                            final int val__;
                            if (child_ != null && child_.hasNonNull("build") || context.hasHeader("build")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("build") ? child_.get("build") : context.getHeader("build"));
                                val__ = child__.asInt();
                            } else {
                                val__ = 0;
                            }
                            return val__;
                        }).getAsInt(), ((Supplier<VersionTag>) () -> {
                            final VersionTag val__;
                            if (child_ != null && child_.hasNonNull("versionTag") || context.hasHeader("versionTag")) {
                                final JsonNode child__ = child_ != null && child_.hasNonNull("versionTag") ? child_.get("versionTag") : context.getHeader("versionTag");
                                val__ = new VersionTag(((Supplier<VersionMeta>) () -> {
                                    final VersionMeta val___;
                                    if (child__ != null && child__.hasNonNull("tagType") || context.hasHeader("tagType")) {
                                        final JsonNode child___ = (child__ != null && child__.hasNonNull("tagType") ? child__.get("tagType") : context.getHeader("tagType"));
                                        // The text is upper-cased with Locale.ROOT before valueOf,
                                        // so "abc" is looked up as "ABC" whatever the JVM's
                                        // default locale. Under a Turkish locale, for example, "i"
                                        // would otherwise upper-case to a dotted capital letter.
                                        val___ = VersionMeta.valueOf(child___.asText().toUpperCase(java.util.Locale.ROOT));
                                    } else {
                                        val___ = null;
                                    }
                                    return val___;
                                }).get(), ((IntSupplier) () -> {
                                    final int val___;
                                    // tagIndex defaults to 0 and that 0 is passed on, so an absent
                                    // index and an explicit 0 build the same VersionTag.
                                    if (child__ != null && child__.hasNonNull("tagIndex") || context.hasHeader("tagIndex")) {
                                        final JsonNode child___ = (child__ != null && child__.hasNonNull("tagIndex") ? child__.get("tagIndex") : context.getHeader("tagIndex"));
                                        val___ = child___.asInt();
                                    } else {
                                        val___ = 0;
                                    }
                                    return val___;
                                }).getAsInt());
                            } else {
                                if (context.hasType(VersionTag.class, "versionTag")) {
                                    val__ = context.getType(VersionTag.class, "versionTag");
                                } else {
                                    val__ = context.expandMacro(VersionTag.class, child_);
                                }
                            }
                            return val__;
                        }).get());
                    } else {
                        if (context.hasType(Version.class, "version")) {
                            val_ = context.getType(Version.class, "version");
                        } else {
                            val_ = context.expandMacro(Version.class, child);
                        }
                    }
                    return val_;
                }).get(), ((BooleanSupplier) () -> {
                    final boolean val_;
                    if (child != null && child.hasNonNull("deprecated") || context.hasHeader("deprecated")) {
                        final JsonNode child_ = (child != null && child.hasNonNull("deprecated") ? child.get("deprecated") : context.getHeader("deprecated"));
                        val_ = child_.asBoolean();
                    } else {
                        val_ = false;
                    }
                    return val_;
                }).getAsBoolean(), ((Supplier<EventPriority>) () -> {
                    final EventPriority val_;
                    if (child != null && child.hasNonNull("priority") || context.hasHeader("priority")) {
                        final JsonNode child_ = (child != null && child.hasNonNull("priority") ? child.get("priority") : context.getHeader("priority"));
                        // Unlike the Version numbers, priority is passed as null when absent
                        // rather than as a 0 priority.
                        val_ = new EventPriority(child_.asInt());
                    } else {
                        val_ = null;
                    }
                    return val_;
                }).get());
            } else {
                if (context.hasType(EventTagType.class, "tags")) {
                    val = context.getType(EventTagType.class, "tags");
                } else {
                    // With no tags anywhere, a registered EventTagType is used, else a macro
                    // expanded from the whole event node.
                    val = context.expandMacro(EventTagType.class, node);
                }
            }
            if (val != null) {
                builder.tags(val);
            }
        }
        {
            final long val;
            // Scalar fields skip the registered-type and macro steps. Absent means the primitive
            // default, here 0L.
            if (node != null && node.hasNonNull("sequenceNumber") || context.hasHeader("sequenceNumber")) {
                final JsonNode child = (node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : context.getHeader("sequenceNumber"));
                val = child.asLong();
            } else {
                val = 0L;
            }
            // Zero means unset here, so a sequenceNumber of 0 in the JSON never reaches the
            // builder and cannot be told apart from a missing field.
            if (val != 0L) {
                builder.sequenceNumber(val);
            }
        }
        {
            final double val;
            if (node != null && node.hasNonNull("azimuth") || context.hasHeader("azimuth")) {
                final JsonNode child = (node != null && node.hasNonNull("azimuth") ? node.get("azimuth") : context.getHeader("azimuth"));
                // asDouble also accepts numeric text, so "12.5" gives 12.5.
                val = child.asDouble();
            } else {
                val = 0.0;
            }
            // An azimuth of exactly 0.0 is dropped just like an absent one. -0.0 compares equal to
            // 0.0 and is dropped as well.
            if (val != 0.0) {
                builder.azimuth(val);
            }
        }
        {
            final double val;
            if (node != null && node.hasNonNull("elevation") || context.hasHeader("elevation")) {
                final JsonNode child = (node != null && node.hasNonNull("elevation") ? node.get("elevation") : context.getHeader("elevation"));
                val = child.asDouble();
            } else {
                val = 0.0;
            }
            // Same zero rule as azimuth: an elevation of 0.0 is treated as not given.
            if (val != 0.0) {
                builder.elevation(val);
            }
        }
        {
            final double val;
            if (node != null && node.hasNonNull("signalToNoiseRatio") || context.hasHeader("signalToNoiseRatio")) {
                final JsonNode child = (node != null && node.hasNonNull("signalToNoiseRatio") ? node.get("signalToNoiseRatio") : context.getHeader("signalToNoiseRatio"));
                val = child.asDouble();
            } else {
                val = 0.0;
            }
            // Only values unequal to 0.0 are forwarded. NaN compares unequal to 0.0, so a NaN read
            // here would reach the builder.
            if (val != 0.0) {
                builder.signalToNoiseRatio(val);
            }
        }
        {
            final int val;
            if (node != null && node.hasNonNull("pseudoRandomNumber") || context.hasHeader("pseudoRandomNumber")) {
                final JsonNode child = (node != null && node.hasNonNull("pseudoRandomNumber") ? node.get("pseudoRandomNumber") : context.getHeader("pseudoRandomNumber"));
                // asInt truncates a fractional number, so 7.9 gives 7, and 0.4 gives 0, which is
                // then skipped.
                val = child.asInt();
            } else {
                val = 0;
            }
            if (val != 0) {
                builder.pseudoRandomNumber(val);
            }
        }
        {
            final boolean val;
            if (node != null && node.hasNonNull("wasUsedInGPSFix") || context.hasHeader("wasUsedInGPSFix")) {
                final JsonNode child = (node != null && node.hasNonNull("wasUsedInGPSFix") ? node.get("wasUsedInGPSFix") : context.getHeader("wasUsedInGPSFix"));
                val = child.asBoolean();
            } else {
                val = false;
            }
            // Only true is forwarded, so false and absent look the same to the builder.
            if (val) {
                builder.wasUsedInGPSFix(val);
            }
        }
        // Reached even if nothing was set, so an empty node with no headers yields an event
        // carrying only the builder's defaults, unless build() itself rejects that.
        return builder.build();
    }
}
