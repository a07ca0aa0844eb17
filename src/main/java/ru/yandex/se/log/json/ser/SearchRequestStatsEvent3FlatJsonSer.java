/*
 * Serializes a SearchRequestStatsEvent3 into a single flat JSON object through a Jackson streaming
 * generator writing to the caller's Writer. Instead of nesting objects, every nested value gets a
 * dotted key path such as "source.application.version.build", so the only object opened is the
 * root. A missing nested holder is written as its dotted prefix with a null value, while missing
 * string or enum leaves are left out. The fields shared with the nested event-2 layout come first
 * in the same order, followed by the extra event-3 timing, cancel-reason and ajax fields.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AjaxRequestData;
import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.NetworkConnectionType;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.QuerySource;
import ru.yandex.se.log.RequestCancelReason;
import ru.yandex.se.log.SearchRequestState;
import ru.yandex.se.log.SearchRequestStatsEvent3;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SearchRequestStatsEvent3FlatJsonSer {

    /**
     * Writes the event as one flat JSON object to writer. Both event and eventType must be
     * non-null because they are dereferenced without checks. IOException propagates to the caller,
     * possibly after part of the object has already reached writer.
     */
    public static void decode(SearchRequestStatsEvent3 event, EventTypeEnum eventType, Writer writer) throws IOException {
        // Closing the generator when the block ends flushes output into writer. Whether writer
        // itself is closed depends on the configuration of LogJsonParser.JSON_FACTORY.
        try (JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
            generator.writeStartObject();
            generator.writeObjectField("type", eventType.toString());
            final ApplicationSource source = event.getSource();
            if (source != null) {
                // No writeObjectFieldStart is used here. Nesting is expressed only by the
                // "source." prefix on each key, so there is no matching end call to keep balanced.
                final UserId sender = source.getSender();
                if (sender != null) {
                    final UniversalUserId uuid = sender.getUuid();
                    if (uuid != null) {
                        // Example: a sender with only a uuid of "abc" produces the single pair
                        // "source.sender.uuid":"abc".
                        generator.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
                    }
                    final YandexUserId yuid = sender.getYuid();
                    if (yuid != null) {
                        generator.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
                    }
                    final PlatformId pid = sender.getPid();
                    if (pid != null) {
                        generator.writeObjectField("source.sender.pid", pid.getPlatformId());
                    }
                    final DeviceId did = sender.getDid();
                    if (did != null) {
                        generator.writeObjectField("source.sender.did", did.getDeviceId());
                    }
                    final FlashId fuid = sender.getFuid();
                    if (fuid != null) {
                        generator.writeObjectField("source.sender.fuid", fuid.getFlashId());
                    }
                    final PlatformId2 pid2 = sender.getPid2();
                    if (pid2 != null) {
                        generator.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
                    }
                } else {
                    // An absent sender yields "source.sender": null. A present sender whose ids
                    // are all null yields no sender key at all, whereas the nested serializer
                    // would write an empty object.
                    generator.writeNullField("source.sender");
                }
                final Application application = source.getApplication();
                if (application != null) {
                    final String name = application.getName();
                    if (name != null) {
                        generator.writeObjectField("source.application.name", name);
                    }
                    final Version version = application.getVersion();
                    if (version != null) {
                        // The four version parts are primitives and are always written once the
                        // version exists.
                        generator.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
                        generator.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
                        generator.writeNumberField("source.application.version.revision", version.getRevision());
                        generator.writeNumberField("source.application.version.build", version.getBuild());
                        final VersionTag versionTag = version.getVersionTag();
                        if (versionTag != null) {
                            final VersionMeta tagType = versionTag.getTagType();
                            if (tagType != null) {
                                // The tag type is written by enum name(), so renaming an enum
                                // constant changes the output value.
                                generator.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
                            }
                            generator.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
                        } else {
                            // The null marker uses the parent path, so a consumer sees either
                            // "...versionTag": null or the ".tagType" and ".tagIndex" keys, never
                            // both.
                            generator.writeNullField("source.application.version.versionTag");
                        }
                    } else {
                        generator.writeNullField("source.application.version");
                    }
                    final ApplicationType type = application.getType();
                    if (type != null) {
                        generator.writeObjectField("source.application.type", type.name());
                    }
                } else {
                    generator.writeNullField("source.application");
                }
            } else {
                generator.writeNullField("source");
            }
            final TimeContext timeContext = event.getTimeContext();
            if (timeContext != null) {
                final Timestamp timestamp = timeContext.getTimestamp();
                if (timestamp != null) {
                    // Without a timeContext, the output has "timeContext": null and no
                    // timeContext.* keys.
                    generator.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
                }
                final TimeZone tz = timeContext.getTz();
                if (tz != null) {
                    generator.writeObjectField("timeContext.tz", tz.getTimeZone());
                }
            } else {
                generator.writeNullField("timeContext");
            }
            final EventTagType tags = event.getTags();
            if (tags != null) {
                final Version version = tags.getVersion();
                if (version != null) {
                    // Follows the same flattened version layout as the application version, but
                    // under the "tags.version" prefix.
                    generator.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
                    generator.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
                    generator.writeNumberField("tags.version.revision", version.getRevision());
                    generator.writeNumberField("tags.version.build", version.getBuild());
                    final VersionTag versionTag = version.getVersionTag();
                    if (versionTag != null) {
                        final VersionMeta tagType = versionTag.getTagType();
                        if (tagType != null) {
                            generator.writeObjectField("tags.version.versionTag.tagType", tagType.name());
                        }
                        generator.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
                    } else {
                        generator.writeNullField("tags.version.versionTag");
                    }
                } else {
                    generator.writeNullField("tags.version");
                }
                // Written unconditionally because getDeprecated is used as a plain boolean.
                generator.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (priority != null) {
                    generator.writeNumberField("tags.priority", priority.getEventPriority());
                }
            } else {
                generator.writeNullField("tags");
            }
            // From here to pageReadyTime, the keys and order match the top-level fields of the
            // nested event-2 output.
            generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
            final String state = event.getState();
            if (state != null) {
                generator.writeObjectField("state", state);
            }
            final String querySource = event.getQuerySource();
            if (querySource != null) {
                generator.writeObjectField("querySource", querySource);
            }
            generator.writeNumberField("totalTime", event.getTotalTime());
            generator.writeNumberField("requestStartedTime", event.getRequestStartedTime());
            generator.writeNumberField("responseStartedTime", event.getResponseStartedTime());
            generator.writeNumberField("responseFinishedTime", event.getResponseFinishedTime());
            generator.writeNumberField("gotMetaJSONTime", event.getGotMetaJSONTime());
            generator.writeNumberField("pageStartedTime", event.getPageStartedTime());
            generator.writeNumberField("pageWasReadTime", event.getPageWasReadTime());
            final String request = event.getRequest();
            if (request != null) {
                generator.writeObjectField("request", request);
            }
            final String connection = event.getConnection();
            if (connection != null) {
                generator.writeObjectField("connection", connection);
            }
            // The enum counterparts are written by name(), independently of the string state,
            // querySource and connection values written above.
            final SearchRequestState state2 = event.getState2();
            if (state2 != null) {
                generator.writeObjectField("state2", state2.name());
            }
            final QuerySource querySource2 = event.getQuerySource2();
            if (querySource2 != null) {
                generator.writeObjectField("querySource2", querySource2.name());
            }
            final NetworkConnectionType connection2 = event.getConnection2();
            if (connection2 != null) {
                generator.writeObjectField("connection2", connection2.name());
            }
            generator.writeNumberField("pageReadyTime", event.getPageReadyTime());
            // From here on, the fields come from the event-3 type and are written after all the
            // fields shared with event 2.
            final String firstPageId = event.getFirstPageId();
            if (firstPageId != null) {
                generator.writeObjectField("firstPageId", firstPageId);
            }
            // The user action times are primitives and are always written.
            generator.writeNumberField("userSwitchedPageTime", event.getUserSwitchedPageTime());
            generator.writeNumberField("userPausedViewTime", event.getUserPausedViewTime());
            generator.writeNumberField("userCancelledRequestTime", event.getUserCancelledRequestTime());
            // The cancel reason is omitted when null, as with the other enum leaves.
            final RequestCancelReason requestCancelReason = event.getRequestCancelReason();
            if (requestCancelReason != null) {
                generator.writeObjectField("requestCancelReason", requestCancelReason.name());
            }
            generator.writeNumberField("gotPreMetaJSONTime", event.getGotPreMetaJSONTime());
            generator.writeNumberField("eventSealOffTime", event.getEventSealOffTime());
            // A present ajaxRequestData with null incidents contributes no key. An absent one
            // yields "ajaxRequestData": null.
            final AjaxRequestData ajaxRequestData = event.getAjaxRequestData();
            if (ajaxRequestData != null) {
                final String incidents = ajaxRequestData.getIncidents();
                if (incidents != null) {
                    generator.writeObjectField("ajaxRequestData.incidents", incidents);
                }
            } else {
                generator.writeNullField("ajaxRequestData");
            }
            // Closes the root, the only object opened in this method.
            generator.writeEndObject();
        }
    }
}
