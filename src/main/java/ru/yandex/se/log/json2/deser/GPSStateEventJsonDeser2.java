/*
 * Builds a GPS state event from a Jackson tree by filling a builder in a fixed order: source, time
 * context, tags, sequence number and an integer state. Each composite value is built bottom-up by
 * immediately invoked lambdas that read from the parent's child node. Missing leaves fall back to
 * a header of the same bare name, then to null, 0 or false. Missing composites fall back to a type
 * registered in the ParsingHelper, then to a macro it expands. The helper is the only state shared
 * across these lookups; primitives are forwarded only when they differ from their default.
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
import ru.yandex.se.log.GPSStateEvent$Builder;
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
 * Holds no state of its own. Each call creates its own builder, and the ParsingHelper argument
 * supplies headers, registered types and macros.
 */
public class GPSStateEventJsonDeser2 {
    // Each field is taken from the node, else from the helper's headers, else from a registered type or a macro.
    public static BaseEvent parseGPSStateEvent(JsonNode node, ParsingHelper context) {
        // One builder per call, discarded after build(), so no values carry over between events.
        GPSStateEvent$Builder builder = new GPSStateEvent$Builder();

        {
            final SysSource val;
            // && binds tighter than ||, so a source header alone is enough to enter this branch,
            // even when node is null or its source is JSON null.
            if (node != null && node.hasNonNull("source") || context.hasHeader("source")) {
                // When both the node field and the header exist, the node's value is taken.
                final JsonNode child = node != null && node.hasNonNull("source") ? node.get("source") : context.getHeader("source");
                // The lambda exists only so the UserId choice can sit inside the SysSource
                // constructor call. It runs once, right here, and needs a final child to capture.
                val = new SysSource(((Supplier<UserId>) () -> {
                    final UserId val_;
                    // Headers are looked up by the plain name sender, so one header fills this
                    // level regardless of where source came from.
                    if (child != null && child.hasNonNull("sender") || context.hasHeader("sender")) {
                        final JsonNode child_ = child != null && child.hasNonNull("sender") ? child.get("sender") : context.getHeader("sender");
                        val_ = new UserId(((Supplier<UniversalUserId>) () -> {
                            final UniversalUserId val__;
                            // Every id below resolves the same way: the sender's own field, else
                            // the same-named header, else null passed to UserId in that position.
                            if (child_ != null && child_.hasNonNull("uuid") || context.hasHeader("uuid")) {
                                final JsonNode child__ = (child_ != null && child_.hasNonNull("uuid") ? child_.get("uuid") : context.getHeader("uuid"));
                                // asText gives the textual form of whatever node is found, so a
                                // numeric 42 becomes "42".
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
                        // A UserId registered under sender takes priority over a macro. The macro
                        // is expanded from the source node, since no sender node exists at this
                        // point.
                        if (context.hasType(UserId.class, "sender")) {
                            val_ = context.getType(UserId.class, "sender");
                        } else {
                            val_ = context.expandMacro(UserId.class, child);
                        }
                    }
                    return val_;
                }).get());
            } else {
                // Source absent everywhere: a registered SysSource, else a macro built from the
                // whole event node, which may itself be null.
                if (context.hasType(SysSource.class, "source")) {
                    val = context.getType(SysSource.class, "source");
                } else {
                    val = context.expandMacro(SysSource.class, node);
                }
            }
            // Only a non-null result is handed to the builder.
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
                    if (child != null && child.hasNonNull("timestamp") || context.hasHeader("timestamp")) {
                        // asLong reads numbers or numeric text, so "1700" gives 1700. Unreadable
                        // text yields Jackson's default 0, not an exception.
                        final JsonNode child_ = (child != null && child.hasNonNull("timestamp") ? child.get("timestamp") : context.getHeader("timestamp"));
                        val_ = new Timestamp(child_.asLong());
                    } else {
                        val_ = null;
                    }
                    return val_;
                }).get(), ((Supplier<TimeZone>) () -> {
                    final TimeZone val_;
                    if (child != null && child.hasNonNull("tz") || context.hasHeader("tz")) {
                        // The time zone is kept as raw text without validation here.
                        final JsonNode child_ = (child != null && child.hasNonNull("tz") ? child.get("tz") : context.getHeader("tz"));
                        val_ = new TimeZone(child_.asText());
                    } else {
                        val_ = null;
                    }
                    return val_;
                }).get());
            } else {
                // Without any timeContext, a registered TimeContext is used, else a macro expanded
                // from the event node.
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
                        // Absent version numbers become 0 but are still passed. For
                        // {"minorVersion":3} the four numbers are 0, 3, 0, 0.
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
                            // versionTag resolution mirrors the outer pattern, with the macro
                            // fallback receiving the version node.
                            if (child_ != null && child_.hasNonNull("versionTag") || context.hasHeader("versionTag")) {
                                final JsonNode child__ = child_ != null && child_.hasNonNull("versionTag") ? child_.get("versionTag") : context.getHeader("versionTag");
                                val__ = new VersionTag(((Supplier<VersionMeta>) () -> {
                                    final VersionMeta val___;
                                    if (child__ != null && child__.hasNonNull("tagType") || context.hasHeader("tagType")) {
                                        final JsonNode child___ = (child__ != null && child__.hasNonNull("tagType") ? child__.get("tagType") : context.getHeader("tagType"));
                                        // Upper-casing with Locale.ROOT keeps the lookup
                                        // independent of the default locale, so "beta" is looked
                                        // up as "BETA" everywhere.
                                        val___ = VersionMeta.valueOf(child___.asText().toUpperCase(java.util.Locale.ROOT));
                                    } else {
                                        val___ = null;
                                    }
                                    return val___;
                                }).get(), ((IntSupplier) () -> {
                                    final int val___;
                                    // An absent tagIndex is passed as 0, the same as an explicit
                                    // 0.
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
                    // An absent deprecated flag is false. asBoolean decides how a present
                    // non-boolean value is read.
                    if (child != null && child.hasNonNull("deprecated") || context.hasHeader("deprecated")) {
                        final JsonNode child_ = (child != null && child.hasNonNull("deprecated") ? child.get("deprecated") : context.getHeader("deprecated"));
                        val_ = child_.asBoolean();
                    } else {
                        val_ = false;
                    }
                    return val_;
                }).getAsBoolean(), ((Supplier<EventPriority>) () -> {
                    final EventPriority val_;
                    // Priority becomes null when absent, not 0, so an absent priority is kept
                    // distinct from an explicit 0.
                    if (child != null && child.hasNonNull("priority") || context.hasHeader("priority")) {
                        final JsonNode child_ = (child != null && child.hasNonNull("priority") ? child.get("priority") : context.getHeader("priority"));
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
                    // No tags in the node or the headers: a registered EventTagType, else a macro
                    // expanded from the event node.
                    val = context.expandMacro(EventTagType.class, node);
                }
            }
            if (val != null) {
                builder.tags(val);
            }
        }
        {
            final long val;
            // Scalars have no type or macro fallback; missing means 0L.
            if (node != null && node.hasNonNull("sequenceNumber") || context.hasHeader("sequenceNumber")) {
                final JsonNode child = (node != null && node.hasNonNull("sequenceNumber") ? node.get("sequenceNumber") : context.getHeader("sequenceNumber"));
                val = child.asLong();
            } else {
                val = 0L;
            }
            // An explicit sequenceNumber of 0 is dropped the same as a missing one.
            if (val != 0L) {
                builder.sequenceNumber(val);
            }
        }
        {
            final int val;
            // state follows the scalar rule: node field, else header, else 0. asInt truncates a
            // fraction, so 2.7 gives 2.
            if (node != null && node.hasNonNull("state") || context.hasHeader("state")) {
                final JsonNode child = (node != null && node.hasNonNull("state") ? node.get("state") : context.getHeader("state"));
                val = child.asInt();
            } else {
                val = 0;
            }
            // A state of 0, read or defaulted, is never passed to the builder, so a JSON state of
            // 0 and no state give the same event.
            if (val != 0) {
                builder.state(val);
            }
        }
        // Runs even when no setter was called, so the result then holds only the builder's
        // defaults unless build() itself rejects that.
        return builder.build();
    }
}
