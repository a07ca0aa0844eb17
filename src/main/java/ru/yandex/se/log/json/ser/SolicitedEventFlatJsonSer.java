/*
 * Writes one SolicitedEvent to the given Writer as a single flat JSON object. The event type name
 * goes under "type", and each nested value goes under a dotted path key such as
 * "source.application.version.build". decode walks the source, time context and tags, then writes
 * the sequence number and request id, always in that order, and the keys come out in the same
 * order. A missing intermediate object is written once as an explicit null under its own path, and
 * its children are skipped. A missing leaf wrapper leaves its key out altogether.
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

public class SolicitedEventFlatJsonSer {

	public static void decode(final SolicitedEvent ua, final EventTypeEnum ete, final Writer writer) throws IOException {
		// The generator is created for each call and closed by try-with-resources, which flushes
		// what was written. Whether the Writer is closed as well depends on how JSON_FACTORY is
		// configured. An IOException thrown partway through leaves a partial object in the Writer.
		try (final JsonGenerator g = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			g.writeStartObject();

			// The event type comes from the ete argument, not from the event, and is always the
			// first key.
			g.writeObjectField("type", ete.toString());

			final ApplicationSource source = ua.getSource();
			// With no source, the output holds a single "source": null and none of the source.*
			// keys. With a source present, no bare "source" key is written.
			if (source != null) {
				{
					final UserId sender = source.getSender();
					// Each of the six identifiers is written only when its wrapper is non-null,
					// and an absent one is left out rather than written as null. For example, a
					// sender holding only a yuid yields just "source.sender.yuid".
					if (sender != null) {
						final UniversalUserId uuid = sender.getUuid();
						if (uuid != null) {
							g.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
						}

						final YandexUserId yuid = sender.getYuid();
						if (yuid != null) {
							g.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
						}

						final PlatformId pid = sender.getPid();
						if (pid != null) {
							g.writeObjectField("source.sender.pid", pid.getPlatformId());
						}

						final DeviceId did = sender.getDid();
						if (did != null) {
							g.writeObjectField("source.sender.did", did.getDeviceId());
						}

						final FlashId fuid = sender.getFuid();
						if (fuid != null) {
							g.writeObjectField("source.sender.fuid", fuid.getFlashId());
						}

						final PlatformId2 pid2 = sender.getPid2();
						if (pid2 != null) {
							g.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
						}
					} else {
						g.writeNullField("source.sender");
					}
				}

				final Application application = source.getApplication();
				if (application != null) {
					final String name = application.getName();
					if (name != null) {
						g.writeObjectField("source.application.name", name);
					}

					final Version version = application.getVersion();
					if (version != null) {
						g.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
						g.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
						g.writeNumberField("source.application.version.revision", version.getRevision());
						g.writeNumberField("source.application.version.build", version.getBuild());

						final VersionTag versionTag = version.getVersionTag();
						if (versionTag != null) {
							final VersionMeta versionMeta = versionTag.getTagType();

							// A null tag type drops only the tagType key; tagIndex is still
							// written from the same VersionTag.
							if (versionMeta != null) {
								g.writeObjectField("source.application.version.versionTag.tagType", versionMeta.name());
							}
							g.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
						} else {
							g.writeNullField("source.application.version.versionTag");
						}
					} else {
						g.writeNullField("source.application.version");
					}

					final ApplicationType type = application.getType();
					if (type != null) {
						g.writeObjectField("source.application.type", type.name());
					}
				} else {
					g.writeNullField("source.application");
				}
			} else {
				g.writeNullField("source");
			}

			final TimeContext timeContext = ua.getTimeContext();
			if (timeContext != null) {
				final Timestamp timestamp = timeContext.getTimestamp();
				if (timestamp != null) {
					g.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
				}

				final TimeZone tz = timeContext.getTz();
				if (tz != null) {
					g.writeObjectField("timeContext.tz", tz.getTimeZone());
				}
			} else {
				g.writeNullField("timeContext");
			}

			final EventTagType tags = ua.getTags();
			if (tags != null) {
				final Version version = tags.getVersion();
				if (version != null) {
					g.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
					g.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
					g.writeNumberField("tags.version.revision", version.getRevision());
					g.writeNumberField("tags.version.build", version.getBuild());

					final VersionTag versionTag = version.getVersionTag();
					if (versionTag != null) {
						final VersionMeta versionMeta = versionTag.getTagType();

						if (versionMeta != null) {
							g.writeObjectField("tags.version.versionTag.tagType", versionMeta.name());
						}
						g.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
					} else {
						g.writeNullField("tags.version.versionTag");
					}
				} else {
					g.writeNullField("tags.version");
				}

				// deprecated is written whenever tags is present, unlike priority, which is
				// skipped when its wrapper is null.
				g.writeBooleanField("tags.deprecated", tags.getDeprecated());

				final EventPriority priority = tags.getPriority();
				if (priority != null) {
					g.writeNumberField("tags.priority", priority.getEventPriority());
				}
			} else {
				g.writeNullField("tags");
			}

			// sequenceNumber is written unconditionally, so it appears even when source,
			// timeContext and tags are all null.
			g.writeNumberField("sequenceNumber", ua.getSequenceNumber());

			// requestId is the only top-level part that is left out entirely, rather than written
			// as null, when it is missing.
			final RequestId requestId = ua.getRequestId();
			if (requestId != null) {
				g.writeObjectField("requestId", requestId.getRequestId());
			}

			// No nested objects were opened, so this one end call matches the writeStartObject at
			// the top.
			g.writeEndObject();
		}
	}
}
