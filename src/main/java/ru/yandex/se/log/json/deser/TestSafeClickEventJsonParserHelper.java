/*
 * Turns one nested JSON object into a TestSafeClickEvent. It walks source, then sender and
 * application, then version and versionTag, and also reads timeContext and tags, passing the
 * results to the event builder. Each composite is built only when its own JSON object is present
 * and non-null and otherwise stays null. So a missing "source" gives a null source, while a
 * present but empty one gives an ApplicationSource of two nulls. Most numeric leaves use Jackson's
 * lenient readers asInt and asLong with a default, so badly typed numbers become 0 instead of
 * throwing. Strings and composites are interned through the caller's two maps, which are shared
 * across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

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
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.TestSafeClickEvent$Builder;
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
 * Has only a static method and no fields; all state that lasts between calls lives in the maps
 * passed to parse.
 */
public final class TestSafeClickEventJsonParserHelper {
    // Strings and value objects are interned through the given maps so that equal values share one instance.
    public static BaseEvent parse(JsonNode _node, Map<String, String> strings, Map<Object, Object> objects) {
        // One flag is reused for every presence check. Each branch that reads the flag is directly
        // preceded by a new assignment, so no earlier result carries over to a later field.
        boolean _present0;
        ApplicationSource source = null;
        // hasNonNull is false both for a missing key and for an explicit JSON null, and either
        // case leaves source null.
        _present0 = _node.hasNonNull("source");
        if (_present0) {
            JsonNode sourceNode = _node.get("source");
            // If "source" is not an object, for example a string, get finds no children and every
            // check below is false. source then becomes an ApplicationSource with two null parts.
            _present0 = sourceNode.hasNonNull("sender");

            UserId sender = null;
            if (_present0) {
                JsonNode senderNode;
                senderNode = sourceNode.get("sender");

                _present0 = senderNode.hasNonNull("uuid");

                UniversalUserId uuid = null;
                if (_present0) {
                    // textValue reads only text nodes, so a numeric uuid gives null here, while
                    // the flat parser's asText would give its digits. The other five ids are read
                    // the same way.
                    String uuidText = senderNode.get("uuid").textValue();

                    // A string already in the map, possibly from an earlier call, is replaced by
                    // the stored copy; a new one is stored as its own canonical copy.
                    if (strings.containsKey(uuidText)) {
                        uuidText = strings.get(uuidText);
                    } else {
                        strings.put(uuidText, uuidText);
                    }

                    uuid = new UniversalUserId(uuidText);
                }

                _present0 = senderNode.hasNonNull("yuid");

                YandexUserId yuid = null;
                if (_present0) {
                    String yuidText = senderNode.get("yuid").textValue();

                    if (strings.containsKey(yuidText)) {
                        yuidText = strings.get(yuidText);
                    } else {
                        strings.put(yuidText, yuidText);
                    }

                    yuid = new YandexUserId(yuidText);
                }

                _present0 = senderNode.hasNonNull("pid");

                PlatformId pid = null;
                if (_present0) {
                    String pidText = senderNode.get("pid").textValue();

                    if (strings.containsKey(pidText)) {
                        pidText = strings.get(pidText);
                    } else {
                        strings.put(pidText, pidText);
                    }

                    pid = new PlatformId(pidText);
                }

                _present0 = senderNode.hasNonNull("did");

                DeviceId did = null;
                if (_present0) {
                    String didText = senderNode.get("did").textValue();

                    if (strings.containsKey(didText)) {
                        didText = strings.get(didText);
                    } else {
                        strings.put(didText, didText);
                    }

                    did = new DeviceId(didText);
                }

                _present0 = senderNode.hasNonNull("fuid");

                FlashId fuid = null;

                if (_present0) {
                    String fuidText = senderNode.get("fuid").textValue();

                    if (strings.containsKey(fuidText)) {
                        fuidText = strings.get(fuidText);
                    } else {
                        strings.put(fuidText, fuidText);
                    }

                    fuid = new FlashId(fuidText);
                }

                _present0 = senderNode.hasNonNull("pid2");

                PlatformId2 pid2 = null;

                if (_present0) {
                    String pid2Text = senderNode.get("pid2").textValue();

                    if (strings.containsKey(pid2Text)) {
                        pid2Text = strings.get(pid2Text);
                    } else {
                        strings.put(pid2Text, pid2Text);
                    }

                    pid2 = new PlatformId2(pid2Text);
                }

                // Built only inside this branch. A "sender" object with none of the six keys still
                // gives a UserId of six nulls, which is interned like any other.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
                if (objects.containsKey(sender)) {
                    sender = (UserId) objects.get(sender);
                } else {
                    objects.put(sender, sender);
                }
                sender = (UserId) objects.get(sender);
            }

            _present0 = sourceNode.hasNonNull("application");

            Application application = null;
            if (_present0) {
                JsonNode applicationNode;
                applicationNode = sourceNode.get("application");

                _present0 = applicationNode.hasNonNull("name");

                String applicationName = null;
                if (_present0) {
                    applicationName = applicationNode.get("name").textValue();

                    if (strings.containsKey(applicationName)) {
                        applicationName = strings.get(applicationName);
                    } else {
                        strings.put(applicationName, applicationName);
                    }
                }

                _present0 = applicationNode.hasNonNull("version");

                Version appVersion = null;
                if (_present0) {
                    JsonNode appVersionNode;
                    appVersionNode = applicationNode.get("version");

                    _present0 = appVersionNode.hasNonNull("majorVersion");

                    int appMajorVersionValue = 0;
                    if (_present0) {
                        // asInt(0) returns a numeric value directly, parses numeric text such as
                        // "3" into 3, and returns 0 for text that is not a number, the same as a
                        // missing key.
                        appMajorVersionValue = appVersionNode.get("majorVersion").asInt(0);
                    }

                    int appMajorVersion = appMajorVersionValue;

                    _present0 = appVersionNode.hasNonNull("minorVersion");

                    int appMinorVersionValue = 0;
                    if (_present0) {
                        appMinorVersionValue = appVersionNode.get("minorVersion").asInt(0);
                    }

                    int appMinorVersion = appMinorVersionValue;

                    _present0 = appVersionNode.hasNonNull("revision");

                    int appRevisionValue = 0;
                    if (_present0) {
                        appRevisionValue = appVersionNode.get("revision").asInt(0);
                    }

                    int appRevision = appRevisionValue;

                    _present0 = appVersionNode.hasNonNull("build");

                    int appBuildValue = 0;
                    if (_present0) {
                        appBuildValue = appVersionNode.get("build").asInt(0);
                    }

                    int appBuild = appBuildValue;

                    // Without a versionTag object, the Version gets a null tag, while the flat
                    // parser always builds VersionTag(null, 0).
                    _present0 = appVersionNode.hasNonNull("versionTag");

                    VersionTag appVersionTag = null;
                    if (_present0) {
                        JsonNode appVersionTagNode;
                        appVersionTagNode = appVersionNode.get("versionTag");

                        _present0 = appVersionTagNode.hasNonNull("tagType");

                        VersionMeta appTagTypeValue = null;
                        if (_present0) {
                            // valueOf needs the exact constant name; an unknown name throws
                            // IllegalArgumentException, and a non-text node, whose textValue is
                            // null, throws NullPointerException. Unlike the numeric fields, this
                            // one has no default.
                            appTagTypeValue = VersionMeta.valueOf(appVersionTagNode.get("tagType").textValue());
                        }

                        VersionMeta appTagType = appTagTypeValue;

                        _present0 = appVersionTagNode.hasNonNull("tagIndex");

                        int appTagIndexValue = 0;
                        if (_present0) {
                            appTagIndexValue = appVersionTagNode.get("tagIndex").asInt(0);
                        }

                        int appTagIndex = appTagIndexValue;
                        // A "versionTag" object without tagType and tagIndex still gives
                        // VersionTag(null, 0), interned so that all such tags share one instance.
                        appVersionTag = new VersionTag(appTagType, appTagIndex);
                        if (objects.containsKey(appVersionTag)) {
                            appVersionTag = (VersionTag) objects.get(appVersionTag);
                        } else {
                            objects.put(appVersionTag, appVersionTag);
                        }
                        appVersionTag = (VersionTag) objects.get(appVersionTag);
                    }

                    // Example: {"majorVersion":2} gives Version(2, 0, 0, 0, null), and an empty
                    // version object gives Version(0, 0, 0, 0, null). Both are then interned.
                    appVersion = new Version(appMajorVersion, appMinorVersion, appRevision, appBuild, appVersionTag);
                    if (objects.containsKey(appVersion)) {
                        appVersion = (Version) objects.get(appVersion);
                    } else {
                        objects.put(appVersion, appVersion);
                    }
                    appVersion = (Version) objects.get(appVersion);
                }

                _present0 = applicationNode.hasNonNull("type");

                ApplicationType applicationType = null;
                if (_present0) {
                    applicationType = ApplicationType.valueOf(applicationNode.get("type").textValue());
                }

                // Version and VersionTag are interned before this object is built, so the
                // Application stored in the map already refers to the canonical inner parts. A
                // missing name, version or type leaves that part null.
                application = new Application(applicationName, appVersion, applicationType);
                if (objects.containsKey(application)) {
                    application = (Application) objects.get(application);
                } else {
                    objects.put(application, application);
                }
                application = (Application) objects.get(application);
            }

            // Not put into the objects map: each call that has a "source" object creates a new
            // ApplicationSource, whatever its parts are.
            source = new ApplicationSource(sender, application);
        }

        _present0 = _node.hasNonNull("timeContext");

        TimeContext timeContext = null;
        if (_present0) {
            JsonNode timeContextNode;
            timeContextNode = _node.get("timeContext");

            _present0 = timeContextNode.hasNonNull("timestamp");

            Timestamp timestamp = null;
            if (_present0) {
                JsonNode timestampNode;
                timestampNode = timeContextNode.get("timestamp");
                // asLong(0) accepts a number or numeric text. Any other present value gives
                // Timestamp(0), while a missing or null "timestamp" leaves the timestamp null.
                timestamp = new Timestamp(timestampNode.asLong(0));
            }

            _present0 = timeContextNode.hasNonNull("tz");

            TimeZone timeZone = null;
            if (_present0) {
                // textValue returns null for a non-text tz, and that result then goes through the
                // same interning step as a text value.
                String timeZoneText = timeContextNode.get("tz").textValue();

                if (strings.containsKey(timeZoneText)) {
                    timeZoneText = strings.get(timeZoneText);
                } else {
                    strings.put(timeZoneText, timeZoneText);
                }

                timeZone = new TimeZone(timeZoneText);
            }

            // Example: {"timeContext":{}} gives TimeContext(null, null), which is interned like
            // any other; without a "timeContext" key, timeContext stays null.
            timeContext = new TimeContext(timestamp, timeZone);
            if (objects.containsKey(timeContext)) {
                timeContext = (TimeContext) objects.get(timeContext);
            } else {
                objects.put(timeContext, timeContext);
            }
            timeContext = (TimeContext) objects.get(timeContext);
        }

        _present0 = _node.hasNonNull("tags");

        EventTagType tags = null;
        if (_present0) {
            JsonNode tagsNode;
            tagsNode = _node.get("tags");

            // The tags version repeats the application version steps on the node under "tags".
            // Because both share one objects map, equal versions from the two places end up as the
            // same instance.
            _present0 = tagsNode.hasNonNull("version");

            Version tagsVersion = null;
            if (_present0) {
                JsonNode tagsVersionNode;
                tagsVersionNode = tagsNode.get("version");

                _present0 = tagsVersionNode.hasNonNull("majorVersion");

                int tagsMajorVersionValue = 0;
                if (_present0) {
                    tagsMajorVersionValue = tagsVersionNode.get("majorVersion").asInt(0);
                }

                int tagsMajorVersion = tagsMajorVersionValue;

                _present0 = tagsVersionNode.hasNonNull("minorVersion");

                int tagsMinorVersionValue = 0;
                if (_present0) {
                    tagsMinorVersionValue = tagsVersionNode.get("minorVersion").asInt(0);
                }

                int tagsMinorVersion = tagsMinorVersionValue;

                _present0 = tagsVersionNode.hasNonNull("revision");

                int tagsRevisionValue = 0;
                if (_present0) {
                    tagsRevisionValue = tagsVersionNode.get("revision").asInt(0);
                }

                int tagsRevision = tagsRevisionValue;

                _present0 = tagsVersionNode.hasNonNull("build");

                int tagsBuildValue = 0;
                if (_present0) {
                    tagsBuildValue = tagsVersionNode.get("build").asInt(0);
                }

                int tagsBuild = tagsBuildValue;

                _present0 = tagsVersionNode.hasNonNull("versionTag");

                VersionTag tagsVersionTag = null;
                if (_present0) {
                    JsonNode tagsVersionTagNode;
                    tagsVersionTagNode = tagsVersionNode.get("versionTag");

                    _present0 = tagsVersionTagNode.hasNonNull("tagType");

                    VersionMeta tagsTagTypeValue = null;
                    if (_present0) {
                        tagsTagTypeValue = VersionMeta.valueOf(tagsVersionTagNode.get("tagType").textValue());
                    }

                    VersionMeta tagsTagType = tagsTagTypeValue;

                    _present0 = tagsVersionTagNode.hasNonNull("tagIndex");

                    int tagsTagIndexValue = 0;
                    if (_present0) {
                        // Read with asInt(0) like the other numbers in this block, so text that is
                        // not a number gives tag index 0, not an exception.
                        tagsTagIndexValue = tagsVersionTagNode.get("tagIndex").asInt(0);
                    }

                    int tagsTagIndex = tagsTagIndexValue;
                    tagsVersionTag = new VersionTag(tagsTagType, tagsTagIndex);
                    if (objects.containsKey(tagsVersionTag)) {
                        tagsVersionTag = (VersionTag) objects.get(tagsVersionTag);
                    } else {
                        objects.put(tagsVersionTag, tagsVersionTag);
                    }
                    tagsVersionTag = (VersionTag) objects.get(tagsVersionTag);
                }

                tagsVersion = new Version(tagsMajorVersion, tagsMinorVersion, tagsRevision, tagsBuild, tagsVersionTag);
                if (objects.containsKey(tagsVersion)) {
                    tagsVersion = (Version) objects.get(tagsVersion);
                } else {
                    objects.put(tagsVersion, tagsVersion);
                }
                tagsVersion = (Version) objects.get(tagsVersion);
            }

            _present0 = tagsNode.hasNonNull("deprecated");

            boolean deprecated = false;
            if (_present0) {
                // asBoolean(false) gives true for JSON true and also for the text "true". The
                // default false applies only when the node has no boolean reading.
                deprecated = tagsNode.get("deprecated").asBoolean(false);
            }

            _present0 = tagsNode.hasNonNull("priority");

            EventPriority priority = null;
            if (_present0) {
                JsonNode priorityNode;
                priorityNode = tagsNode.get("priority");
                // intValue, unlike the asInt used above, does no conversion: it returns the value
                // of a numeric node and 0 for any other node. So a priority written as the text
                // "5" becomes EventPriority(0).
                priority = new EventPriority(priorityNode.intValue());
            }

            // deprecated defaults to false and priority to null, so {"tags":{}} gives
            // EventTagType(null, false, null). Without a "tags" key, tags stays null.
            tags = new EventTagType(tagsVersion, deprecated, priority);
            if (objects.containsKey(tags)) {
                tags = (EventTagType) objects.get(tags);
            } else {
                objects.put(tags, tags);
            }
            tags = (EventTagType) objects.get(tags);
        }

        _present0 = _node.hasNonNull("sequenceNumber");

        long sequenceNumber = 0;
        if (_present0) {
            // asLong(0) reads a number or numeric text; any other present value gives 0, the same
            // as a missing key.
            sequenceNumber = _node.get("sequenceNumber").asLong(0);
        }

        _present0 = _node.hasNonNull("requestId");

        RequestId requestId = null;
        if (_present0) {
            String requestIdText;
            // requestId is the only top-level string wrapped in a type, and the wrapping happens
            // after interning; the RequestId itself is not interned.
            requestIdText = _node.get("requestId").textValue();

            if (strings.containsKey(requestIdText)) {
                requestIdText = strings.get(requestIdText);
            } else {
                strings.put(requestIdText, requestIdText);
            }

            requestId = new RequestId(requestIdText);
        }

        _present0 = _node.hasNonNull("link");

        String link = null;
        if (_present0) {
            // link and the string fields after it are read with textValue, interned one by one and
            // passed on as plain Strings without a wrapper.
            link = _node.get("link").textValue();

            if (strings.containsKey(link)) {
                link = strings.get(link);
            } else {
                strings.put(link, link);
            }
        }

        _present0 = _node.hasNonNull("path");

        String path = null;
        if (_present0) {
            path = _node.get("path").textValue();

            if (strings.containsKey(path)) {
                path = strings.get(path);
            } else {
                strings.put(path, path);
            }
        }

        _present0 = _node.hasNonNull("vars");

        String vars = null;
        if (_present0) {
            vars = _node.get("vars").textValue();

            if (strings.containsKey(vars)) {
                vars = strings.get(vars);
            } else {
                strings.put(vars, vars);
            }
        }

        _present0 = _node.hasNonNull("clck");

        String clck = null;
        if (_present0) {
            clck = _node.get("clck").textValue();

            if (strings.containsKey(clck)) {
                clck = strings.get(clck);
            } else {
                strings.put(clck, clck);
            }
        }

        _present0 = _node.hasNonNull("tree");

        String tree = null;
        if (_present0) {
            tree = _node.get("tree").textValue();

            if (strings.containsKey(tree)) {
                tree = strings.get(tree);
            } else {
                strings.put(tree, tree);
            }
        }

        _present0 = _node.hasNonNull("sts");

        String sts = null;
        if (_present0) {
            sts = _node.get("sts").textValue();

            if (strings.containsKey(sts)) {
                sts = strings.get(sts);
            } else {
                strings.put(sts, sts);
            }
        }

        _present0 = _node.hasNonNull("cts");

        String cts = null;
        if (_present0) {
            cts = _node.get("cts").textValue();

            if (strings.containsKey(cts)) {
                cts = strings.get(cts);
            } else {
                strings.put(cts, cts);
            }
        }

        // Every builder setter is called, including those whose value is null or a default. The
        // built event goes to the caller without passing through the objects map.
        BaseEvent result = (new TestSafeClickEvent$Builder())
                .source(source)
                .timeContext(timeContext)
                .tags(tags)
                .sequenceNumber(sequenceNumber)
                .requestId(requestId)
                .link(link)
                .path(path)
                .vars(vars)
                .clck(clck)
                .tree(tree)
                .sts(sts)
                .cts(cts)
                .build();

        return result;
    }
}
