/*
 * Parses one JSON event node into a MordaRequestStatsEvent by filling a builder one field at a
 * time. Each value is looked up first under its key in the enclosing JSON object and then under
 * the same bare key among the helper's headers. The composite values (source, sender, application,
 * version, versionTag, timeContext and tags) fall back to helper.getType or helper.expandMacro
 * when found in neither place. Nested objects are built from the bottom up: leaves are read first,
 * handed to their constructors, and the finished object is set on the builder. The method keeps no
 * state between calls; everything comes from jsonNode and the helper.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.MordaLaunchType;
import ru.yandex.se.log.MordaRequestState;
import ru.yandex.se.log.MordaRequestStatsEvent;
import ru.yandex.se.log.MordaRequestStatsEvent$Builder;
import ru.yandex.se.log.NetworkConnectionType;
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
 * Holds only the static parse method and no fields, so no instance is needed to call it.
 */
public class MordaRequestStatsEventJsonDeser2 {

    // Each field is taken from the node if present, otherwise from the helper's headers;
    // missing composite fields fall back to registered types or macro expansion.
    public static BaseEvent parseMordaRequestStatsEvent(final JsonNode jsonNode, final ParsingHelper helper) {
        // A new builder is made for each call. Each section below sets at most one builder
        // property, and any property left unset keeps whatever the builder starts with.
        MordaRequestStatsEvent$Builder builder = new MordaRequestStatsEvent$Builder();

        ApplicationSource source;

        // Presence test for source: either the node is non-null and holds a non-null source field,
        // or the helper has a source header. A JSON null such as "source": null counts as absent,
        // because hasNonNull is false for it, so that input falls through to the header or to the
        // type/macro branch.
        if ((jsonNode != null && jsonNode.hasNonNull("source")) || helper.hasHeader("source")) {
            // The JSON value wins when both exist, and the header is read only when the node lacks
            // the field. Every key below repeats this node-then-header choice.
            JsonNode _source = (jsonNode != null && jsonNode.hasNonNull("source")) ? jsonNode.get("source") : helper.getHeader("source");

            UserId sender;

            // Header fallback uses the bare key, not a path, so a sender header is consulted even
            // though sender sits under source. For the same reason, a header such as version
            // serves both application.version and tags.version further down.
            if ((_source != null && _source.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode _sender = (_source != null && _source.hasNonNull("sender")) ? _source.get("sender") : helper.getHeader("sender");

                UniversalUserId uuid = null;

                // Each of the six id fields stays null when it is absent from both the sender
                // object and the headers. A UserId may therefore carry any mix of nulls, including
                // six of them.
                if ((_sender != null && _sender.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode _uuid = (_sender != null && _sender.hasNonNull("uuid")) ? _sender.get("uuid") : helper.getHeader("uuid");

                    // asText gives the textual form of whatever node is found, so a numeric uuid
                    // such as 42 becomes "42" instead of failing.
                    uuid = new UniversalUserId(_uuid.asText());
                }

                YandexUserId yuid = null;

                if ((_sender != null && _sender.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode _yuid = (_sender != null && _sender.hasNonNull("yuid")) ? _sender.get("yuid") : helper.getHeader("yuid");

                    yuid = new YandexUserId(_yuid.asText());
                }

                PlatformId pid = null;

                if ((_sender != null && _sender.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode _pid = (_sender != null && _sender.hasNonNull("pid")) ? _sender.get("pid") : helper.getHeader("pid");

                    pid = new PlatformId(_pid.asText());
                }

                DeviceId did = null;

                if ((_sender != null && _sender.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode _did = (_sender != null && _sender.hasNonNull("did")) ? _sender.get("did") : helper.getHeader("did");

                    did = new DeviceId(_did.asText());
                }

                FlashId fuid = null;

                if ((_sender != null && _sender.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode _fuid = (_sender != null && _sender.hasNonNull("fuid")) ? _sender.get("fuid") : helper.getHeader("fuid");

                    fuid = new FlashId(_fuid.asText());
                }

                PlatformId2 pid2 = null;

                if ((_sender != null && _sender.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode _pid2 = (_sender != null && _sender.hasNonNull("pid2")) ? _sender.get("pid2") : helper.getHeader("pid2");

                    pid2 = new PlatformId2(_pid2.asText());
                }

                // UserId is built from the six locals whenever this branch runs, even if none of
                // them was found, because entering the branch only required the sender key to
                // exist.
                sender = new UserId(uuid, yuid, pid, did, fuid, pid2);
            } else {
                // Reached only when neither source.sender nor a sender header exists. A type
                // registered under sender takes priority. Otherwise expandMacro receives the
                // parent source node, not the missing sender node, and every later expandMacro
                // call passes the parent in the same way.
                sender = (helper.hasType(UserId.class, "sender")) ? helper.getType(UserId.class, "sender") : helper.expandMacro(UserId.class, _source);
            }

            Application application;

            if ((_source != null && _source.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode _application = (_source != null && _source.hasNonNull("application")) ? _source.get("application") : helper.getHeader("application");

                String name = null;

                // The application name is a plain string that stays null when absent.
                if ((_application != null && _application.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode _name = (_application != null && _application.hasNonNull("name")) ? _application.get("name") : helper.getHeader("name");

                    name = _name.asText();
                }

                Version version;

                if ((_application != null && _application.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode _version = (_application != null && _application.hasNonNull("version")) ? _application.get("version") : helper.getHeader("version");

                    // The four numeric parts default to 0 when missing. asInt also yields 0 for
                    // text that is not a number, such as "beta", so a bad part cannot be told
                    // apart from an absent one.
                    int majorVersion = 0;

                    if ((_version != null && _version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode _majorVersion = (_version != null && _version.hasNonNull("majorVersion")) ? _version.get("majorVersion") : helper.getHeader("majorVersion");

                        // Example: {"majorVersion": 3, "minorVersion": "7"} yields 3 and 7,
                        // because asInt also parses numeric text.
                        majorVersion = _majorVersion.asInt();
                    }

                    int minorVersion = 0;

                    if ((_version != null && _version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode _minorVersion = (_version != null && _version.hasNonNull("minorVersion")) ? _version.get("minorVersion") : helper.getHeader("minorVersion");

                        minorVersion = _minorVersion.asInt();
                    }

                    int revision = 0;

                    if ((_version != null && _version.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode _revision = (_version != null && _version.hasNonNull("revision")) ? _version.get("revision") : helper.getHeader("revision");

                        revision = _revision.asInt();
                    }

                    int build = 0;

                    if ((_version != null && _version.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode _build = (_version != null && _version.hasNonNull("build")) ? _version.get("build") : helper.getHeader("build");

                        build = _build.asInt();
                    }

                    VersionTag versionTag;

                    // versionTag is the deepest composite here and follows the same rule as its
                    // parents. A missing tag falls back to a registered versionTag type or to a
                    // macro expanded on the version node.
                    if ((_version != null && _version.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode _versionTag = (_version != null && _version.hasNonNull("versionTag")) ? _version.get("versionTag") : helper.getHeader("versionTag");

                        VersionMeta versionMeta = null;

                        // The VersionMeta value is read from the key tagType, in both the JSON and
                        // the headers, not from a key named versionMeta.
                        if ((_versionTag != null && _versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode _versionMeta = (_versionTag != null && _versionTag.hasNonNull("tagType")) ? _versionTag.get("tagType") : helper.getHeader("tagType");

                            // Text is upper-cased with Locale.ROOT so that a value like "x" is
                            // looked up as constant X under any default locale. Text that matches
                            // no constant makes valueOf throw IllegalArgumentException, which is
                            // not caught here and leaves this method.
                            versionMeta = VersionMeta.valueOf(_versionMeta.asText().toUpperCase(java.util.Locale.ROOT));
                        }

                        int tagIndex = 0;

                        if ((_versionTag != null && _versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode _tagIndex = (_versionTag != null && _versionTag.hasNonNull("tagIndex")) ? _versionTag.get("tagIndex") : helper.getHeader("tagIndex");

                            tagIndex = _tagIndex.asInt();
                        }

                        // tagIndex defaults to 0 and versionMeta to null, so a tag object with
                        // neither key still produces VersionTag(null, 0).
                        versionTag = new VersionTag(versionMeta, tagIndex);
                    } else {
                        versionTag = (helper.hasType(VersionTag.class, "versionTag")) ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, _version);
                    }

                    // Example: a version object {"majorVersion": 2, "build": 15} with no
                    // versionTag key and no related headers gives Version(2, 0, 0, 15, tag), where
                    // tag comes from the versionTag type-or-macro branch.
                    version = new Version(majorVersion, minorVersion, revision, build, versionTag);
                } else {
                    // The macro here is expanded on the application node that should have held
                    // version.
                    version = (helper.hasType(Version.class, "version")) ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, _application);
                }

                ApplicationType applicationType = null;

                // The application kind comes from the key type, so a header named type is picked
                // up whenever the JSON lacks it.
                if ((_application != null && _application.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode _applicationType = (_application != null && _application.hasNonNull("type")) ? _application.get("type") : helper.getHeader("type");

                    // Uses the same upper-casing and the same valueOf failure rule as versionMeta
                    // above.
                    applicationType = ApplicationType.valueOf(_applicationType.asText().toUpperCase(java.util.Locale.ROOT));
                }

                // name and applicationType may be null here. Of the three parts, only version went
                // through the type/macro fallback.
                application = new Application(name, version, applicationType);
            } else {
                application = (helper.hasType(Application.class, "application")) ? helper.getType(Application.class, "application") : helper.expandMacro(Application.class, _source);
            }
            // On this path source is always non-null because it is constructed directly. The null
            // check below matters only for the type/macro branch.
            source = new ApplicationSource(sender, application);
        } else {
            // When jsonNode is null, this branch runs whenever no source header exists, and
            // expandMacro is given the null node.
            source = (helper.hasType(ApplicationSource.class, "source")) ? helper.getType(ApplicationSource.class, "source") : helper.expandMacro(ApplicationSource.class, jsonNode);
        }
        // A null result leaves the builder's source untouched instead of calling
        // builder.source(null).
        if (source != null) {
            builder.source(source);
        }


        TimeContext timeContext;

        // timeContext follows the same layout as source, but it has only two leaves and no nested
        // composites.
        if ((jsonNode != null && jsonNode.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode _timeContext = (jsonNode != null && jsonNode.hasNonNull("timeContext")) ? jsonNode.get("timeContext") : helper.getHeader("timeContext");

            Timestamp timestamp = null;

            if ((_timeContext != null && _timeContext.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode _timestamp = (_timeContext != null && _timeContext.hasNonNull("timestamp")) ? _timeContext.get("timestamp") : helper.getHeader("timestamp");

                // asLong keeps a 64-bit value, so a timestamp beyond int range, such as
                // 5000000000, is not truncated.
                timestamp = new Timestamp(_timestamp.asLong());
            }

            TimeZone tz = null;

            if ((_timeContext != null && _timeContext.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode _tz = (_timeContext != null && _timeContext.hasNonNull("tz")) ? _timeContext.get("tz") : helper.getHeader("tz");

                // The zone is kept as raw text, and nothing here checks that it names a valid
                // zone.
                tz = new TimeZone(_tz.asText());
            }
            // Either leaf may be null, so a timeContext object with neither key still yields
            // TimeContext(null, null).
            timeContext = new TimeContext(timestamp, tz
            );
        } else {
            // Fallback for a missing timeContext, expanded on the whole event node like source.
            timeContext = (helper.hasType(TimeContext.class, "timeContext")) ? helper.getType(TimeContext.class, "timeContext") : helper.expandMacro(TimeContext.class, jsonNode);
        }
        if (timeContext != null) {
            builder.timeContext(timeContext);
        }


        EventTagType tags;

        // tags repeats the version parsing used under application but reads from the tags node.
        // Because header keys are bare, one set of version headers feeds both places when the JSON
        // omits them.
        if ((jsonNode != null && jsonNode.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode _tags = (jsonNode != null && jsonNode.hasNonNull("tags")) ? jsonNode.get("tags") : helper.getHeader("tags");

            Version version;

            if ((_tags != null && _tags.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode _version = (_tags != null && _tags.hasNonNull("version")) ? _tags.get("version") : helper.getHeader("version");

                int majorVersion = 0;

                if ((_version != null && _version.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode _majorVersion = (_version != null && _version.hasNonNull("majorVersion")) ? _version.get("majorVersion") : helper.getHeader("majorVersion");

                    majorVersion = _majorVersion.asInt();
                }

                int minorVersion = 0;

                if ((_version != null && _version.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode _minorVersion = (_version != null && _version.hasNonNull("minorVersion")) ? _version.get("minorVersion") : helper.getHeader("minorVersion");

                    minorVersion = _minorVersion.asInt();
                }

                int revision = 0;

                if ((_version != null && _version.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode _revision = (_version != null && _version.hasNonNull("revision")) ? _version.get("revision") : helper.getHeader("revision");

                    revision = _revision.asInt();
                }

                int build = 0;
                if ((_version != null && _version.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode _build = (_version != null && _version.hasNonNull("build")) ? _version.get("build") : helper.getHeader("build");

                    build = _build.asInt();
                }

                VersionTag versionTag;

                if ((_version != null && _version.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode _versionTag = (_version != null && _version.hasNonNull("versionTag")) ? _version.get("versionTag") : helper.getHeader("versionTag");

                    VersionMeta versionMeta = null;

                    if ((_versionTag != null && _versionTag.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode _versionMeta = (_versionTag != null && _versionTag.hasNonNull("tagType")) ? _versionTag.get("tagType") : helper.getHeader("tagType");

                        versionMeta = VersionMeta.valueOf(_versionMeta.asText().toUpperCase(java.util.Locale.ROOT));
                    }

                    int tagIndex = 0;

                    if ((_versionTag != null && _versionTag.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode _tagIndex = (_versionTag != null && _versionTag.hasNonNull("tagIndex")) ? _versionTag.get("tagIndex") : helper.getHeader("tagIndex");

                        tagIndex = _tagIndex.asInt();
                    }

                    versionTag = new VersionTag(versionMeta, tagIndex);
                } else {
                    // For the tags copy, a missing versionTag is expanded against the version node
                    // under tags.
                    versionTag = (helper.hasType(VersionTag.class, "versionTag")) ? helper.getType(VersionTag.class, "versionTag") : helper.expandMacro(VersionTag.class, _version);
                }
                version = new Version(majorVersion, minorVersion, revision, build, versionTag);
            } else {
                // Here the macro is expanded against the tags node.
                version = (helper.hasType(Version.class, "version")) ? helper.getType(Version.class, "version") : helper.expandMacro(Version.class, _tags);
            }

            // deprecated defaults to false.
            boolean deprecated = false;

            if ((_tags != null && _tags.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode _deprecated = (_tags != null && _tags.hasNonNull("deprecated")) ? _tags.get("deprecated") : helper.getHeader("deprecated");

                // asBoolean gives true for a JSON true, for the text "true" and for a non-zero
                // number. Anything else gives false.
                deprecated = _deprecated.asBoolean();
            }

            EventPriority priority = null;

            if ((_tags != null && _tags.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode _priority = (_tags != null && _tags.hasNonNull("priority")) ? _tags.get("priority") : helper.getHeader("priority");

                // The int is wrapped in EventPriority. An absent priority leaves the local null
                // rather than 0.
                priority = new EventPriority(_priority.asInt());
            }
            // deprecated is always passed as a primitive, so EventTagType cannot tell false from
            // absent.
            tags = new EventTagType(version, deprecated, priority
            );
        } else {
            // Fallback for a missing tags object, expanded on the whole event node like source and
            // timeContext.
            tags = (helper.hasType(EventTagType.class, "tags")) ? helper.getType(EventTagType.class, "tags") : helper.expandMacro(EventTagType.class, jsonNode);
        }
        if (tags != null) {
            builder.tags(tags);
        }

        // The top-level numeric fields use 0 as the marker for "not found".
        long sequenceNumber = 0L;

        if ((jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode _sequenceNumber = (jsonNode != null && jsonNode.hasNonNull("sequenceNumber")) ? jsonNode.get("sequenceNumber") : helper.getHeader("sequenceNumber");

            // asLong turns non-numeric text into 0, which the check below then treats as absent.
            sequenceNumber = _sequenceNumber.asLong();
        }
        // The setter is skipped for 0, so an explicit "sequenceNumber": 0 and a missing key end
        // the same way.
        if (sequenceNumber != 0) {
            builder.sequenceNumber(sequenceNumber);
        }

        // totalTime and the seven timing fields after it use the same read-then-skip-if-zero
        // steps, each independent of the others. No ordering or difference between them is
        // computed here.
        long totalTime = 0L;

        if ((jsonNode != null && jsonNode.hasNonNull("totalTime")) || helper.hasHeader("totalTime")) {
            JsonNode _totalTime = (jsonNode != null && jsonNode.hasNonNull("totalTime")) ? jsonNode.get("totalTime") : helper.getHeader("totalTime");

            totalTime = _totalTime.asLong();
        }
        // Example: a totalTime of "120" as text parses to 120 and is set. A totalTime of -5 is
        // also set, since only zero is filtered.
        if (totalTime != 0) {
            builder.totalTime(totalTime);
        }

        long requestStartedTime = 0L;

        // Read only from the top-level node or a requestStartedTime header. Plain values have no
        // type or macro fallback.
        if ((jsonNode != null && jsonNode.hasNonNull("requestStartedTime")) || helper.hasHeader("requestStartedTime")) {
            JsonNode _requestStartedTime = (jsonNode != null && jsonNode.hasNonNull("requestStartedTime")) ? jsonNode.get("requestStartedTime") : helper.getHeader("requestStartedTime");

            requestStartedTime = _requestStartedTime.asLong();
        }
        if (requestStartedTime != 0) {
            builder.requestStartedTime(requestStartedTime);
        }

        long responseStartedTime = 0L;

        if ((jsonNode != null && jsonNode.hasNonNull("responseStartedTime")) || helper.hasHeader("responseStartedTime")) {
            JsonNode _responseStartedTime = (jsonNode != null && jsonNode.hasNonNull("responseStartedTime")) ? jsonNode.get("responseStartedTime") : helper.getHeader("responseStartedTime");

            responseStartedTime = _responseStartedTime.asLong();
        }
        // A response start earlier than the request start is passed through unchanged, because
        // nothing compares the timing fields.
        if (responseStartedTime != 0) {
            builder.responseStartedTime(responseStartedTime);
        }

        long responseFinishedTime = 0L;

        if ((jsonNode != null && jsonNode.hasNonNull("responseFinishedTime")) || helper.hasHeader("responseFinishedTime")) {
            JsonNode _responseFinishedTime = (jsonNode != null && jsonNode.hasNonNull("responseFinishedTime")) ? jsonNode.get("responseFinishedTime") : helper.getHeader("responseFinishedTime");

            responseFinishedTime = _responseFinishedTime.asLong();
        }
        if (responseFinishedTime != 0) {
            // An explicit 0 found in a header is skipped just like a missing one.
            builder.responseFinishedTime(responseFinishedTime);
        }

        long responseParseStartedTime = 0L;

        if ((jsonNode != null && jsonNode.hasNonNull("responseParseStartedTime")) || helper.hasHeader("responseParseStartedTime")) {
            JsonNode _responseParseStartedTime = (jsonNode != null && jsonNode.hasNonNull("responseParseStartedTime")) ? jsonNode.get("responseParseStartedTime") : helper.getHeader("responseParseStartedTime");

            responseParseStartedTime = _responseParseStartedTime.asLong();
        }
        if (responseParseStartedTime != 0) {
            // Header keys for these timing fields are unique names, so they cannot collide with
            // the nested version keys above.
            builder.responseParseStartedTime(responseParseStartedTime);
        }

        long responseParseFinishedTime = 0L;

        if ((jsonNode != null && jsonNode.hasNonNull("responseParseFinishedTime")) || helper.hasHeader("responseParseFinishedTime")) {
            JsonNode _responseParseFinishedTime = (jsonNode != null && jsonNode.hasNonNull("responseParseFinishedTime")) ? jsonNode.get("responseParseFinishedTime") : helper.getHeader("responseParseFinishedTime");

            responseParseFinishedTime = _responseParseFinishedTime.asLong();
        }
        if (responseParseFinishedTime != 0) {
            // Same zero-skip rule: a parse that finishes at 0 cannot be recorded.
            builder.responseParseFinishedTime(responseParseFinishedTime);
        }

        long requiredImagesLoadedTime = 0L;

        if ((jsonNode != null && jsonNode.hasNonNull("requiredImagesLoadedTime")) || helper.hasHeader("requiredImagesLoadedTime")) {
            JsonNode _requiredImagesLoadedTime = (jsonNode != null && jsonNode.hasNonNull("requiredImagesLoadedTime")) ? jsonNode.get("requiredImagesLoadedTime") : helper.getHeader("requiredImagesLoadedTime");

            requiredImagesLoadedTime = _requiredImagesLoadedTime.asLong();
        }
        if (requiredImagesLoadedTime != 0) {
            // Set independently of allImagesLoadedTime, so either may be present without the
            // other.
            builder.requiredImagesLoadedTime(requiredImagesLoadedTime);
        }

        long allImagesLoadedTime = 0L;

        if ((jsonNode != null && jsonNode.hasNonNull("allImagesLoadedTime")) || helper.hasHeader("allImagesLoadedTime")) {
            JsonNode _allImagesLoadedTime = (jsonNode != null && jsonNode.hasNonNull("allImagesLoadedTime")) ? jsonNode.get("allImagesLoadedTime") : helper.getHeader("allImagesLoadedTime");

            allImagesLoadedTime = _allImagesLoadedTime.asLong();
        }
        // Last of the timing fields. Only enum and string fields follow.
        if (allImagesLoadedTime != 0) {
            builder.allImagesLoadedTime(allImagesLoadedTime);
        }

        // The enum fields start as null and are set only when a value is found.
        NetworkConnectionType connection = null;

        if ((jsonNode != null && jsonNode.hasNonNull("connection")) || helper.hasHeader("connection")) {
            JsonNode _connection = (jsonNode != null && jsonNode.hasNonNull("connection")) ? jsonNode.get("connection") : helper.getHeader("connection");

            // An unknown connection name throws from valueOf and stops the whole parse, so the
            // builder filled so far is never built.
            connection = NetworkConnectionType.valueOf(_connection.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (connection != null) {
            builder.connection(connection);
        }

        MordaRequestState state = null;

        if ((jsonNode != null && jsonNode.hasNonNull("state")) || helper.hasHeader("state")) {
            JsonNode _state = (jsonNode != null && jsonNode.hasNonNull("state")) ? jsonNode.get("state") : helper.getHeader("state");

            // state follows the same enum rule, including the upper-casing and the exception for
            // unknown names.
            state = MordaRequestState.valueOf(_state.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (state != null) {
            builder.state(state);
        }

        MordaLaunchType launchType = null;

        if ((jsonNode != null && jsonNode.hasNonNull("launchType")) || helper.hasHeader("launchType")) {
            JsonNode _launchType = (jsonNode != null && jsonNode.hasNonNull("launchType")) ? jsonNode.get("launchType") : helper.getHeader("launchType");

            // launchType is the last enum field and behaves the same way.
            launchType = MordaLaunchType.valueOf(_launchType.asText().toUpperCase(java.util.Locale.ROOT));
        }
        if (launchType != null) {
            builder.launchType(launchType);
        }

        // cardClassName is kept as raw text.
        String cardClassName = null;
        if ((jsonNode != null && jsonNode.hasNonNull("cardClassName")) || helper.hasHeader("cardClassName")) {
            JsonNode _cardClassName = (jsonNode != null && jsonNode.hasNonNull("cardClassName")) ? jsonNode.get("cardClassName") : helper.getHeader("cardClassName");

            cardClassName = _cardClassName.asText();
        }
        // Only null is skipped, so unlike the long fields, an empty string is still set on the
        // builder.
        if (cardClassName != null) {
            builder.cardClassName(cardClassName);
        }

        // build runs once, after all optional setters have been applied, and the result is
        // returned through the BaseEvent type.
        return builder.build();
    }

}
