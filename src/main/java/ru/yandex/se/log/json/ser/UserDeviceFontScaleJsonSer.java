/*
 * Serializes one UserDeviceFontScale event as a nested JSON object on the given Writer, carrying
 * the same fields as the flat form but as objects within objects. The one static method walks
 * source (sender ids, and application with its version), then time context and tags. It opens each
 * non-null part with writeObjectFieldStart and closes it with writeEndObject before the next
 * sibling, then writes sequenceNumber and fontScale. A null part becomes an explicit JSON null and
 * a null leaf is left out.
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

public class UserDeviceFontScaleJsonSer {
	/**
	 * The type value comes from the ete argument rather than from upd; upd must be non-null,
	 * because its getters are called unchecked.
	 */
	public static void decode(UserDeviceFontScale upd, EventTypeEnum ete, Writer writer) throws IOException {
		// The try-with-resources closes the generator on both normal exit and a failed write,
		// flushing buffered output to writer.
		try (JsonGenerator jgen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			jgen.writeStartObject();
			jgen.writeObjectField("type", ete.toString());
			{
				ApplicationSource src = upd.getSource();
				if (src != null) {
					// Opens source; the writeEndObject after the application block closes it, so
					// any field added to source must sit between the two.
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
							// Ends sender before application starts; moving this call would nest
							// application inside sender.
							jgen.writeEndObject();
						} else {
							jgen.writeNullField("sender");
						}
					}
					{
						Application application = src.getApplication();
						if (application != null) {
							// application holds name, a nested version object and type, in that
							// order; a null name or type is omitted, while a null version is
							// written as "version":null.
							jgen.writeObjectFieldStart("application");
							{
								String name = application.getName();
								if (name != null) {
									jgen.writeObjectField("name", name);
								}
							}
							{
								Version version = application.getVersion();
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
											// tagIndex is written with no null check, so a present
											// versionTag always holds at least this key.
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
							{
								ApplicationType type = application.getType();
								if (type != null) {
									jgen.writeObjectField("type", type.name());
								}
							}
							jgen.writeEndObject();
						} else {
							jgen.writeNullField("application");
						}
					}
					// Closes source, which was opened before sender; every nested open above is
					// matched by a close on each branch, so the generator is back at the top-level
					// object here.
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
						// The tags version uses the same layout as the application version, but
						// has no name or type around it.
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
					// deprecated is written whenever tags is non-null, so a non-null tags object
					// is never empty.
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
			// sequenceNumber and fontScale are written unconditionally as the last two top-level
			// fields, after all nested parts are closed.
			jgen.writeNumberField("sequenceNumber", upd.getSequenceNumber());
			jgen.writeNumberField("fontScale", upd.getFontScale());
			jgen.writeEndObject();
		}
	}
}
