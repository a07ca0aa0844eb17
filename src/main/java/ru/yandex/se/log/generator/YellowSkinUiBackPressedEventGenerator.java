/*
 * Builds one YellowSkinUiBackPressedEvent whose every field is filled from GeneratorUtils helpers,
 * and returns it as a BaseEvent. The static method fills the builder in a fixed sequence: a
 * UiSource (sender ids plus application), a TimeContext, an EventTagType, a sequence number and a
 * scope. Each nested object is assembled from its leaf values upward before it is attached. No
 * fields are shared, so repeated calls yield unrelated object graphs.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.ScopeType;
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;
import ru.yandex.se.log.YellowSkinUiBackPressedEvent;
import ru.yandex.se.log.YellowSkinUiBackPressedEvent$Builder;

/**
 * Holds only a static factory method; its layout mirrors the other event generators, so a change
 * to a shared section such as tags must be applied to each of them.
 */
public class YellowSkinUiBackPressedEventGenerator {

	/**
	 * Generates {@link YellowSkinUiBackPressedEvent} object with valued fields.
	 */
	public static BaseEvent generate() {
		// Sections are set one by one on this builder, and build() at the end produces the event.
		YellowSkinUiBackPressedEvent$Builder yellowSkinUiBackPressedEventBuilder = new YellowSkinUiBackPressedEvent$Builder();
		
		//source
		UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
		ru.yandex.se.log.YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
		ru.yandex.se.log.PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
		ru.yandex.se.log.DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
		ru.yandex.se.log.FlashId flashId = GeneratorUtils.randomType(FlashId.class);
		ru.yandex.se.log.PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
		// The identifier order here (universal, yandex, platform, device, flash, platform2) must
		// match the UserId constructor exactly.
		UserId senderUserId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
		String applicationAppId = GeneratorUtils.randomString();
		int versionMajorVersion = GeneratorUtils.randomPositiveInt();
		int versionMinorVersion = GeneratorUtils.randomPositiveInt();
		int versionRevision = GeneratorUtils.randomPositiveInt();
		int versionBuild = GeneratorUtils.randomPositiveInt();
		// The VersionMeta constant and its index form the VersionTag that closes the application
		// Version.
		VersionMeta versionTagVersionTagTag = GeneratorUtils.randomEnum(VersionMeta.class);
		int versionTagVersionTagTagIndex = GeneratorUtils.randomPositiveInt();
		VersionTag versionTagVersionTag = new VersionTag(versionTagVersionTagTag, versionTagVersionTagTagIndex);
		// Version takes major, minor, revision, build, then the tag, so a reordering would swap
		// version parts.
		Version versionVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionTagVersionTag);
		ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
		Application applicationApplication = new Application(applicationAppId, versionVersion, applicationType);
		// The sender and the application are combined into the UiSource, which is the event's
		// source.
		UiSource uiSourceSource = new UiSource(senderUserId, applicationApplication);
		yellowSkinUiBackPressedEventBuilder.source(uiSourceSource);

		//time_context
		long timeContextTimeContextTimestamp = GeneratorUtils.randomLong();
		// The timestamp and the zone are each wrapped in their own type before being grouped into
		// a TimeContext.
		ru.yandex.se.log.Timestamp timeContextTimestampTimestamp = new ru.yandex.se.log.Timestamp(timeContextTimeContextTimestamp);
		String timeContextTz = GeneratorUtils.randomString();
		ru.yandex.se.log.TimeZone timeContextTzTz = new ru.yandex.se.log.TimeZone(timeContextTz);
		ru.yandex.se.log.TimeContext timeContextTimeContext = new ru.yandex.se.log.TimeContext(timeContextTimestampTimestamp, timeContextTzTz);
		yellowSkinUiBackPressedEventBuilder.timeContext(timeContextTimeContext);

		//tags 
		int tagsTagsVersionVersionMajorVersion = GeneratorUtils.randomPositiveInt();
		int tagsTagsVersionVersionMinorVersion = GeneratorUtils.randomPositiveInt();
		int tagsTagsVersionVersionRevision = GeneratorUtils.randomPositiveInt();
		int tagsTagsVersionVersionBuild = GeneratorUtils.randomPositiveInt();
		VersionMeta tagsTagsVersionVersionVersionTagVersionTagTag = GeneratorUtils.randomEnum(VersionMeta.class);
		int tagsTagsVersionVersionVersionTagVersionTagTagIndex = GeneratorUtils.randomPositiveInt();
		VersionTag tagsTagsVersionVersionVersionTagVersionTag = new VersionTag(tagsTagsVersionVersionVersionTagVersionTagTag, tagsTagsVersionVersionVersionTagVersionTagTagIndex);
		Version tagsTagsVersionVersion = new Version(tagsTagsVersionVersionMajorVersion, tagsTagsVersionVersionMinorVersion, tagsTagsVersionVersionRevision, tagsTagsVersionVersionBuild, tagsTagsVersionVersionVersionTagVersionTag);
		boolean tagsTagsDeprecated = GeneratorUtils.randomBoolean();
		// The priority uses randomInt instead of randomPositiveInt, unlike the version numbers.
		int tagsTagsPriorityValue = GeneratorUtils.randomInt();
		ru.yandex.se.log.EventPriority tagsTagsPriorityPriority = new ru.yandex.se.log.EventPriority(tagsTagsPriorityValue);
		ru.yandex.se.log.EventTagType tagsEventTagType = new ru.yandex.se.log.EventTagType(tagsTagsVersionVersion, tagsTagsDeprecated, tagsTagsPriorityPriority);
		yellowSkinUiBackPressedEventBuilder.tags(tagsEventTagType);

		//sequence_number 
		long sequenceNumber = GeneratorUtils.randomLong();
		yellowSkinUiBackPressedEventBuilder.sequenceNumber(sequenceNumber);

		//scope 
		ScopeType scope = GeneratorUtils.randomEnum(ScopeType.class);
		yellowSkinUiBackPressedEventBuilder.scope(scope);
		// The built event is returned as a BaseEvent.
		return yellowSkinUiBackPressedEventBuilder.build();
	}
}
