/*
 * Writes one SolicitedEvent to the given Writer as a nested JSON object that mirrors the event's
 * structure. The event type name goes under "type", followed by source (holding sender and
 * application), then timeContext, tags, sequenceNumber and requestId. Each present sub-object is
 * opened with writeObjectFieldStart and closed with writeEndObject, so every start must be paired
 * with an end at the same level before the next sibling is written. An absent sub-object becomes
 * an explicit null under its own key, and an absent leaf wrapper is left out. The key paths are
 * the same ones SolicitedEventFlatJsonSer joins with dots.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SolicitedEvent;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class SolicitedEventJsonSer {

	public static void decode(final SolicitedEvent ua, final EventTypeEnum ete, final Writer writer) throws IOException {
		// Closing the generator at the end of the block flushes its output. An exception between
		// the start and end calls leaves an unclosed, partial object in the Writer.
		try (final JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			g.writeStartObject();

			g.writeObjectField("type", ete.toString());

			final ApplicationSource source = ua.getSource();
			if (source != null) {
				// The "source" object opened here is closed only after both sender and application
				// have been handled, so both end up inside it.
				g.writeObjectFieldStart("source");
				{
					final UserId sender = source.getSender();
					if (sender != null) {
						// Missing identifier wrappers are omitted, so a sender with no identifiers
						// at all still produces "sender": {} rather than null.
						g.writeObjectFieldStart("sender");

						final UniversalUserId uuid = sender.getUuid();
						if (uuid != null) {
							g.writeObjectField("uuid", uuid.getUniversalUserId());
						}

						final YandexUserId yuid = sender.getYuid();
						if (yuid != null) {
							g.writeObjectField("yuid", yuid.getYandexUserId());
						}

						final PlatformId pid = sender.getPid();
						if (pid != null) {
							g.writeObjectField("pid", pid.getPlatformId());
						}

						final DeviceId did = sender.getDid();
						if (did != null) {
							g.writeObjectField("did", did.getDeviceId());
						}

						final FlashId fuid = sender.getFuid();
						if (fuid != null) {
							g.writeObjectField("fuid", fuid.getFlashId());
						}

						final PlatformId2 pid2 = sender.getPid2();
						if (pid2 != null) {
							g.writeObjectField("pid2", pid2.getPlatformId2());
						}

						g.writeEndObject();
					} else {
						g.writeNullField("sender");
					}
				}

				final Application application = source.getApplication();
				if (application != null) {
					g.writeObjectFieldStart("application");

					final String name = application.getName();
					if (name != null) {
						g.writeObjectField("name", name);
					}

					final Version version = application.getVersion();
					if (version != null) {
						// The nested versionTag block must close its own object before this
						// version object is closed; otherwise the keys that follow would land at
						// the wrong level.
						g.writeObjectFieldStart("version");

						g.writeNumberField("majorVersion", version.getMajorVersion());
						g.writeNumberField("minorVersion", version.getMinorVersion());
						g.writeNumberField("revision", version.getRevision());
						g.writeNumberField("build", version.getBuild());

						{
							final VersionTag versionTag = version.getVersionTag();
							if (versionTag != null) {
								g.writeObjectFieldStart("versionTag");

								final VersionMeta versionMeta = versionTag.getTagType();

								if (versionMeta != null) {
									g.writeObjectField("tagType", versionMeta.name());
								}
								// tagIndex is written even when tagType is null.
								g.writeNumberField("tagIndex", versionTag.getTagIndex());

								g.writeEndObject();
							} else {
								g.writeNullField("versionTag");
							}
						}

						g.writeEndObject();
					} else {
						g.writeNullField("version");
					}

					final ApplicationType type = application.getType();
					if (type != null) {
						// This "type" is the application type inside the application object,
						// separate from the event type written at the top level.
						g.writeObjectField("type", type.name());
					}
					g.writeEndObject();
				} else {
					g.writeNullField("application");
				}

				g.writeEndObject();
			} else {
				g.writeNullField("source");
			}

			final TimeContext timeContext = ua.getTimeContext();
			if (timeContext != null) {
				g.writeObjectFieldStart("timeContext");

				final Timestamp timestamp = timeContext.getTimestamp();
				if (timestamp != null) {
					g.writeNumberField("timestamp", timestamp.getTimestamp());
				}

				final TimeZone tz = timeContext.getTz();
				if (tz != null) {
					g.writeObjectField("tz", tz.getTimeZone());
				}

				g.writeEndObject();
			} else {
				g.writeNullField("timeContext");
			}

			final EventTagType tags = ua.getTags();
			if (tags != null) {
				g.writeObjectFieldStart("tags");

				final Version version = tags.getVersion();
				if (version != null) {
					g.writeObjectFieldStart("version");

					g.writeNumberField("majorVersion", version.getMajorVersion());
					g.writeNumberField("minorVersion", version.getMinorVersion());
					g.writeNumberField("revision", version.getRevision());
					g.writeNumberField("build", version.getBuild());

					{
						final VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
							g.writeObjectFieldStart("versionTag");

							final VersionMeta versionMeta = versionTag.getTagType();

							if (versionMeta != null) {
								g.writeObjectField("tagType", versionMeta.name());
							}
							g.writeNumberField("tagIndex", versionTag.getTagIndex());

							g.writeEndObject();
						} else {
							g.writeNullField("versionTag");
						}
					}

					g.writeEndObject();
				} else {
					g.writeNullField("version");
				}

				// deprecated is always present inside a non-null tags object, while priority is
				// skipped when its wrapper is null.
				g.writeBooleanField("deprecated", tags.getDeprecated());

				final EventPriority priority = tags.getPriority();
				if (priority != null) {
					g.writeNumberField("priority", priority.getEventPriority());
				}

				g.writeEndObject();
			} else {
				g.writeNullField("tags");
			}

			// sequenceNumber is written after the tags object has been closed, so it sits at the
			// top level, and it is written for every event.
			g.writeNumberField("sequenceNumber", ua.getSequenceNumber());

			final RequestId requestId = ua.getRequestId();
			if (requestId != null) {
				// requestId is omitted rather than written as null when it is missing.
				g.writeObjectField("requestId", requestId.getRequestId());
			}

			g.writeEndObject();
		}
	}
}
