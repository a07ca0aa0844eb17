/*
 * Builds one YellowSkinMockButtonPressedEvent whose every field is filled from GeneratorUtils
 * helpers, and returns it as a BaseEvent. The single static method works through the event's
 * sections in a fixed sequence: source, time context, tags, sequence number and scope. Each
 * section is assembled bottom-up, leaf values first and then the wrapping objects, before it is
 * handed to the builder. No state is kept between calls, so each call yields a fresh, independent
 * object graph.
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
import ru.yandex.se.log.YellowSkinMockButtonPressedEvent;
import ru.yandex.se.log.YellowSkinMockButtonPressedEvent$Builder;

/**
 * UI mock button pressed event.
 */
public class YellowSkinMockButtonPressedEventGenerator {

	/**
	 * Generates {@link YellowSkinMockButtonPressedEvent} object with valued fields.
	 */
	public static BaseEvent generate() {
		// One builder collects every section; nothing is validated or finished until build() runs
		// at the end of the method.
		YellowSkinMockButtonPressedEvent$Builder yellowSkinMockButtonPressedEventBuilder = new YellowSkinMockButtonPressedEvent$Builder();
		
		//source
		UniversalUserId universalUserId = GeneratorUtils.randomType(UniversalUserId.class);
		ru.yandex.se.log.YandexUserId yandexUserId = GeneratorUtils.randomType(YandexUserId.class);
		ru.yandex.se.log.PlatformId platformId = GeneratorUtils.randomType(PlatformId.class);
		ru.yandex.se.log.DeviceId deviceId = GeneratorUtils.randomType(DeviceId.class);
		ru.yandex.se.log.FlashId flashId = GeneratorUtils.randomType(FlashId.class);
		ru.yandex.se.log.PlatformId2 platformId2 = GeneratorUtils.randomType(PlatformId2.class);
		// The six identifiers go to the constructor in a fixed order (universal, yandex, platform,
		// device, flash, platform2); swapping two of them silently assigns values to the wrong
		// fields.
		UserId senderUserId = new UserId(universalUserId, yandexUserId, platformId, deviceId, flashId, platformId2);
		String applicationAppId = GeneratorUtils.randomString();
		int versionMajorVersion = GeneratorUtils.randomPositiveInt();
		int versionMinorVersion = GeneratorUtils.randomPositiveInt();
		int versionRevision = GeneratorUtils.randomPositiveInt();
		int versionBuild = GeneratorUtils.randomPositiveInt();
		// The version tag pairs a VersionMeta enum constant with an index, and it is built before
		// the Version that embeds it.
		VersionMeta versionTagVersionTagTag = GeneratorUtils.randomEnum(VersionMeta.class);
		int versionTagVersionTagTagIndex = GeneratorUtils.randomPositiveInt();
		VersionTag versionTagVersionTag = new VersionTag(versionTagVersionTagTag, versionTagVersionTagTagIndex);
		// The Version arguments run major, minor, revision, build, then tag, matching the variable
		// names above.
		Version versionVersion = new Version(versionMajorVersion, versionMinorVersion, versionRevision, versionBuild, versionTagVersionTag);
		ApplicationType applicationType = GeneratorUtils.randomEnum(ApplicationType.class);
		Application applicationApplication = new Application(applicationAppId, versionVersion, applicationType);
		// UiSource ties the sender identity to the application description; it is the only value
		// passed to source().
		UiSource uiSourceSource = new UiSource(senderUserId, applicationApplication);
		yellowSkinMockButtonPressedEventBuilder.source(uiSourceSource);

		//time_context
		long timeContextTimeContextTimestamp = GeneratorUtils.randomLong();
		// The raw long is wrapped in a Timestamp, and the zone string in a TimeZone, before both
		// go into a TimeContext.
		ru.yandex.se.log.Timestamp timeContextTimestampTimestamp = new ru.yandex.se.log.Timestamp(timeContextTimeContextTimestamp);
		String timeContextTz = GeneratorUtils.randomString();
		ru.yandex.se.log.TimeZone timeContextTzTz = new ru.yandex.se.log.TimeZone(timeContextTz);
		ru.yandex.se.log.TimeContext timeContextTimeContext = new ru.yandex.se.log.TimeContext(timeContextTimestampTimestamp, timeContextTzTz);
		yellowSkinMockButtonPressedEventBuilder.timeContext(timeContextTimeContext);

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
		// Unlike the version parts, the priority comes from randomInt rather than
		// randomPositiveInt.
		int tagsTagsPriorityValue = GeneratorUtils.randomInt();
		ru.yandex.se.log.EventPriority tagsTagsPriorityPriority = new ru.yandex.se.log.EventPriority(tagsTagsPriorityValue);
		ru.yandex.se.log.EventTagType tagsEventTagType = new ru.yandex.se.log.EventTagType(tagsTagsVersionVersion, tagsTagsDeprecated, tagsTagsPriorityPriority);
		yellowSkinMockButtonPressedEventBuilder.tags(tagsEventTagType);

		//sequence_number 
		long sequenceNumber = GeneratorUtils.randomLong();
		yellowSkinMockButtonPressedEventBuilder.sequenceNumber(sequenceNumber);

		//scope 
		ScopeType scope = GeneratorUtils.randomEnum(ScopeType.class);
		yellowSkinMockButtonPressedEventBuilder.scope(scope);
		// The builder's result is returned through the BaseEvent supertype, so callers can handle
		// it alongside events of other kinds.
		return yellowSkinMockButtonPressedEventBuilder.build();
	}
}
