/*
 * Serializes one UserDeviceFontScale event as a single flat JSON object on the given Writer.
 * Nested parts are not written as nested objects but spelled out as dotted key paths such as
 * "source.application.version.build". The one static method visits source, time context, tags,
 * sequence number and font scale in a fixed order, so the keys appear in that order. A null part
 * is written as a null under its own path prefix and its children are left out; a null leaf is
 * left out entirely.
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
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserDeviceFontScale;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UserDeviceFontScaleFlatJsonSer {
	/**
	 * Only one object is opened and closed, so unlike the nested form there is no start/end
	 * pairing to keep in step; a new key just needs its full dotted path.
	 */
	public static void decode(UserDeviceFontScale upd, EventTypeEnum ete, Writer writer) throws IOException {
		try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			jgen.writeStartObject();
			jgen.writeObjectField("type", ete.toString());
			{
				ApplicationSource src = upd.getSource();
				// A non-null source writes no key of its own; its presence shows only through the
				// keys its parts write.
				if (src != null) {
					{
						UserId sender = src.getSender();
						if (sender != null) {
							{
								UniversalUserId uuid = sender.getUuid();
								if (uuid != null) {
									jgen.writeObjectField("source.sender.uuid", uuid.getUniversalUserId());
								}
							}
							{
								YandexUserId yuid = sender.getYuid();
								if (yuid != null) {
									jgen.writeObjectField("source.sender.yuid", yuid.getYandexUserId());
								}
							}
							{
								PlatformId pid = sender.getPid();
								if (pid != null) {
									jgen.writeObjectField("source.sender.pid", pid.getPlatformId());
								}
							}
							{
								DeviceId did = sender.getDid();
								if (did != null) {
									jgen.writeObjectField("source.sender.did", did.getDeviceId());
								}
							}
							{
								FlashId fuid = sender.getFuid();
								if (fuid != null) {
									jgen.writeObjectField("source.sender.fuid", fuid.getFlashId());
								}
							}
							{
								PlatformId2 pid2 = sender.getPid2();
								if (pid2 != null) {
									jgen.writeObjectField("source.sender.pid2", pid2.getPlatformId2());
								}
							}
						} else {
							// Example: a source whose sender is null, with an application named
							// "n" that has no version or type, yields "source.sender":null,
							// "source.application.name":"n", "source.application.version":null.
							jgen.writeNullField("source.sender");
						}
					}
					{
						Application application = src.getApplication();
						if (application != null) {
							{
								String name = application.getName();
								if (name != null) {
									jgen.writeObjectField("source.application.name", name);
								}
							}
							{
								Version version = application.getVersion();
								if (version != null) {
									// The four version numbers are written with no null check,
									// each under the full path of the application's version.
									jgen.writeNumberField("source.application.version.majorVersion", version.getMajorVersion());
									jgen.writeNumberField("source.application.version.minorVersion", version.getMinorVersion());
									jgen.writeNumberField("source.application.version.revision", version.getRevision());
									jgen.writeNumberField("source.application.version.build", version.getBuild());
									{
										VersionTag versionTag = version.getVersionTag();
										if (versionTag != null) {
											{
												VersionMeta tagType = versionTag.getTagType();
												if (tagType != null) {
													jgen.writeObjectField("source.application.version.versionTag.tagType", tagType.name());
												}
											}
											jgen.writeNumberField("source.application.version.versionTag.tagIndex", versionTag.getTagIndex());
										} else {
											// A missing tag writes a null at the versionTag path,
											// which differs from a present tag whose tagType is
											// null, where only the tagIndex key appears.
											jgen.writeNullField("source.application.version.versionTag");
										}
									}
								} else {
									jgen.writeNullField("source.application.version");
								}
							}
							{
								ApplicationType type = application.getType();
								if (type != null) {
									jgen.writeObjectField("source.application.type", type.name());
								}
							}
						} else {
							jgen.writeNullField("source.application");
						}
					}
				} else {
					jgen.writeNullField("source");
				}
			}
			{
				TimeContext tc = upd.getTimeContext();
				// With a non-null time context whose timestamp and tz are both null, no key with
				// the timeContext prefix is written at all, whereas a null context writes
				// "timeContext":null.
				if (tc != null) {
					{
						Timestamp timestamp = tc.getTimestamp();
						if (timestamp != null) {
							jgen.writeNumberField("timeContext.timestamp", timestamp.getTimestamp());
						}
					}
					{
						TimeZone tz = tc.getTz();
						if (tz != null) {
							jgen.writeObjectField("timeContext.tz", tz.getTimeZone());
						}
					}
				} else {
					jgen.writeNullField("timeContext");
				}
			}
			{
				EventTagType tags = upd.getTags();
				if (tags != null) {
					{
						Version version = tags.getVersion();
						if (version != null) {
							jgen.writeNumberField("tags.version.majorVersion", version.getMajorVersion());
							jgen.writeNumberField("tags.version.minorVersion", version.getMinorVersion());
							jgen.writeNumberField("tags.version.revision", version.getRevision());
							jgen.writeNumberField("tags.version.build", version.getBuild());
							{
								VersionTag versionTag = version.getVersionTag();
								if (versionTag != null) {
									{
										VersionMeta tagType = versionTag.getTagType();
										if (tagType != null) {
											jgen.writeObjectField("tags.version.versionTag.tagType", tagType.name());
										}
									}
									jgen.writeNumberField("tags.version.versionTag.tagIndex", versionTag.getTagIndex());
								} else {
									jgen.writeNullField("tags.version.versionTag");
								}
							}
						} else {
							jgen.writeNullField("tags.version");
						}
					}
					// tags.deprecated is written whenever tags is non-null, even if version and
					// priority are missing.
					jgen.writeBooleanField("tags.deprecated", tags.getDeprecated());
					{
						EventPriority priority = tags.getPriority();
						if (priority != null) {
							jgen.writeNumberField("tags.priority", priority.getEventPriority());
						}
					}
				} else {
					jgen.writeNullField("tags");
				}
			}
			// sequenceNumber and fontScale are top-level keys with no prefix, written
			// unconditionally and last, in this order.
			jgen.writeNumberField("sequenceNumber", upd.getSequenceNumber());
			jgen.writeNumberField("fontScale", upd.getFontScale());
			// Closes the single flat object; the try-with-resources then closes the generator,
			// which flushes the output.
			jgen.writeEndObject();
		}
	}
}
