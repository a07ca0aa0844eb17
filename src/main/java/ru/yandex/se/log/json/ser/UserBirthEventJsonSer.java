/*
 * Serializes one UserBirthEvent as a single nested JSON object onto the given Writer, using a
 * generator from the shared LogJsonParser.JSON_FACTORY. The one static method walks the event's
 * source, time context, tags, sequence number and birth timestamp in a fixed order. It opens a
 * nested object for each non-null part and closes it before the next sibling. A null part becomes
 * an explicit JSON null, while a null leaf value is left out altogether.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserBirthEvent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class UserBirthEventJsonSer {
	/**
	 * The type value comes from the ete argument, not from upd, so the caller decides which type
	 * string is recorded; upd must be non-null, since its getters are called without a check.
	 */
	public static void decode(UserBirthEvent upd, EventTypeEnum ete, Writer writer) throws IOException {
		// The try-with-resources closes the generator both when the object is complete and when a
		// write throws, which flushes the buffered output to writer.
		try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			jgen.writeStartObject();
			jgen.writeObjectField("type", ete.toString());
			{
				DeviceSource src = upd.getSource();
				if (src != null) {
					// Every writeObjectFieldStart here must be paired with the writeEndObject that
					// follows its inner fields; dropping one would nest every later field inside
					// this object.
					jgen.writeObjectFieldStart("source");
					{
						UserId sender = src.getSender();
						if (sender != null) {
							jgen.writeObjectFieldStart("sender");
							{
								UniversalUserId uuid = sender.getUuid();
								if (uuid != null) {
									jgen.writeObjectField("uuid", uuid.getUniversalUserId());
								}
							}
							{
								YandexUserId yuid = sender.getYuid();
								if (yuid != null) {
									jgen.writeObjectField("yuid", yuid.getYandexUserId());
								}
							}
							{
								PlatformId pid = sender.getPid();
								if (pid != null) {
									jgen.writeObjectField("pid", pid.getPlatformId());
								}
							}
							{
								DeviceId did = sender.getDid();
								if (did != null) {
									jgen.writeObjectField("did", did.getDeviceId());
								}
							}
							{
								FlashId fuid = sender.getFuid();
								if (fuid != null) {
									jgen.writeObjectField("fuid", fuid.getFlashId());
								}
							}
							{
								PlatformId2 pid2 = sender.getPid2();
								if (pid2 != null) {
									jgen.writeObjectField("pid2", pid2.getPlatformId2());
								}
							}
							jgen.writeEndObject();
						} else {
							// A missing sender is written as "sender":null, unlike the id values
							// above, which are simply omitted when null.
							jgen.writeNullField("sender");
						}
					}
					{
						Platform platform = src.getPlatform();
						if (platform != null) {
							// The platform is written as its name() string, not as a number.
							jgen.writeObjectField("platform", platform.name());
						}
					}
					jgen.writeEndObject();
				} else {
					jgen.writeNullField("source");
				}
			}
			{
				TimeContext tc = upd.getTimeContext();
				if (tc != null) {
					jgen.writeObjectFieldStart("timeContext");
					{
						Timestamp timestamp = tc.getTimestamp();
						if (timestamp != null) {
							jgen.writeNumberField("timestamp", timestamp.getTimestamp());
						}
					}
					{
						TimeZone tz = tc.getTz();
						if (tz != null) {
							jgen.writeObjectField("tz", tz.getTimeZone());
						}
					}
					jgen.writeEndObject();
				} else {
					jgen.writeNullField("timeContext");
				}
			}
			{
				EventTagType tags = upd.getTags();
				if (tags != null) {
					jgen.writeObjectFieldStart("tags");
					{
						Version version = tags.getVersion();
						if (version != null) {
							jgen.writeObjectFieldStart("version");
							jgen.writeNumberField("majorVersion", version.getMajorVersion());
							jgen.writeNumberField("minorVersion", version.getMinorVersion());
							jgen.writeNumberField("revision", version.getRevision());
							jgen.writeNumberField("build", version.getBuild());
							{
								VersionTag versionTag = version.getVersionTag();
								if (versionTag != null) {
									jgen.writeObjectFieldStart("versionTag");
									{
										VersionMeta tagType = versionTag.getTagType();
										if (tagType != null) {
											jgen.writeObjectField("tagType", tagType.name());
										}
									}
									jgen.writeNumberField("tagIndex", versionTag.getTagIndex());
									jgen.writeEndObject();
								} else {
									jgen.writeNullField("versionTag");
								}
							}
							jgen.writeEndObject();
						} else {
							jgen.writeNullField("version");
						}
					}
					// deprecated is written whenever tags is non-null, even if version and
					// priority are absent, so a non-null tags object is never empty.
					jgen.writeBooleanField("deprecated", tags.getDeprecated());
					{
						EventPriority priority = tags.getPriority();
						if (priority != null) {
							jgen.writeNumberField("priority", priority.getEventPriority());
						}
					}
					jgen.writeEndObject();
				} else {
					jgen.writeNullField("tags");
				}
			}
			// sequenceNumber is written unconditionally, while birthTimestamp below is omitted
			// when null rather than written as null.
			jgen.writeNumberField("sequenceNumber", upd.getSequenceNumber());
			{
				Timestamp birthTimestamp = upd.getBirthTimestamp();
				if (birthTimestamp != null) {
					jgen.writeNumberField("birthTimestamp", birthTimestamp.getTimestamp());
				}
			}
			jgen.writeEndObject();
		}
	}
}
