/*
 * Builds an AjaxCallbackEvent from a nested JSON object. It descends through source into sender
 * and application, application into version, and version into versionTag, then handles timeContext
 * and tags, and finally reads sequenceNumber and url at the top level. A nested object is entered
 * only when its key is present and not JSON null. Otherwise the matching component is left null
 * and nothing beneath it is read, so an absent group yields a null component rather than an object
 * of defaults. Leaf numbers and booleans use Jackson's lenient accessors with defaults instead of
 * string parsing, so unreadable values become 0 or false, while unknown enum names still throw.
 * Strings and composites pass through the caller's two caches so that equal values from separate
 * events share one instance.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AjaxCallbackEvent;
import ru.yandex.se.log.AjaxCallbackEvent$Builder;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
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
 * Holds only the static parse method and keeps no state between calls; everything shared lives in
 * the maps passed in.
 */
public final class AjaxCallbackEventJsonParserHelper {
    // Strings and value objects are interned through the two caches so that equal values share one instance.
    public static BaseEvent parse(final JsonNode node, final Map<String, String> strCache, final Map<Object, Object> objCache) {
        // source is null when the key is absent or JSON null. When present but empty, it still
        // becomes an ApplicationSource whose sender and application are both null.
        final ApplicationSource source;
        if (node.hasNonNull("source")) {
            final JsonNode _source;
            _source = node.get("source");
            final UserId sender;
            // The sender is built only when its object exists; its six ids are read from that
            // object by their short names.
            if (_source.hasNonNull("sender")) {
                final JsonNode _sender;
                _sender = _source.get("sender");
                final UniversalUserId senderUuid;
                if (_sender.hasNonNull("uuid")) {
                    final String _uuid;
                    // textValue returns the string only for a JSON string node and null for any
                    // other node type, so only string ids yield a value. The first instance of
                    // each string is stored in strCache and reused by later events with equal
                    // text.
                    _uuid = _sender.get("uuid").textValue();
                    if (strCache.containsKey(_uuid)) {
                        senderUuid = new UniversalUserId(strCache.get(_uuid));
                    } else {
                        senderUuid = new UniversalUserId(_uuid);
                        strCache.put(_uuid, _uuid);
                    }
                } else {
                    senderUuid = null;
                }

                // The yuid, pid, did, fuid and pid2 blocks repeat the uuid steps; an absent or
                // null key leaves that id null.
                final YandexUserId senderYuid;
                if (_sender.hasNonNull("yuid")) {
                    final String _yuid;
                    _yuid = _sender.get("yuid").textValue();
                    if (strCache.containsKey(_yuid)) {
                        senderYuid = new YandexUserId(strCache.get(_yuid));
                    } else {
                        senderYuid = new YandexUserId(_yuid);
                        strCache.put(_yuid, _yuid);
                    }
                } else {
                    senderYuid = null;
                }

                final PlatformId senderPid;
                if (_sender.hasNonNull("pid")) {
                    final String _pid;
                    _pid = _sender.get("pid").textValue();
                    if (strCache.containsKey(_pid)) {
                        senderPid = new PlatformId(strCache.get(_pid));
                    } else {
                        senderPid = new PlatformId(_pid);
                        strCache.put(_pid, _pid);
                    }
                } else {
                    senderPid = null;
                }

                final DeviceId senderDid;
                if (_sender.hasNonNull("did")) {
                    final String _did;
                    _did = _sender.get("did").textValue();
                    if (strCache.containsKey(_did)) {
                        senderDid = new DeviceId(strCache.get(_did));
                    } else {
                        senderDid = new DeviceId(_did);
                        strCache.put(_did, _did);
                    }
                } else {
                    senderDid = null;
                }

                final FlashId senderFuid;
                if (_sender.hasNonNull("fuid")) {
                    final String _fuid;
                    _fuid = _sender.get("fuid").textValue();
                    if (strCache.containsKey(_fuid)) {
                        senderFuid = new FlashId(strCache.get(_fuid));
                    } else {
                        senderFuid = new FlashId(_fuid);
                        strCache.put(_fuid, _fuid);
                    }
                } else {
                    senderFuid = null;
                }

                final PlatformId2 senderPid2;
                if (_sender.hasNonNull("pid2")) {
                    final String _pid2;
                    _pid2 = _sender.get("pid2").textValue();
                    if (strCache.containsKey(_pid2)) {
                        senderPid2 = new PlatformId2(strCache.get(_pid2));
                    } else {
                        senderPid2 = new PlatformId2(_pid2);
                        strCache.put(_pid2, _pid2);
                    }
                } else {
                    senderPid2 = null;
                }

                // A sender object that is present but has none of the six keys still produces a
                // UserId of six nulls.
                UserId tmpSender = new UserId(
                    senderUuid,
                    senderYuid,
                    senderPid,
                    senderDid,
                    senderFuid,
                    senderPid2
                );

                // The candidate is looked up by its own equals and hashCode. A hit swaps in the
                // earlier equal instance; a miss stores the candidate as both key and value, so
                // the get that follows always returns the canonical copy.
                if (objCache.containsKey(tmpSender)) {
                    tmpSender = (UserId)objCache.get(tmpSender);
                } else {
                    objCache.put(tmpSender, tmpSender);
                }

                sender = (UserId)objCache.get(tmpSender);
            } else {
                sender = null;
            }

            final Application application;
            if (_source.hasNonNull("application")) {
                final JsonNode _application;
                _application = _source.get("application");
                final String applicationName;
                if (_application.hasNonNull("name")) {
                    final String _name;
                    _name = _application.get("name").textValue();
                    if (strCache.containsKey(_name)) {
                        applicationName = strCache.get(_name);
                    } else {
                        applicationName = _name;
                        strCache.put(_name, _name);
                    }
                } else {
                    applicationName = null;
                }

                final Version applicationVersion;
                if (_application.hasNonNull("version")) {
                    final JsonNode _version;
                    _version = _application.get("version");
                    final int versionMajorVersion;
                    if (_version.hasNonNull("majorVersion")) {
                        // asInt(0) converts a numeric node directly and parses numeric text such
                        // as "3". Non-numeric text or a container node yields 0 instead of
                        // throwing. The same rule applies to the other version fields and to
                        // tagIndex.
                        versionMajorVersion = _version.get("majorVersion").asInt(0);
                    } else {
                        versionMajorVersion = 0;
                    }

                    final int versionMinorVersion;
                    if (_version.hasNonNull("minorVersion")) {
                        versionMinorVersion = _version.get("minorVersion").asInt(0);
                    } else {
                        versionMinorVersion = 0;
                    }

                    final int versionRevision;
                    if (_version.hasNonNull("revision")) {
                        versionRevision = _version.get("revision").asInt(0);
                    } else {
                        versionRevision = 0;
                    }

                    final int versionBuild;
                    if (_version.hasNonNull("build")) {
                        versionBuild = _version.get("build").asInt(0);
                    } else {
                        versionBuild = 0;
                    }

                    final VersionTag versionVersionTag;
                    // Unlike the flat-key helper, a missing versionTag object leaves the tag null,
                    // so the Version may be built with a null tag.
                    if (_version.hasNonNull("versionTag")) {
                        final JsonNode _versionTag;
                        _versionTag = _version.get("versionTag");
                        final VersionMeta versionTagTagType;
                        if (_versionTag.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name, or it throws
                            // IllegalArgumentException. A non-string node gives null text, which
                            // makes valueOf throw NullPointerException, so both cases abort the
                            // parse.
                            versionTagTagType = VersionMeta.valueOf(_versionTag.get("tagType").textValue());
                        } else {
                            versionTagTagType = null;
                        }

                        final int versionTagTagIndex;
                        if (_versionTag.hasNonNull("tagIndex")) {
                            versionTagTagIndex = _versionTag.get("tagIndex").asInt(0);
                        } else {
                            versionTagTagIndex = 0;
                        }

                        // A versionTag object with neither key still yields a tag of null and 0,
                        // which is canonicalised like any other.
                        VersionTag tmpVersionVersionTag = new VersionTag(
                            versionTagTagType,
                            versionTagTagIndex
                        );

                        if (objCache.containsKey(tmpVersionVersionTag)) {
                            tmpVersionVersionTag = (VersionTag)objCache.get(tmpVersionVersionTag);
                        } else {
                            objCache.put(tmpVersionVersionTag, tmpVersionVersionTag);
                        }

                        versionVersionTag = (VersionTag)objCache.get(tmpVersionVersionTag);
                    } else {
                        versionVersionTag = null;
                    }

                    // The tag is canonicalised before this point, so equal versions from different
                    // events are built from the same tag instance before being matched in
                    // objCache.
                    Version tmpApplicationVersion = new Version(
                        versionMajorVersion,
                        versionMinorVersion,
                        versionRevision,
                        versionBuild,
                        versionVersionTag
                    );

                    if (objCache.containsKey(tmpApplicationVersion)) {
                        tmpApplicationVersion = (Version)objCache.get(tmpApplicationVersion);
                    } else {
                        objCache.put(tmpApplicationVersion, tmpApplicationVersion);
                    }

                    applicationVersion = (Version)objCache.get(tmpApplicationVersion);
                } else {
                    applicationVersion = null;
                }

                final ApplicationType applicationType;
                if (_application.hasNonNull("type")) {
                    // Same exact-name rule as VersionMeta: unknown text throws and aborts the
                    // parse.
                    applicationType = ApplicationType.valueOf(_application.get("type").textValue());
                } else {
                    applicationType = null;
                }

                Application tmpApplication = new Application(
                    applicationName,
                    applicationVersion,
                    applicationType
                );

                if (objCache.containsKey(tmpApplication)) {
                    tmpApplication = (Application)objCache.get(tmpApplication);
                } else {
                    objCache.put(tmpApplication, tmpApplication);
                }

                application = (Application)objCache.get(tmpApplication);
            } else {
                application = null;
            }

            // ApplicationSource is not passed through objCache, so every event gets its own
            // instance holding shared sender and application objects.
            ApplicationSource tmpSource = new ApplicationSource(
                sender,
                application
            );

            source = tmpSource;
        } else {
            source = null;
        }

        final TimeContext timeContext;
        if (node.hasNonNull("timeContext")) {
            final JsonNode _timeContext;
            _timeContext = node.get("timeContext");
            final Timestamp timestamp;
            if (_timeContext.hasNonNull("timestamp")) {
                final JsonNode _timestamp;
                _timestamp = _timeContext.get("timestamp");
                // asLong(0L) keeps the full 64-bit value of a numeric node and parses numeric
                // text. A present but unreadable value gives a Timestamp of 0 rather than a null
                // Timestamp.
                timestamp = new Timestamp(_timestamp.asLong(0L));
            } else {
                timestamp = null;
            }

            final TimeZone tz;
            if (_timeContext.hasNonNull("tz")) {
                final String _tz;
                // The time zone string is shared through strCache; the TimeZone wrapper is new on
                // each call.
                _tz = _timeContext.get("tz").textValue();
                if (strCache.containsKey(_tz)) {
                    tz = new TimeZone(strCache.get(_tz));
                } else {
                    tz = new TimeZone(_tz);
                    strCache.put(_tz, _tz);
                }
            } else {
                tz = null;
            }

            // A timeContext object with neither key still yields a TimeContext of two nulls,
            // canonicalised like the other composites.
            TimeContext tmpTimeContext = new TimeContext(
                timestamp,
                tz
            );

            if (objCache.containsKey(tmpTimeContext)) {
                tmpTimeContext = (TimeContext)objCache.get(tmpTimeContext);
            } else {
                objCache.put(tmpTimeContext, tmpTimeContext);
            }

            timeContext = (TimeContext)objCache.get(tmpTimeContext);
        } else {
            timeContext = null;
        }

        final EventTagType tags;
        if (node.hasNonNull("tags")) {
            final JsonNode _tags;
            _tags = node.get("tags");
            // The tags version repeats the application version steps. Both use the same objCache,
            // so an application version and a tags version with equal fields resolve to one cached
            // instance.
            final Version version;
            if (_tags.hasNonNull("version")) {
                final JsonNode _version;
                _version = _tags.get("version");
                final int versionMajorVersion;
                if (_version.hasNonNull("majorVersion")) {
                    versionMajorVersion = _version.get("majorVersion").asInt(0);
                } else {
                    versionMajorVersion = 0;
                }

                final int versionMinorVersion;
                if (_version.hasNonNull("minorVersion")) {
                    versionMinorVersion = _version.get("minorVersion").asInt(0);
                } else {
                    versionMinorVersion = 0;
                }

                final int versionRevision;
                if (_version.hasNonNull("revision")) {
                    versionRevision = _version.get("revision").asInt(0);
                } else {
                    versionRevision = 0;
                }

                final int versionBuild;
                if (_version.hasNonNull("build")) {
                    versionBuild = _version.get("build").asInt(0);
                } else {
                    versionBuild = 0;
                }

                final VersionTag versionVersionTag;
                if (_version.hasNonNull("versionTag")) {
                    final JsonNode _versionTag;
                    _versionTag = _version.get("versionTag");
                    final VersionMeta versionTagTagType;
                    if (_versionTag.hasNonNull("tagType")) {
                        versionTagTagType = VersionMeta.valueOf(_versionTag.get("tagType").textValue());
                    } else {
                        versionTagTagType = null;
                    }

                    final int versionTagTagIndex;
                    if (_versionTag.hasNonNull("tagIndex")) {
                        versionTagTagIndex = _versionTag.get("tagIndex").asInt(0);
                    } else {
                        versionTagTagIndex = 0;
                    }

                    VersionTag tmpVersionVersionTag = new VersionTag(
                        versionTagTagType,
                        versionTagTagIndex
                    );

                    if (objCache.containsKey(tmpVersionVersionTag)) {
                        tmpVersionVersionTag = (VersionTag)objCache.get(tmpVersionVersionTag);
                    } else {
                        objCache.put(tmpVersionVersionTag, tmpVersionVersionTag);
                    }

                    versionVersionTag = (VersionTag)objCache.get(tmpVersionVersionTag);
                } else {
                    versionVersionTag = null;
                }

                Version tmpTagsVersion = new Version(
                    versionMajorVersion,
                    versionMinorVersion,
                    versionRevision,
                    versionBuild,
                    versionVersionTag
                );

                if (objCache.containsKey(tmpTagsVersion)) {
                    tmpTagsVersion = (Version)objCache.get(tmpTagsVersion);
                } else {
                    objCache.put(tmpTagsVersion, tmpTagsVersion);
                }

                version = (Version)objCache.get(tmpTagsVersion);
            } else {
                version = null;
            }

            final boolean deprecated;
            if (_tags.hasNonNull("deprecated")) {
                // JSON true and false are taken as they are, and the text "true" also gives true.
                // A value that cannot be read as a boolean falls back to false without throwing.
                deprecated = _tags.get("deprecated").asBoolean(false);
            } else {
                deprecated = false;
            }

            final EventPriority priority;
            if (_tags.hasNonNull("priority")) {
                final JsonNode _priority;
                _priority = _tags.get("priority");
                // intValue reads numeric nodes only; any other node type, including the text "5",
                // gives 0. In that case the priority becomes a priority of 0 rather than null.
                priority = new EventPriority(_priority.intValue());
            } else {
                priority = null;
            }

            EventTagType tmpTags = new EventTagType(
                version,
                deprecated,
                priority
            );

            // EventTagType is canonicalised after its Version, whose canonical instance is part of
            // this key.
            if (objCache.containsKey(tmpTags)) {
                tmpTags = (EventTagType)objCache.get(tmpTags);
            } else {
                objCache.put(tmpTags, tmpTags);
            }

            tags = (EventTagType)objCache.get(tmpTags);
        } else {
            tags = null;
        }

        final long sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // The full long range is kept. An unreadable value, an absent key and an explicit 0
            // all give 0.
            sequenceNumber = node.get("sequenceNumber").asLong(0L);
        } else {
            sequenceNumber = 0L;
        }

        final String url;
        if (node.hasNonNull("url")) {
            final String _url;
            // The url uses textValue, so only a JSON string yields a value, which is then shared
            // through strCache.
            _url = node.get("url").textValue();
            if (strCache.containsKey(_url)) {
                url = strCache.get(_url);
            } else {
                url = _url;
                strCache.put(_url, _url);
            }
        } else {
            url = null;
        }
        // Any of source, timeContext, tags and url may be null here when its key was absent, and
        // sequenceNumber may be the default 0.
        AjaxCallbackEvent instance = new AjaxCallbackEvent$Builder()
            .source(source)
            .timeContext(timeContext)
            .tags(tags)
            .sequenceNumber(sequenceNumber)
            .url(url)
            .build();

        return instance;
    }
}
