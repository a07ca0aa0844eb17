/*
 * Writes one WidgetAppShortcutClicked event to the given Writer as a single flat JSON object,
 * turning the nested event tree into dotted keys such as "source.application.version.build". The
 * method walks type, source, timeContext, tags, sequenceNumber and clickedApp in a fixed order, so
 * keys always appear in that order. A missing intermediate object is written as an explicit null
 * under its dotted path, while a missing leaf is left out.
 */
package ru.yandex.se.log.json.ser;

import static java.util.Objects.nonNull;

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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.WidgetAppShortcutClicked;
import ru.yandex.se.log.YandexUserId;

public class WidgetAppShortcutClickedFlatJsonSer {

	/**
	 * The event, its type label and the writer are dereferenced before any check, so they must be
	 * non-null; everything beneath the event is null-checked step by step.
	 */
	public static void decode(WidgetAppShortcutClicked event, EventTypeEnum typeEnum, Writer writer) throws IOException {
		// Try-with-resources closes the generator on both normal and exceptional exit, and closing
		// it pushes its buffered output into the writer; one generator is made per call.
		try (JsonGenerator jace = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			jace.writeStartObject();
			// The "type" key comes from the caller's enum argument rather than from the event, and
			// uses toString(), whereas the enum values further down use name().
			jace.writeObjectField("type", typeEnum.toString());
			final ApplicationSource source = event.getSource();
			if(nonNull(source)) {
				final UserId sender = source.getSender();
				if (nonNull(sender)) {
					final UniversalUserId uuid = sender.getUuid();
					if (nonNull(uuid)) {
						// Each id is written only when its wrapper is present. For example, a
						// sender holding only uuid "u1" yields just "source.sender.uuid":"u1". A
						// sender with every id null yields no "source.sender.*" key at all.
						jace.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
					}
					final YandexUserId yuid = sender.getYuid();
					if (nonNull(yuid)) {
						jace.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
					}
					final PlatformId pid = sender.getPid();
					if (nonNull(pid)) {
						jace.writeObjectField("source.sender.pid", pid.getPlatformId());
					}
					final DeviceId did = sender.getDid();
					if (nonNull(did)) {
						jace.writeObjectField("source.sender.did", did.getDeviceId());
					}
					final FlashId fuid = sender.getFuid();
					if (nonNull(fuid)) {
						jace.writeObjectField("source.sender.fuid", fuid.getFlashId());
					}
					final PlatformId2 pid2 = sender.getPid2();
					if (nonNull(pid2)) {
						jace.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
					}
				} else {
					// A single "source.sender": null key replaces all six id keys, and the code
					// still goes on to the application branch.
					jace.writeNullField("source.sender");
				}
				final Application application = source.getApplication();
				if (nonNull(application)) {
					final String name = application.getName();
					if (nonNull(name)) {
						jace.writeObjectField("source.application.name", name);
					}
					final Version version = application.getVersion();
					if (nonNull(version)) {
						jace.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
						jace.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
						jace.writeNumberField("source.application.version.revision", version.getRevision());
						jace.writeNumberField("source.application.version.build", version.getBuild());
						final VersionTag versionTag = version.getVersionTag();
						if (nonNull(versionTag)) {
							final VersionMeta tagType = versionTag.getTagType();
							if (nonNull(tagType)) {
								// name() returns the declared constant name, unaffected by any
								// toString() override on VersionMeta.
								jace.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
							}
							// tagIndex is written even when tagType was skipped, so a tag object
							// can produce only the index key.
							jace.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
						} else {
							jace.writeNullField("source.application.version.versionTag");
						}
					} else {
						jace.writeNullField("source.application.version");
					}
					final ApplicationType type = application.getType();
					if (nonNull(type)) {
						jace.writeObjectField("source.application.type", type.name());
					}
				} else {
					jace.writeNullField("source.application");
				}
			} else {
				jace.writeNullField("source");
			}
			final TimeContext timeContext = event.getTimeContext();
			if (nonNull(timeContext)) {
				final Timestamp timestamp = timeContext.getTimestamp();
				if (nonNull(timestamp)) {
					// timestamp and tz are checked independently, so a timeContext with both null
					// produces no timeContext key at all, not a null.
					jace.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
				}
				final TimeZone tz = timeContext.getTz();
				if (nonNull(tz)) {
					jace.writeObjectField("timeContext.tz", tz.getTimeZone());
				}
			} else {
				jace.writeNullField("timeContext");
			}
			final EventTagType tags = event.getTags();
			if (nonNull(tags)) {
				final Version version = tags.getVersion();
				if (nonNull(version)) {
					jace.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
					jace.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
					jace.writeNumberField("tags.version.revision", version.getRevision());
					jace.writeNumberField("tags.version.build", version.getBuild());
					final VersionTag versionTag = version.getVersionTag();
					if (nonNull(versionTag)) {
						final VersionMeta tagType = versionTag.getTagType();
						if (nonNull(tagType)) {
							jace.writeObjectField("tags.version.versionTag.tagType", tagType.name());
						}
						jace.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
					} else {
						jace.writeNullField("tags.version.versionTag");
					}
				} else {
					jace.writeNullField("tags.version");
				}
				// Written whenever tags exists, after the whole version block, so the keys come
				// out in the order version, deprecated, priority.
				jace.writeBooleanField("tags.deprecated", tags.getDeprecated());
                final EventPriority priority = tags.getPriority();
                if (nonNull(priority)) {
                    jace.writeNumberField("tags.priority", priority.getEventPriority());
                }
			} else {
				jace.writeNullField("tags");
			}
			jace.writeNumberField("sequenceNumber", event.getSequenceNumber());
			final String clickedApp = event.getClickedApp();
			if (nonNull(clickedApp)) {
				// When clickedApp is null the key is omitted rather than written as null.
				jace.writeObjectField("clickedApp", clickedApp);
			}
			jace.writeEndObject();
		}
	}

}
