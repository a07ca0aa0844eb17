/*
 * Rebuilds an AccountInfoSyncEvent from a flat JSON object whose keys are full dotted paths, such
 * as "source.sender.uuid", read straight off the top-level node. The parse method reads each leaf,
 * falls back to null, 0 or false when a key is missing or JSON null, and assembles the nested
 * values bottom-up. Both maps belong to the caller and are updated during parsing. stringsPool
 * makes equal strings share one instance, and sharedObjectsPool does the same for composite
 * values. Reusing the maps across calls lets events share identical sender, time, tag and account
 * objects.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AccountInfo;
import ru.yandex.se.log.AccountInfoSyncEvent;
import ru.yandex.se.log.AccountInfoSyncEvent$Builder;
import ru.yandex.se.log.AccountType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.VersionMeta;

public final class AccountInfoSyncEventFlatJsonParserHelper {

	/**
	 * Parses {@link AccountInfoSyncEvent} object.
	 */
	public static BaseEvent parse(final com.fasterxml.jackson.databind.JsonNode jsonNode, final Map<String, String> stringsPool, final Map<Object, Object> sharedObjectsPool) {
		//source
		ru.yandex.se.log.UniversalUserId universalUserId = null;
		// The dotted name is a single literal key, not a path walk; hasNonNull is false both for
		// an absent key and for an explicit JSON null, which leaves the id null.
		if (jsonNode.hasNonNull("source.sender.uuid")) {
			String universalUserIdUuid =  jsonNode.get("source.sender.uuid").asText();
			// Interning: the first "abc" seen is stored as its own key and value, and a later
			// equal "abc" is swapped for that stored instance, so duplicates across events share
			// one String.
			if (stringsPool.containsKey(universalUserIdUuid)) {
				universalUserIdUuid =  stringsPool.get(universalUserIdUuid);
			} else {
				stringsPool.put(universalUserIdUuid, universalUserIdUuid);
			}
			universalUserId = new ru.yandex.se.log.UniversalUserId(universalUserIdUuid);
		}
		ru.yandex.se.log.YandexUserId yandexUserId = null;
		if (jsonNode.hasNonNull("source.sender.yuid")) {
			String yandexUserIdYuid =  jsonNode.get("source.sender.yuid").asText();
			if (stringsPool.containsKey(yandexUserIdYuid)) {
				yandexUserIdYuid =  stringsPool.get(yandexUserIdYuid);
			} else {
				stringsPool.put(yandexUserIdYuid, yandexUserIdYuid);
			}
			yandexUserId = new ru.yandex.se.log.YandexUserId(yandexUserIdYuid);
		}
		PlatformId platformId = null;
		if (jsonNode.hasNonNull("source.sender.pid")) {
			String platformIdPid =  jsonNode.get("source.sender.pid").asText();
			if (stringsPool.containsKey(platformIdPid)) {
				platformIdPid =  stringsPool.get(platformIdPid);
			} else {
				stringsPool.put(platformIdPid, platformIdPid);
			}
			platformId = new ru.yandex.se.log.PlatformId(platformIdPid);
		}
		ru.yandex.se.log.DeviceId deviceId = null;
		if (jsonNode.hasNonNull("source.sender.did")) {
			String deviceIdDid =  jsonNode.get("source.sender.did").asText();
			if (stringsPool.containsKey(deviceIdDid)) {
				deviceIdDid =  stringsPool.get(deviceIdDid);
			} else {
				stringsPool.put(deviceIdDid, deviceIdDid);
			}
			deviceId = new ru.yandex.se.log.DeviceId(deviceIdDid);
		}
		ru.yandex.se.log.FlashId flashId = null;
		if (jsonNode.hasNonNull("source.sender.fuid")) {
			String flashIdFuid =  jsonNode.get("source.sender.fuid").asText();
			if (stringsPool.containsKey(flashIdFuid)) {
				flashIdFuid =  stringsPool.get(flashIdFuid);
			} else {
				stringsPool.put(flashIdFuid, flashIdFuid);
			}
			flashId = new ru.yandex.se.log.FlashId(flashIdFuid);
		}
		ru.yandex.se.log.PlatformId2 platformId2 = null;
		if (jsonNode.hasNonNull("source.sender.pid2")) {
			String platformId2Pid2 =  jsonNode.get("source.sender.pid2").asText();
			if (stringsPool.containsKey(platformId2Pid2)) {
				platformId2Pid2 =  stringsPool.get(platformId2Pid2);
			} else {
				stringsPool.put(platformId2Pid2, platformId2Pid2);
			}
			platformId2 = new ru.yandex.se.log.PlatformId2(platformId2Pid2);
		}
		// The UserId is built even when all six ids are null, so the source always has a sender
		// object.
		ru.yandex.se.log.UserId senderUserId = new ru.yandex.se.log.UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
		// The lookup uses the map's equality check, so an equal UserId produced by an earlier call
		// is reused instead of this new one.
		if (sharedObjectsPool.containsKey(senderUserId)) {
			senderUserId = (ru.yandex.se.log.UserId) sharedObjectsPool.get(senderUserId);
		} else {
			sharedObjectsPool.put(senderUserId, senderUserId);
		}
		senderUserId = (ru.yandex.se.log.UserId) sharedObjectsPool.get(senderUserId);
		Platform platform = null;
		if (jsonNode.hasNonNull("source.platform")) {
			// Enum.valueOf throws IllegalArgumentException for a name that is not a constant, and
			// it fails on a non-text value because textValue then yields null.
			platform = Platform.valueOf(Platform.class, jsonNode.get("source.platform").textValue());
		}
		// DeviceSource is not pooled, so each event gets its own instance, even though it wraps a
		// shared sender.
		DeviceSource deviceSource = new DeviceSource(senderUserId, platform);

		//time_context
		Timestamp timeContextTimestamp = null;
		if (jsonNode.hasNonNull("timeContext.timestamp")) {
			JsonNode timestampNode = jsonNode.get("timeContext.timestamp");
			// The text is parsed as a base-10 long: "1500000000000" works, but "1.5" or "abc"
			// throws NumberFormatException and aborts the whole parse.
			final Long timestampLongValue = Long.parseLong(timestampNode.asText());
			timeContextTimestamp = new Timestamp(timestampLongValue);
		}
		ru.yandex.se.log.TimeZone timeContextTz = null;
		if (jsonNode.hasNonNull("timeContext.tz")) {
			String timeContextTzTz =  jsonNode.get("timeContext.tz").asText();
			if (stringsPool.containsKey(timeContextTzTz)) {
				timeContextTzTz =  stringsPool.get(timeContextTzTz);
			} else {
				stringsPool.put(timeContextTzTz, timeContextTzTz);
			}
			timeContextTz = new ru.yandex.se.log.TimeZone(timeContextTzTz);
		}
		// A TimeContext is created and pooled even when both parts are null, so events without
		// time data share one empty instance.
		ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(timeContextTimestamp, timeContextTz);
		if (sharedObjectsPool.containsKey(timeContext)) {
			timeContext = (ru.yandex.se.log.TimeContext) sharedObjectsPool.get(timeContext);
		} else {
			sharedObjectsPool.put(timeContext, timeContext);
		}
		timeContext = (ru.yandex.se.log.TimeContext) sharedObjectsPool.get(timeContext);

		//tags 
		int tagsTagsVersionVersionMajorVersion = 0;
		if (jsonNode.hasNonNull("tags.version.majorVersion")) {
			// Parsing goes through long and then narrows to int, keeping the low 32 bits:
			// "4294967297" becomes 1, while "2147483648" becomes -2147483648.
			tagsTagsVersionVersionMajorVersion = (int) Long.parseLong((jsonNode.get("tags.version.majorVersion").asText()));
		}
		int tagsTagsVersionVersionMinorVersion = 0;
		if (jsonNode.hasNonNull("tags.version.minorVersion")) {
			tagsTagsVersionVersionMinorVersion = (int) Long.parseLong((jsonNode.get("tags.version.minorVersion").asText()));
		}
		int tagsTagsVersionVersionRevision = 0;
		if (jsonNode.hasNonNull("tags.version.revision")) {
			tagsTagsVersionVersionRevision = (int) Long.parseLong((jsonNode.get("tags.version.revision").asText()));
		}
		int tagsTagsVersionVersionBuild = 0;
		if (jsonNode.hasNonNull("tags.version.build")) {
			tagsTagsVersionVersionBuild = (int) Long.parseLong((jsonNode.get("tags.version.build").asText()));
		}
		VersionMeta tagsTagsVersionVersionVersionTagVersionTagTag = null;
		if (jsonNode.hasNonNull("tags.version.versionTag.tagType")) {
			// The tag type must spell a VersionMeta constant exactly; otherwise valueOf throws.
			tagsTagsVersionVersionVersionTagVersionTagTag = VersionMeta.valueOf(VersionMeta.class, jsonNode.get("tags.version.versionTag.tagType").textValue());
		}
		int tagsTagsVersionVersionVersionTagVersionTagTagIndex = 0;
		if (jsonNode.hasNonNull("tags.version.versionTag.tagIndex")) {
			tagsTagsVersionVersionVersionTagVersionTagTagIndex = (int) Long.parseLong((jsonNode.get("tags.version.versionTag.tagIndex").asText()));
		}
		// The VersionTag is pooled before the Version is built, so equal Versions created later
		// embed the same shared tag.
		ru.yandex.se.log.VersionTag tagsTagsVersionVersionVersionTagVersionTag = new ru.yandex.se.log.VersionTag(tagsTagsVersionVersionVersionTagVersionTagTag, tagsTagsVersionVersionVersionTagVersionTagTagIndex);
		if (sharedObjectsPool.containsKey(tagsTagsVersionVersionVersionTagVersionTag)) {
			tagsTagsVersionVersionVersionTagVersionTag = (ru.yandex.se.log.VersionTag) sharedObjectsPool.get(tagsTagsVersionVersionVersionTagVersionTag);
		} else {
			sharedObjectsPool.put(tagsTagsVersionVersionVersionTagVersionTag, tagsTagsVersionVersionVersionTagVersionTag);
		}
		tagsTagsVersionVersionVersionTagVersionTag = (ru.yandex.se.log.VersionTag) sharedObjectsPool.get(tagsTagsVersionVersionVersionTagVersionTag);
		ru.yandex.se.log.Version tagsTagsVersionVersion = new ru.yandex.se.log.Version(tagsTagsVersionVersionMajorVersion, tagsTagsVersionVersionMinorVersion, tagsTagsVersionVersionRevision, tagsTagsVersionVersionBuild, tagsTagsVersionVersionVersionTagVersionTag);
		if (sharedObjectsPool.containsKey(tagsTagsVersionVersion)) {
			tagsTagsVersionVersion = (ru.yandex.se.log.Version) sharedObjectsPool.get(tagsTagsVersionVersion);
		} else {
			sharedObjectsPool.put(tagsTagsVersionVersion, tagsTagsVersionVersion);
		}
		tagsTagsVersionVersion = (ru.yandex.se.log.Version) sharedObjectsPool.get(tagsTagsVersionVersion);
		boolean tagsTagsDeprecated = false;
		if (jsonNode.hasNonNull("tags.deprecated")) {
			// Boolean.parseBoolean accepts only "true", ignoring case; "1", "yes" or any other
			// text gives false.
			tagsTagsDeprecated = Boolean.parseBoolean((jsonNode.get("tags.deprecated").asText()));
		}
		EventPriority tagsTagsPriorityPriority = null;
		if (jsonNode.hasNonNull("tags.priority")) {
			JsonNode priorityNode = jsonNode.get("tags.priority");
			// The priority is parsed as a long and narrowed to int, with the same wrap-around as
			// the version parts.
			final Integer priorityValue = (int) Long.parseLong(priorityNode.asText());
			tagsTagsPriorityPriority = new EventPriority(priorityValue);
		}
		ru.yandex.se.log.EventTagType tagsEventTagType = new ru.yandex.se.log.EventTagType(tagsTagsVersionVersion, tagsTagsDeprecated, tagsTagsPriorityPriority);
		if (sharedObjectsPool.containsKey(tagsEventTagType)) {
			tagsEventTagType = (ru.yandex.se.log.EventTagType) sharedObjectsPool.get(tagsEventTagType);
		} else {
			sharedObjectsPool.put(tagsEventTagType, tagsEventTagType);
		}
		tagsEventTagType = (ru.yandex.se.log.EventTagType) sharedObjectsPool.get(tagsEventTagType);

		//sequence_number 
		long sequenceNumber = 0;
		if (jsonNode.hasNonNull("sequenceNumber")) {
			sequenceNumber = Long.parseLong((jsonNode.get("sequenceNumber").asText()));
		}

		//account 
		AccountType accountAccountType = null;
		if (jsonNode.hasNonNull("account.accountType")) {
			accountAccountType = AccountType.valueOf(AccountType.class, jsonNode.get("account.accountType").textValue());
		}
		String accountAccountName =  null;
		if (jsonNode.hasNonNull("account.accountName")) {
			// Unlike the ids, which are read with asText, textValue is used here, so a numeric
			// accountName yields null instead of its digits.
			accountAccountName =  jsonNode.get("account.accountName").textValue();
			if (stringsPool.containsKey(accountAccountName)) {
				accountAccountName =  stringsPool.get(accountAccountName);
			} else {
				stringsPool.put(accountAccountName, accountAccountName);
			}
		}
		// AccountInfo is always created, even with both fields null, and is then pooled like the
		// other composites.
		AccountInfo account = new AccountInfo(accountAccountType, accountAccountName);
		if (sharedObjectsPool.containsKey(account)) {
			account = (AccountInfo) sharedObjectsPool.get(account);
		} else {
			sharedObjectsPool.put(account, account);
		}
		account = (AccountInfo) sharedObjectsPool.get(account);
		// The builder gets source, time context, tags, sequence number and account; no scope is
		// set here.
		AccountInfoSyncEvent$Builder accountInfoSyncEventBuilder = new AccountInfoSyncEvent$Builder();
		accountInfoSyncEventBuilder.source(deviceSource);
		accountInfoSyncEventBuilder.timeContext(timeContext);
		accountInfoSyncEventBuilder.tags(tagsEventTagType);
		accountInfoSyncEventBuilder.sequenceNumber(sequenceNumber);
		accountInfoSyncEventBuilder.account(account);
		return accountInfoSyncEventBuilder.build();
	}
}
