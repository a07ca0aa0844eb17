/*
 * Rebuilds an AccountInfoSyncEvent from nested JSON, where source, timeContext, tags and account
 * are objects with their own child fields. The parse method descends level by level, and an absent
 * or null parent leaves that whole value null. Leaf strings are shared through the caller's
 * stringsPool, and composite values such as UserId, TimeContext, VersionTag, Version, EventTagType
 * and AccountInfo through sharedObjectsPool. Numbers go through Jackson's lenient converters with
 * defaults, so a bad numeric value becomes 0 rather than an exception.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AccountInfo;
import ru.yandex.se.log.AccountInfoSyncEvent;
import ru.yandex.se.log.AccountInfoSyncEvent$Builder;
import ru.yandex.se.log.AccountType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.YandexUserId;

public final class AccountInfoSyncEventJsonParserHelper {

	/**
	 * Parses {@link AccountInfoSyncEvent} object.
	 */
	public static BaseEvent parse(final com.fasterxml.jackson.databind.JsonNode jsonNode, final Map<String, String> stringsPool, final Map<Object, Object> sharedObjectsPool) {
	    //source 
	    DeviceSource source = null;
	    // A missing source object leaves source null; the nested reads below run only when it is
	    // present.
	    if (jsonNode.hasNonNull("source")) {
	      JsonNode sourceNode = jsonNode.get("source");
	      //source.sender 
	      UserId sourceSender = null;
	      // If sender is absent, the DeviceSource is still built below, with a null sender.
	      if (sourceNode.hasNonNull("sender")) {
	        JsonNode senderNode = sourceNode.get("sender");
	        //source.sender.uuid 
	        UniversalUserId senderUuid = null;
	        if (senderNode.hasNonNull("uuid")) {
	          // textValue returns the string only for a JSON string node; for a number or boolean
	          // it yields null.
	          String senderUuidUuid =  senderNode.get("uuid").textValue();
	          // Pooling: the first occurrence of a string is stored under itself, and later equal
	          // strings are replaced by that stored instance.
	          if (stringsPool.containsKey(senderUuidUuid)) {
	              senderUuidUuid =  stringsPool.get(senderUuidUuid);
	          } else {
	              stringsPool.put(senderUuidUuid, senderUuidUuid);
	          }
	          senderUuid = new UniversalUserId(senderUuidUuid);
	        }
	        //source.sender.yuid 
	        YandexUserId senderYuid = null;
	        if (senderNode.hasNonNull("yuid")) {
	          String senderYuidYuid =  senderNode.get("yuid").textValue();
	          if (stringsPool.containsKey(senderYuidYuid)) {
	              senderYuidYuid =  stringsPool.get(senderYuidYuid);
	          } else {
	              stringsPool.put(senderYuidYuid, senderYuidYuid);
	          }
	          senderYuid = new YandexUserId(senderYuidYuid);
	        }
	        //source.sender.pid 
	        PlatformId senderPid = null;
	        if (senderNode.hasNonNull("pid")) {
	          String senderPidPid =  senderNode.get("pid").textValue();
	          if (stringsPool.containsKey(senderPidPid)) {
	              senderPidPid =  stringsPool.get(senderPidPid);
	          } else {
	              stringsPool.put(senderPidPid, senderPidPid);
	          }
	          senderPid = new PlatformId(senderPidPid);
	        }
	        //source.sender.did 
	        DeviceId senderDid = null;
	        if (senderNode.hasNonNull("did")) {
	          String senderDidDid =  senderNode.get("did").textValue();
	          if (stringsPool.containsKey(senderDidDid)) {
	              senderDidDid =  stringsPool.get(senderDidDid);
	          } else {
	              stringsPool.put(senderDidDid, senderDidDid);
	          }
	          senderDid = new DeviceId(senderDidDid);
	        }
	        //source.sender.fuid 
	        FlashId senderFuid = null;
	        if (senderNode.hasNonNull("fuid")) {
	          String senderFuidFuid =  senderNode.get("fuid").textValue();
	          if (stringsPool.containsKey(senderFuidFuid)) {
	              senderFuidFuid =  stringsPool.get(senderFuidFuid);
	          } else {
	              stringsPool.put(senderFuidFuid, senderFuidFuid);
	          }
	          senderFuid = new FlashId(senderFuidFuid);
	        }
	        //source.sender.pid2 
	        PlatformId2 senderPid2 = null;
	        if (senderNode.hasNonNull("pid2")) {
	          String senderPid2Pid2 =  senderNode.get("pid2").textValue();
	          if (stringsPool.containsKey(senderPid2Pid2)) {
	              senderPid2Pid2 =  stringsPool.get(senderPid2Pid2);
	          } else {
	              stringsPool.put(senderPid2Pid2, senderPid2Pid2);
	          }
	          senderPid2 = new PlatformId2(senderPid2Pid2);
	        }
	        // The UserId is deduplicated by equality against earlier parses that used the same
	        // sharedObjectsPool.
	        sourceSender = new UserId(senderUuid, senderYuid, senderPid, senderDid, senderFuid, senderPid2);
	        if (sharedObjectsPool.containsKey(sourceSender)) {
	            sourceSender = (ru.yandex.se.log.UserId) sharedObjectsPool.get(sourceSender);
	        } else {
	            sharedObjectsPool.put(sourceSender, sourceSender);
	        }
	        sourceSender = (ru.yandex.se.log.UserId) sharedObjectsPool.get(sourceSender);
	      }
	      //source.platform 
	      Platform sourcePlatform = null;
	      if (sourceNode.hasNonNull("platform")) {
	        // valueOf throws IllegalArgumentException when the text is not a Platform constant
	        // name.
	        sourcePlatform = Platform.valueOf(Platform.class, sourceNode.get("platform").textValue());
	      }
	      // DeviceSource is not put into the pool; each parse creates a new one.
	      source = new DeviceSource(sourceSender, sourcePlatform);
	    }
	    //time_context 
	    TimeContext timeContext = null;
	    if (jsonNode.hasNonNull("timeContext")) {
	      JsonNode timeContextNode = jsonNode.get("timeContext");
	      //time_context.timestamp 
	      Timestamp timeContextTimestamp = null;
	      if (timeContextNode.hasNonNull("timestamp")) {
	        JsonNode timestampNode = timeContextNode.get("timestamp");
	        // asLong(0) accepts a number or numeric text: 1500 and "1500" both give 1500, while
	        // "abc" gives 0 instead of throwing.
	        final Long timestampLongValue = timestampNode.asLong(0);
	        timeContextTimestamp = new Timestamp(timestampLongValue);
	      }
	      //time_context.tz 
	      ru.yandex.se.log.TimeZone timeContextTz = null;
	      if (timeContextNode.hasNonNull("tz")) {
	        String timeContextTzTz =  timeContextNode.get("tz").textValue();
	        if (stringsPool.containsKey(timeContextTzTz)) {
	            timeContextTzTz =  stringsPool.get(timeContextTzTz);
	        } else {
	            stringsPool.put(timeContextTzTz, timeContextTzTz);
	        }
	        timeContextTz = new ru.yandex.se.log.TimeZone(timeContextTzTz);
	      }
	      // Only reached when timeContext exists; it is pooled after both parts are read, even if
	      // both are null.
	      timeContext = new ru.yandex.se.log.TimeContext(timeContextTimestamp, timeContextTz);
	      if (sharedObjectsPool.containsKey(timeContext)) {
	          timeContext = (ru.yandex.se.log.TimeContext) sharedObjectsPool.get(timeContext);
	      } else {
	          sharedObjectsPool.put(timeContext, timeContext);
	      }
	      timeContext = (ru.yandex.se.log.TimeContext) sharedObjectsPool.get(timeContext);
	    }
	    //tags 
	    ru.yandex.se.log.EventTagType tagsEventTagType = null;
	    // The tag type is built only when tags is present; otherwise the event gets null tags.
	    if (jsonNode.hasNonNull("tags")) {
	      JsonNode tagsNode = jsonNode.get("tags");
	      //tags.version 
	      ru.yandex.se.log.Version tagsVersion = null;
	      if (tagsNode.hasNonNull("version")) {
	        JsonNode versionNode = tagsNode.get("version");
	        //tags.version.majorVersion 
	        int tagsVersionMajorVersion = 0;
	        if (versionNode.hasNonNull("majorVersion")) {
	          // asInt(0) converts numeric text too: "7" gives 7, while non-numeric text gives the
	          // default 0.
	          tagsVersionMajorVersion = versionNode.get("majorVersion").asInt(0);
	        }
	        //tags.version.minorVersion 
	        int tagsVersionMinorVersion = 0;
	        if (versionNode.hasNonNull("minorVersion")) {
	          tagsVersionMinorVersion = versionNode.get("minorVersion").asInt(0);
	        }
	        //tags.version.revision 
	        int tagsVersionRevision = 0;
	        if (versionNode.hasNonNull("revision")) {
	          tagsVersionRevision = versionNode.get("revision").asInt(0);
	        }
	        //tags.version.build 
	        int tagsVersionBuild = 0;
	        if (versionNode.hasNonNull("build")) {
	          tagsVersionBuild = versionNode.get("build").asInt(0);
	        }
	        //tags.version.version_tag 
	        ru.yandex.se.log.VersionTag tagsVersionVersionTag = null;
	        // Without a versionTag object, the Version below is built with a null tag.
	        if (versionNode.hasNonNull("versionTag")) {
	          JsonNode versionTagNode = versionNode.get("versionTag");
	          //tags.version.version_tag.tag 
	          VersionMeta versionTagTag = null;
	          if (versionTagNode.hasNonNull("tagType")) {
	            versionTagTag = VersionMeta.valueOf(VersionMeta.class, versionTagNode.get("tagType").textValue());
	          }
	          //tags.version.version_tag.tag_index 
	          int versionTagTagIndex = 0;
	          if (versionTagNode.hasNonNull("tagIndex")) {
	            versionTagTagIndex = versionTagNode.get("tagIndex").asInt(0);
	          }
	          // The innermost object is pooled first, so an equal Version built later refers to
	          // the shared VersionTag instance.
	          tagsVersionVersionTag = new ru.yandex.se.log.VersionTag(versionTagTag, versionTagTagIndex);
	          if (sharedObjectsPool.containsKey(tagsVersionVersionTag)) {
	              tagsVersionVersionTag = (ru.yandex.se.log.VersionTag) sharedObjectsPool.get(tagsVersionVersionTag);
	          } else {
	              sharedObjectsPool.put(tagsVersionVersionTag, tagsVersionVersionTag);
	          }
	          tagsVersionVersionTag = (ru.yandex.se.log.VersionTag) sharedObjectsPool.get(tagsVersionVersionTag);
	        }
	        // The Version is created only inside the version node, so a missing version leaves
	        // tagsVersion null.
	        tagsVersion = new ru.yandex.se.log.Version(tagsVersionMajorVersion, tagsVersionMinorVersion, tagsVersionRevision, tagsVersionBuild, tagsVersionVersionTag);
	        if (sharedObjectsPool.containsKey(tagsVersion)) {
	            tagsVersion = (ru.yandex.se.log.Version) sharedObjectsPool.get(tagsVersion);
	        } else {
	            sharedObjectsPool.put(tagsVersion, tagsVersion);
	        }
	        tagsVersion = (ru.yandex.se.log.Version) sharedObjectsPool.get(tagsVersion);
	      }
	      //tags.deprecated 
	      boolean tagsDeprecated = false;
	      if (tagsNode.hasNonNull("deprecated")) {
	        // asBoolean(false) turns the text "true" into true, and falls back to false when the
	        // value cannot be converted.
	        tagsDeprecated = tagsNode.get("deprecated").asBoolean(false);
	      }
	      //tags.priority 
	      EventPriority tagsPriority = null;
	      if (tagsNode.hasNonNull("priority")) {
	        JsonNode priorityNode = tagsNode.get("priority");
	        // intValue does not parse text: a JSON number 5 gives 5, but the string "5" gives 0,
	        // unlike the asInt calls above.
	        final Integer priorityValue = priorityNode.intValue();
	        tagsPriority = new EventPriority(priorityValue);
	      }
	      // The EventTagType is built and pooled whenever tags exists, even if version and
	      // priority are null.
	      tagsEventTagType = new ru.yandex.se.log.EventTagType(tagsVersion, tagsDeprecated, tagsPriority);
	      if (sharedObjectsPool.containsKey(tagsEventTagType)) {
	          tagsEventTagType = (ru.yandex.se.log.EventTagType) sharedObjectsPool.get(tagsEventTagType);
	      } else {
	          sharedObjectsPool.put(tagsEventTagType, tagsEventTagType);
	      }
	      tagsEventTagType = (ru.yandex.se.log.EventTagType) sharedObjectsPool.get(tagsEventTagType);
	    }
	    //sequence_number 
	    long sequenceNumber = 0;
	    if (jsonNode.hasNonNull("sequenceNumber")) {
	      // A missing, null or unconvertible sequenceNumber becomes 0.
	      sequenceNumber = jsonNode.get("sequenceNumber").asLong(0);
	    }
	    //account 
	    AccountInfo account = null;
	    // A missing account object leaves account null, not an AccountInfo with empty fields.
	    if (jsonNode.hasNonNull("account")) {
	      JsonNode accountNode = jsonNode.get("account");
	      //account.account_type 
	      AccountType accountAccountType = null;
	      if (accountNode.hasNonNull("accountType")) {
	        accountAccountType = AccountType.valueOf(AccountType.class, accountNode.get("accountType").textValue());
	      }
	      //account.account_name 
	      String accountAccountName =  null;
	      if (accountNode.hasNonNull("accountName")) {
	        // A non-string accountName yields null from textValue.
	        accountAccountName =  accountNode.get("accountName").textValue();
	        if (stringsPool.containsKey(accountAccountName)) {
	            accountAccountName =  stringsPool.get(accountAccountName);
	        } else {
	            stringsPool.put(accountAccountName, accountAccountName);
	        }
	      }
	      account = new AccountInfo(accountAccountType, accountAccountName);
	      if (sharedObjectsPool.containsKey(account)) {
	          account = (AccountInfo) sharedObjectsPool.get(account);
	      } else {
	          sharedObjectsPool.put(account, account);
	      }
	      account = (AccountInfo) sharedObjectsPool.get(account);
	    }
	    // Each section is passed on as parsed, so absent sections reach the builder as null; scope
	    // is never set here.
	    AccountInfoSyncEvent$Builder accountInfoSyncEventBuilder = new AccountInfoSyncEvent$Builder();
	    accountInfoSyncEventBuilder.source(source);
	    accountInfoSyncEventBuilder.timeContext(timeContext);
	    accountInfoSyncEventBuilder.tags(tagsEventTagType);
	    accountInfoSyncEventBuilder.sequenceNumber(sequenceNumber);
	    accountInfoSyncEventBuilder.account(account);
	    return accountInfoSyncEventBuilder.build();
	}
}
