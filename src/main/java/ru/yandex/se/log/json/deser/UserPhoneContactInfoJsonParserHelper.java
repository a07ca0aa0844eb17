/*
 * Turns one nested JSON tree into a UserPhoneContactInfo event. It reads the source, timeContext,
 * tags, sequenceNumber, contact, phType and number members and passes them to the event builder.
 * The caller owns two maps that are shared across calls and changed here: internStringMap keeps
 * one stored instance of each text value, and internObjectMap keeps one stored instance of each
 * composite value object, so repeated events reuse the same objects. A nested object is built only
 * when its JSON member is present and non-null; inside it, absent leaves become null references or
 * zero numbers. Composites are assembled bottom-up, so inner parts are interned before the object
 * that holds them is built and looked up.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PhoneType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SysSource;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.UserPhoneContactInfo;
import ru.yandex.se.log.UserPhoneContactInfo$Builder;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public final class UserPhoneContactInfoJsonParserHelper {

    /**
     * Reads only the members named below and ignores any others, and returns the event typed as
     * BaseEvent. A missing or JSON-null member leaves the matching builder argument null, 0 or
     * false. An unknown enum name throws from valueOf and ends the whole parse, but entries
     * already put into the two maps stay there.
     */
    public static BaseEvent parse(final JsonNode root,
                                  final Map<String, String> internStringMap,
                                  final Map<Object, Object> internObjectMap) {
        // hasNonNull is false both for a missing key and for an explicit JSON null, so source
        // stays null in either case.
        SysSource source = null;
        if (root.hasNonNull("source")) {
            final JsonNode tmpsource = root.get("source");
            // Stays null when source has no usable sender, so the SysSource built below can wrap a
            // null sender.
            UserId sender = null;
            if (tmpsource.hasNonNull("sender")) {
                final JsonNode tmpsender = tmpsource.get("sender");
                UniversalUserId uuid = null;
                if (tmpsender.hasNonNull("uuid")) {
                    // textValue yields text only for a JSON string node; a uuid sent as a JSON
                    // number gives null here, unlike the flat parser, which uses asText.
                    final String uuidStringValue = tmpsender.get("uuid").textValue();
                    final UniversalUserId tmpuuid;
                    // String interning: if an equal string was seen before, the stored instance is
                    // wrapped instead of this one, so equal ids across many events share one
                    // String; otherwise this string becomes the stored instance. The other five
                    // sender ids below follow the same pattern.
                    if (internStringMap.containsKey(uuidStringValue)) {
                        final String key = internStringMap.get(uuidStringValue);
                        tmpuuid = new UniversalUserId(key);
                    } else {
                        internStringMap.put(uuidStringValue, uuidStringValue);
                        tmpuuid = new UniversalUserId(uuidStringValue);
                    }
                    uuid = tmpuuid;
                }
                YandexUserId yuid = null;
                if (tmpsender.hasNonNull("yuid")) {
                    final String yuidStringValue = tmpsender.get("yuid").textValue();
                    final YandexUserId tmpyuid;
                    if (internStringMap.containsKey(yuidStringValue)) {
                        final String key = internStringMap.get(yuidStringValue);
                        tmpyuid = new YandexUserId(key);
                    } else {
                        internStringMap.put(yuidStringValue, yuidStringValue);
                        tmpyuid = new YandexUserId(yuidStringValue);
                    }
                    yuid = tmpyuid;
                }
                PlatformId pid = null;
                if (tmpsender.hasNonNull("pid")) {
                    final String pidStringValue = tmpsender.get("pid").textValue();
                    final PlatformId tmppid;
                    if (internStringMap.containsKey(pidStringValue)) {
                        final String key = internStringMap.get(pidStringValue);
                        tmppid = new PlatformId(key);
                    } else {
                        internStringMap.put(pidStringValue, pidStringValue);
                        tmppid = new PlatformId(pidStringValue);
                    }
                    pid = tmppid;
                }
                DeviceId did = null;
                if (tmpsender.hasNonNull("did")) {
                    final String didStringValue = tmpsender.get("did").textValue();
                    final DeviceId tmpdid;
                    if (internStringMap.containsKey(didStringValue)) {
                        final String key = internStringMap.get(didStringValue);
                        tmpdid = new DeviceId(key);
                    } else {
                        internStringMap.put(didStringValue, didStringValue);
                        tmpdid = new DeviceId(didStringValue);
                    }
                    did = tmpdid;
                }
                FlashId fuid = null;
                if (tmpsender.hasNonNull("fuid")) {
                    final String fuidStringValue = tmpsender.get("fuid").textValue();
                    final FlashId tmpfuid;
                    if (internStringMap.containsKey(fuidStringValue)) {
                        final String key = internStringMap.get(fuidStringValue);
                        tmpfuid = new FlashId(key);
                    } else {
                        internStringMap.put(fuidStringValue, fuidStringValue);
                        tmpfuid = new FlashId(fuidStringValue);
                    }
                    fuid = tmpfuid;
                }
                PlatformId2 pid2 = null;
                if (tmpsender.hasNonNull("pid2")) {
                    final String pid2StringValue = tmpsender.get("pid2").textValue();
                    final PlatformId2 tmppid2;
                    if (internStringMap.containsKey(pid2StringValue)) {
                        final String key = internStringMap.get(pid2StringValue);
                        tmppid2 = new PlatformId2(key);
                    } else {
                        internStringMap.put(pid2StringValue, pid2StringValue);
                        tmppid2 = new PlatformId2(pid2StringValue);
                    }
                    pid2 = tmppid2;
                }

                // Built even when sender has none of the six ids, which gives a UserId of all
                // nulls. The lookup relies on UserId equality: when an equal UserId was stored
                // earlier, that instance is used and the new one is dropped.
                final UserId tmpuserId = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (internObjectMap.containsKey(tmpuserId)) {
                    sender = (UserId) internObjectMap.get(tmpuserId);
                } else {
                    // Reading back right after put returns the instance just stored, so both
                    // branches leave the stored object in sender.
                    internObjectMap.put(tmpuserId, tmpuserId);
                    sender = (UserId) internObjectMap.get(tmpuserId);
                }
            }

            // SysSource is not interned, so each event gets its own wrapper even when the sender
            // is shared.
            final SysSource tmpsysSource = new SysSource(sender);
            source = tmpsysSource;
        }
        TimeContext timeContext = null;
        if (root.hasNonNull("timeContext")) {
            final JsonNode tmptimeContext = root.get("timeContext");
            Timestamp timestamp = null;
            if (tmptimeContext.hasNonNull("timestamp")) {
                final JsonNode longn = tmptimeContext.get("timestamp");
                // asLong(0) accepts a JSON number or numeric text and falls back to 0 for anything
                // it cannot convert, so an unreadable timestamp becomes Timestamp(0) instead of an
                // error.
                final Timestamp tmptimestamp = new Timestamp(longn.asLong(0));

                timestamp = tmptimestamp;
            }
            TimeZone tz = null;
            if (tmptimeContext.hasNonNull("tz")) {
                final String timezoneStringValue = tmptimeContext.get("tz").textValue();
                final TimeZone tmptz;
                if (internStringMap.containsKey(timezoneStringValue)) {
                    final String key = internStringMap.get(timezoneStringValue);
                    tmptz = new TimeZone(key);
                } else {
                    internStringMap.put(timezoneStringValue, timezoneStringValue);
                    tmptz = new TimeZone(timezoneStringValue);
                }
                tz = tmptz;
            }

            // Either part may be null here; for example, a timeContext holding only tz gives
            // TimeContext(null, tz). Equal pairs are shared through internObjectMap.
            final TimeContext tmptimeContext2 = new TimeContext(timestamp, tz);
            if (internObjectMap.containsKey(tmptimeContext2)) {
                timeContext = (TimeContext) internObjectMap.get(tmptimeContext2);
            } else {
                internObjectMap.put(tmptimeContext2, tmptimeContext2);
                timeContext = (TimeContext) internObjectMap.get(tmptimeContext2);
            }
        }
        EventTagType tags = null;
        if (root.hasNonNull("tags")) {
            final JsonNode tmptags = root.get("tags");
            Version version = null;
            if (tmptags.hasNonNull("version")) {
                final JsonNode tmpversion = tmptags.get("version");
                // Each version number defaults to 0 when its member is missing and, through
                // asInt(0), when its value cannot be read as an int. So a version holding only
                // "majorVersion": 2 yields 2, 0, 0, 0 with a null versionTag.
                int majorVersion = 0;
                if (tmpversion.hasNonNull("majorVersion")) {
                    majorVersion = tmpversion.get("majorVersion").asInt(0);
                }
                int minorVersion = 0;
                if (tmpversion.hasNonNull("minorVersion")) {
                    minorVersion = tmpversion.get("minorVersion").asInt(0);
                }
                int revision = 0;
                if (tmpversion.hasNonNull("revision")) {
                    revision = tmpversion.get("revision").asInt(0);
                }
                int build = 0;
                if (tmpversion.hasNonNull("build")) {
                    build = tmpversion.get("build").asInt(0);
                }
                VersionTag versionTag = null;
                if (tmpversion.hasNonNull("versionTag")) {
                    final JsonNode tmpversionTag = tmpversion.get("versionTag");
                    VersionMeta tagType = null;
                    if (tmpversionTag.hasNonNull("tagType")) {
                        final String enumStringValue = tmpversionTag.get("tagType").textValue();
                        // valueOf needs the exact constant name, so another letter case or an
                        // unknown name throws IllegalArgumentException. A non-string tagType makes
                        // textValue return null, which valueOf rejects with NullPointerException.
                        final VersionMeta tmptagType = VersionMeta.valueOf(enumStringValue);
                        tagType = tmptagType;
                    }
                    int tagIndex = 0;
                    if (tmpversionTag.hasNonNull("tagIndex")) {
                        tagIndex = tmpversionTag.get("tagIndex").asInt(0);
                    }

                    // The VersionTag is interned before the Version that contains it, so equal
                    // Versions also share the same VersionTag instance.
                    final VersionTag tmpversionTag2 = new VersionTag(tagType, tagIndex);
                    if (internObjectMap.containsKey(tmpversionTag2)) {
                        versionTag = (VersionTag) internObjectMap.get(tmpversionTag2);
                    } else {
                        internObjectMap.put(tmpversionTag2, tmpversionTag2);
                        versionTag = (VersionTag) internObjectMap.get(tmpversionTag2);
                    }
                }

                // versionTag is still null here when the version object has no versionTag member;
                // the Version is built and interned anyway.
                final Version tmpversion2 = new Version(majorVersion, minorVersion, revision, build, versionTag);
                if (internObjectMap.containsKey(tmpversion2)) {
                    version = (Version) internObjectMap.get(tmpversion2);
                } else {
                    internObjectMap.put(tmpversion2, tmpversion2);
                    version = (Version) internObjectMap.get(tmpversion2);
                }
            }
            boolean deprecated = false;
            if (tmptags.hasNonNull("deprecated")) {
                // asBoolean(false) also accepts the text "true", and gives false for other values
                // it cannot read as a boolean.
                deprecated = tmptags.get("deprecated").asBoolean(false);
            }
            EventPriority priority = null;
            if (tmptags.hasNonNull("priority")) {
                final JsonNode intn = tmptags.get("priority");
                // The value is taken from the node with intValue; unlike the composites around it,
                // EventPriority is not interned.
                final EventPriority tmppriority = new EventPriority(intn.intValue());

                priority = tmppriority;
            }

            // deprecated defaults to false, and version and priority to null, when absent; the
            // combined tag set is then interned like the other composites.
            final EventTagType tmptags2 = new EventTagType(version, deprecated, priority);
            if (internObjectMap.containsKey(tmptags2)) {
                tags = (EventTagType) internObjectMap.get(tmptags2);
            } else {
                internObjectMap.put(tmptags2, tmptags2);
                tags = (EventTagType) internObjectMap.get(tmptags2);
            }
        }
        // sequenceNumber is a primitive, so in the built event an absent member cannot be told
        // apart from an explicit 0.
        long sequenceNumber = 0;
        if (root.hasNonNull("sequenceNumber")) {
            sequenceNumber = root.get("sequenceNumber").asLong(0);
        }
        String contact = null;
        if (root.hasNonNull("contact")) {
            // contact and number are interned as plain strings: the stored instance replaces the
            // parsed one when an equal string was seen, and otherwise the parsed one is stored.
            contact = root.get("contact").textValue();
            if (internStringMap.containsKey(contact)) {
                final String key = internStringMap.get(contact);
                contact = key;
            } else {
                internStringMap.put(contact, contact);
            }
        }
        PhoneType phType = null;
        if (root.hasNonNull("phType")) {
            final String enumStringValue = root.get("phType").textValue();
            // Same valueOf rule as tagType: the phType text must match a PhoneType constant
            // exactly.
            final PhoneType tmpphType = PhoneType.valueOf(enumStringValue);
            phType = tmpphType;
        }
        String number = null;
        if (root.hasNonNull("number")) {
            number = root.get("number").textValue();
            if (internStringMap.containsKey(number)) {
                final String key = internStringMap.get(number);
                number = key;
            } else {
                internStringMap.put(number, number);
            }
        }

        // Every field is passed to the builder, including the null, zero and false ones left by
        // absent members.
        return new UserPhoneContactInfo$Builder()
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .contact(contact)
                .phType(phType)
                .number(number)
                .build();
    }
}
