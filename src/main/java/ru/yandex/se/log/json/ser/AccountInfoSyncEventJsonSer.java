/*
 * Writes an AccountInfoSyncEvent as nested JSON, so each sub-object becomes its own JSON object
 * under keys like source, sender, timeContext, tags, version and account. The field order and null
 * handling match the flat writer: a null sub-object is written as an explicit null field, and a
 * null leaf is omitted. Each writeObjectFieldStart is paired with a writeEndObject in the same
 * branch, which keeps the generator's nesting balanced.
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

public class AccountInfoSyncEventJsonSer {
	public static void decode(AccountInfoSyncEvent value, EventTypeEnum t, Writer writer) throws IOException {
		// One generator is used per call, writing to the caller's writer, and it is closed when
		// the try block ends, which flushes what was written.
		try (JsonGenerator gen = LogJsonParser.JSON_FACTORY.createGenerator(writer)) {
			//noinspection CheckStyle
			{
				gen.writeStartObject();
				// The type key holds the caller's t, not a value read from the event.
				gen.writeObjectField("type", t.toString());
				DeviceSource source = value.getSource();
				if(source != null) {
					// Opens the "source" object. Its matching writeEndObject must come after
					// sender and platform, or those fields would land at the top level.
					gen.writeObjectFieldStart("source");
					UserId __sender = source.getSender();
					if(__sender != null) {
						// The sender object is opened only when a sender exists. An existing
						// sender with every id null still writes an empty "sender":{}.
						gen.writeObjectFieldStart("sender");
						UniversalUserId __uuid = __sender.getUuid();
						if (__uuid != null) { gen.writeObjectField("uuid", __uuid.getUniversalUserId()); }
						YandexUserId __yuid = __sender.getYuid();
						if (__yuid != null) { gen.writeObjectField("yuid", __yuid.getYandexUserId()); }
						PlatformId __pid = __sender.getPid();
						if (__pid != null) { gen.writeObjectField("pid", __pid.getPlatformId()); }
						DeviceId __did = __sender.getDid();
						if (__did != null) { gen.writeObjectField("did", __did.getDeviceId()); }
						FlashId __fuid = __sender.getFuid();
						if (__fuid != null) { gen.writeObjectField("fuid", __fuid.getFlashId()); }
						PlatformId2 __pid2 = __sender.getPid2();
						if (__pid2 != null) { gen.writeObjectField("pid2", __pid2.getPlatformId2()); }
						// Closes sender before platform is written, so platform stays a sibling of
						// sender inside source.
						gen.writeEndObject();
					} else { gen.writeNullField("sender"); }
					Platform __platform = source.getPlatform();
					if(__platform != null) { gen.writeObjectField("platform", __platform.name()); }
					gen.writeEndObject();
				} else { gen.writeNullField("source"); }
				TimeContext __timeContext = value.getTimeContext();
				if(__timeContext != null) {
					gen.writeObjectFieldStart("timeContext");
					Timestamp __timestamp = __timeContext.getTimestamp();
					// The timestamp is written as a number, and a null timestamp or time zone is
					// omitted, not written as null.
					if (__timestamp != null) { gen.writeNumberField("timestamp", __timestamp.getTimestamp());;}
					TimeZone __tz = __timeContext.getTz();
					if (__tz != null) { gen.writeObjectField("tz", __tz.getTimeZone()); }
					gen.writeEndObject();
				} else { gen.writeNullField("timeContext"); }
				EventTagType __tags = value.getTags();
				if(__tags != null) {
					gen.writeObjectFieldStart("tags");
					Version __version = __tags.getVersion();
					if(__version != null) {
						gen.writeObjectFieldStart("version");
						// Version numbers are written even when zero, so a Version(0, 0, 0, 0,
						// null) writes all four plus "versionTag": null.
						gen.writeNumberField("majorVersion", __version.getMajorVersion());
						gen.writeNumberField("minorVersion", __version.getMinorVersion());
						gen.writeNumberField("revision", __version.getRevision());
						gen.writeNumberField("build", __version.getBuild());
						VersionTag __versionTag = __version.getVersionTag();
						if(__versionTag != null) {
							gen.writeObjectFieldStart("versionTag");
							VersionMeta __tagType = __versionTag.getTagType();
							if (__tagType != null) { gen.writeObjectField("tagType", __tagType.name()); }
							gen.writeNumberField("tagIndex", __versionTag.getTagIndex());
							gen.writeEndObject();
						} else { gen.writeNullField("versionTag"); }
						// Closing version here is needed so that deprecated and priority fall
						// directly under tags.
						gen.writeEndObject();
					} else { gen.writeNullField("version"); }
					// deprecated is always written, false included, while priority appears only
					// when set.
					gen.writeBooleanField("deprecated", __tags.getDeprecated());
					EventPriority __priority = __tags.getPriority();
					if (__priority != null) {gen.writeNumberField("priority", __priority.getEventPriority());}
					// Closes tags, so sequenceNumber and account that follow are written at the
					// top level.
					gen.writeEndObject();
				} else { gen.writeNullField("tags"); }
				// sequenceNumber is always written, 0 included.
				gen.writeNumberField("sequenceNumber", value.getSequenceNumber());
				AccountInfo __account = value.getAccount();
				if(__account != null) {
					gen.writeObjectFieldStart("account");
					AccountType __accountType = __account.getAccountType();
					if(__accountType != null) { gen.writeObjectField("accountType", __accountType.name()); }
					String __accountName = __account.getAccountName();
					// A null account name or type is omitted, so an account with neither yields an
					// empty "account":{}.
					if(__accountName != null) { gen.writeObjectField("accountName", __accountName); }
					gen.writeEndObject();
				} else { gen.writeNullField("account"); }
				// Closes the outer event object opened at the start. Every nested start above has
				// been closed by this point.
				gen.writeEndObject();
			}
		}
	}

}
