/*
 * Writes an AccountInfoSyncEvent as one flat JSON object. Each nested value is written under a
 * dotted key such as "source.sender.uuid" instead of a nested object. The type string comes from
 * the caller, and the fields follow the event's structure: source, timeContext, tags,
 * sequenceNumber, account. A null sub-object is written as an explicit null under its key prefix.
 * A null leaf value is left out entirely.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AccountInfo;
import ru.yandex.se.log.AccountInfoSyncEvent;
import ru.yandex.se.log.AccountType;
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
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

public class AccountInfoSyncEventFlatJsonSer {
	public static void decode(AccountInfoSyncEvent value, EventTypeEnum t, Writer writer) throws IOException {
		// A new generator is made per call on the caller's writer, and try-with-resources closes
		// it once the object is written, so buffered output is flushed.
		try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			//noinspection CheckStyle
			{
				gen.writeStartObject();
				// The type field is taken from the t argument, not read from the event, so the
				// caller decides which type name is recorded.
				gen.writeObjectField("type", t.toString());
				DeviceSource source = value.getSource();
				// A null source writes "source": null, but a source whose sender and platform are
				// both null writes no source keys at all.
				if(source != null) {
					UserId __sender = source.getSender();
					if (__sender != null) {
						UniversalUserId __uuid = __sender.getUuid();
						// Example: a sender with only uuid "u1" produces just
						// "source.sender.uuid":"u1", because each null id is skipped rather than
						// written as null.
						if (__uuid != null) { gen.writeObjectField("source.sender.uuid", __uuid.getUniversalUserId()); }
						YandexUserId __yuid = __sender.getYuid();
						if (__yuid != null) { gen.writeObjectField("source.sender.yuid", __yuid.getYandexUserId()); }
						PlatformId __pid = __sender.getPid();
						if (__pid != null) { gen.writeObjectField("source.sender.pid", __pid.getPlatformId()); }
						DeviceId __did = __sender.getDid();
						if (__did != null) { gen.writeObjectField("source.sender.did", __did.getDeviceId()); }
						FlashId __fuid = __sender.getFuid();
						if (__fuid != null) { gen.writeObjectField("source.sender.fuid", __fuid.getFlashId()); }
						PlatformId2 __pid2 = __sender.getPid2();
						if (__pid2 != null) { gen.writeObjectField("source.sender.pid2", __pid2.getPlatformId2()); }
					} else { gen.writeNullField("source.sender"); }
					Platform __platform = source.getPlatform();
					if(__platform != null) { gen.writeObjectField("source.platform", __platform.name()); }
				} else { gen.writeNullField("source"); }
				TimeContext __timeContext = value.getTimeContext();
				if(__timeContext != null) {
					Timestamp __timestamp = __timeContext.getTimestamp();
					// Timestamps are written as numbers, while the time zone goes out as a string.
					if (__timestamp != null) { gen.writeNumberField("timeContext.timestamp", __timestamp.getTimestamp());;}
					TimeZone __tz = __timeContext.getTz();
					if (__tz != null) { gen.writeObjectField("timeContext.tz", __tz.getTimeZone()); }
				} else { gen.writeNullField("timeContext"); }
				EventTagType __tags = value.getTags();
				if(__tags != null) {
					Version __version = __tags.getVersion();
					if(__version != null) {
						// The four version numbers are always written, so a Version of all zeros
						// still emits four zero fields.
						gen.writeNumberField("tags.version.majorVersion", __version.getMajorVersion());
						gen.writeNumberField("tags.version.minorVersion", __version.getMinorVersion());
						gen.writeNumberField("tags.version.revision", __version.getRevision());
						gen.writeNumberField("tags.version.build", __version.getBuild());
						VersionTag __versionTag = __version.getVersionTag();
						if(__versionTag != null) {
							VersionMeta __tagType = __versionTag.getTagType();
							// Enums are written by name(), so the output uses the constant names
							// exactly.
							if (__tagType != null) { gen.writeObjectField("tags.version.versionTag.tagType", __tagType.name()); }
							gen.writeNumberField("tags.version.versionTag.tagIndex", __versionTag.getTagIndex());
						} else { gen.writeNullField("tags.version.versionTag"); }
					} else { gen.writeNullField("tags.version"); }
					// deprecated is written whenever tags exist, false included, whereas a null
					// priority is omitted.
					gen.writeBooleanField("tags.deprecated", __tags.getDeprecated());
					EventPriority __priority = __tags.getPriority();
					if (__priority != null) {gen.writeNumberField("tags.priority", __priority.getEventPriority());}
				} else { gen.writeNullField("tags"); }
				// sequenceNumber is written unconditionally at the top level, 0 included.
				gen.writeNumberField("sequenceNumber", value.getSequenceNumber());
				AccountInfo __account = value.getAccount();
				if(__account != null) {
					AccountType __accountType = __account.getAccountType();
					if(__accountType != null) { gen.writeObjectField("account.accountType", __accountType.name()); }
					String __accountName = __account.getAccountName();
					// A null account writes "account": null, while an account with both fields
					// null adds no keys.
					if(__accountName != null) { gen.writeObjectField("account.accountName", __accountName); }
				} else { gen.writeNullField("account"); }
				// Closes the one object opened at the start; because every key is flat, no other
				// nesting needs closing.
				gen.writeEndObject();
			}
		}
	}

}
