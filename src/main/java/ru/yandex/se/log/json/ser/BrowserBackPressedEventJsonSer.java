/*
 * Serializes one BrowserBackPressedEvent into a single nested JSON object and writes it to the
 * caller's Writer, using a generator created from LogJsonParser.JSON_FACTORY. decode writes its
 * keys in a fixed order: type, source, timeContext, tags, sequenceNumber, scope, backAction. A
 * null sub-object (source, sender, application, version, versionTag, timeContext, tags) is written
 * as an explicit JSON null under its key. A null leaf value (an id, name, timestamp, zone,
 * priority or enum) is left out entirely. Every writeObjectFieldStart is matched by a
 * writeEndObject in the same branch, so the braces stay balanced whatever is null.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BrowserBackAction;
import ru.yandex.se.log.BrowserBackPressedEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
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

public class BrowserBackPressedEventJsonSer {
	/**
	 * Writes the event as one JSON object and returns nothing. The generator is closed by
	 * try-with-resources when the method exits, including when a write throws IOException. event
	 * and ete are dereferenced without checks, so neither may be null.
	 */
	public static void decode(final BrowserBackPressedEvent event, final EventTypeEnum ete, final Writer writer) throws IOException {
		try(JsonGenerator generator = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			generator.writeStartObject();

			// The "type" value comes from ete.toString(), not from the event, so the caller
			// chooses the label written for this event.
			generator.writeObjectField("type", ete.toString());
			{
				final UiSource source = event.getSource();
				// A null source yields "source": null; otherwise a nested object is written that
				// holds sender and application.
				if (source != null) {
					generator.writeObjectFieldStart("source");
					final UserId sender = source.getSender();
					// Each id below is written only when its wrapper is non-null. A sender with
					// just a uuid becomes {"uuid": ...}, with the other five keys absent rather
					// than null. A sender with no ids at all becomes an empty object {}.
					if (sender != null) {
						generator.writeObjectFieldStart("sender");
						final UniversalUserId uuid = sender.getUuid();
						if (uuid != null) {
							generator.writeObjectField("uuid", uuid.getUniversalUserId());
						}
						final YandexUserId yuid = sender.getYuid();
						if (yuid != null) {
							generator.writeObjectField("yuid", yuid.getYandexUserId());
						}
						final PlatformId pid = sender.getPid();
						if (pid != null) {
							generator.writeObjectField("pid", pid.getPlatformId());
						}
						final DeviceId did = sender.getDid();
						if (did != null) {
							generator.writeObjectField("did", did.getDeviceId());
						}
						final FlashId fuid = sender.getFuid();
						if (fuid != null) {
							generator.writeObjectField("fuid", fuid.getFlashId());
						}
						final PlatformId2 pid2 = sender.getPid2();
						if (pid2 != null) {
							generator.writeObjectField("pid2", pid2.getPlatformId2());
						}
						generator.writeEndObject();
					} else {
						generator.writeNullField("sender");
					}
					final Application application = source.getApplication();
					if (application != null) {
						generator.writeObjectFieldStart("application");
						final String name = application.getName();
						if (name != null) {
							generator.writeObjectField("name", name);
						}
						final Version version = application.getVersion();
						if (version != null) {
							generator.writeObjectFieldStart("version");
							// The four version numbers are written whenever version is non-null,
							// with no check on the individual numbers.
							generator.writeNumberField("majorVersion", version.getMajorVersion());
							generator.writeNumberField("minorVersion", version.getMinorVersion());
							generator.writeNumberField("revision", version.getRevision());
							generator.writeNumberField("build", version.getBuild());
							final VersionTag versionTag = version.getVersionTag();
							if (versionTag != null) {
								generator.writeObjectFieldStart("versionTag");
								final VersionMeta tagType = versionTag.getTagType();
								if (tagType != null) {
									// Enum values such as tagType, the application type, scope and
									// backAction are written by name(), so renaming an enum
									// constant changes the JSON output.
									generator.writeObjectField("tagType", tagType.name());
								}
								generator.writeNumberField("tagIndex", versionTag.getTagIndex());
								generator.writeEndObject();
							} else {
								generator.writeNullField("versionTag");
							}
							generator.writeEndObject();
						} else {
							generator.writeNullField("version");
						}
						final ApplicationType type = application.getType();
						if (type != null) {
							// This "type" sits inside the application object, so it does not clash
							// with the top-level "type" written from ete.
							generator.writeObjectField("type", type.name());
						}
						generator.writeEndObject();
					} else {
						generator.writeNullField("application");
					}
					// Closes "source". This must come after the sender and application objects are
					// closed, so that the later keys land at the top level.
					generator.writeEndObject();
				} else {
					generator.writeNullField("source");
				}
			}
			{
				final TimeContext timeContext = event.getTimeContext();
				if (timeContext != null) {
					generator.writeObjectFieldStart("timeContext");
					final Timestamp timestamp = timeContext.getTimestamp();
					// timestamp is written as a number and only when present; tz is likewise
					// omitted when null.
					if (timestamp != null) {
						generator.writeNumberField("timestamp", timestamp.getTimestamp());
					}
					final TimeZone tz = timeContext.getTz();
					if (tz != null) {
						generator.writeObjectField("tz", tz.getTimeZone());
					}
					generator.writeEndObject();
				} else {
					generator.writeNullField("timeContext");
				}
			}
			{
				final EventTagType tags = event.getTags();
				if (tags != null) {
					generator.writeObjectFieldStart("tags");
					// The tags version uses the same layout as the version under
					// source.application.
					final Version version = tags.getVersion();
					if (version != null) {
						generator.writeObjectFieldStart("version");
						generator.writeNumberField("majorVersion", version.getMajorVersion());
						generator.writeNumberField("minorVersion", version.getMinorVersion());
						generator.writeNumberField("revision", version.getRevision());
						generator.writeNumberField("build", version.getBuild());
						final VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
							generator.writeObjectFieldStart("versionTag");
							final VersionMeta tagType = versionTag.getTagType();
							if (tagType != null) {
								generator.writeObjectField("tagType", tagType.name());
							}
							generator.writeNumberField("tagIndex", versionTag.getTagIndex());
							generator.writeEndObject();
						} else {
							generator.writeNullField("versionTag");
						}
						generator.writeEndObject();
					} else {
						generator.writeNullField("version");
					}
					// deprecated is written for every non-null tags object, with no null check.
					generator.writeBooleanField("deprecated", tags.getDeprecated());
					final EventPriority priority = tags.getPriority();
					if (priority != null) {
						generator.writeNumberField("priority", priority.getEventPriority());
					}
					generator.writeEndObject();
				} else {
					generator.writeNullField("tags");
				}
			}
			// sequenceNumber is always written, whatever else is missing.
			generator.writeNumberField("sequenceNumber", event.getSequenceNumber());
			{
				final ScopeType scope = event.getScope();
				if (scope != null) {
					// scope and backAction are leaf values, so when they are null they are left
					// out rather than written as null.
					generator.writeObjectField("scope", scope.name());
				}
			}
			{
				final BrowserBackAction backAction = event.getBackAction();
				if (backAction != null) {
					generator.writeObjectField("backAction", backAction.name());
				}
			}
			// Closes the top-level object; the try block then closes the generator.
			generator.writeEndObject();
		}
	}
}
