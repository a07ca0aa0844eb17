/*
 * Builds one LockscreenSettingDialog event from GeneratorUtils-supplied values, and returns it as
 * a BaseEvent. On each call generate makes a fresh builder. It fills the UI source (user id and
 * application), the time context and the tag context, each built in its own brace block and passed
 * on once complete. It then sets the sequence number and an action enum value before calling
 * build. The class carries no fields, so separate calls share no state of their own.
 */
package ru.yandex.se.log.generator;

import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.LockscreenSettingDialog;
import ru.yandex.se.log.LockscreenSettingDialog$Builder;

public class LockscreenSettingDialogGenerator {

	public static BaseEvent generate() {
		LockscreenSettingDialog$Builder eventBuilder = new LockscreenSettingDialog$Builder();
		ru.yandex.se.log.UiSource source;
		{
			// Assigned inside the block and read after it. The braces keep the block's
			// temporaries, such as the six ids, out of the rest of the method.
			ru.yandex.se.log.UserId userId;
			{
				ru.yandex.se.log.UniversalUserId universalUserId_id = GeneratorUtils.randomType(ru.yandex.se.log.UniversalUserId.class);
				ru.yandex.se.log.YandexUserId yandexUserId_id = GeneratorUtils.randomType(ru.yandex.se.log.YandexUserId.class);
				ru.yandex.se.log.PlatformId iOSId_id = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId.class);
				ru.yandex.se.log.DeviceId androidId_id = GeneratorUtils.randomType(ru.yandex.se.log.DeviceId.class);
				ru.yandex.se.log.FlashId flashId_id = GeneratorUtils.randomType(ru.yandex.se.log.FlashId.class);
				ru.yandex.se.log.PlatformId2 windowsId_id = GeneratorUtils.randomType(ru.yandex.se.log.PlatformId2.class);
				// The positional ids all have different types, so an ordering error is caught at
				// compile time.
				userId = new ru.yandex.se.log.UserId(universalUserId_id,
													yandexUserId_id,
													iOSId_id,
													androidId_id,
													flashId_id,
													windowsId_id );
			}
			ru.yandex.se.log.Application application;
			{
				String package_name = GeneratorUtils.randomString();
				ru.yandex.se.log.Version version;
				{
					int major = GeneratorUtils.randomPositiveInt();
					int minor = GeneratorUtils.randomPositiveInt();
					int patch = GeneratorUtils.randomPositiveInt();
					int build = GeneratorUtils.randomPositiveInt();
					ru.yandex.se.log.VersionTag versionTag;
					{
						ru.yandex.se.log.VersionMeta meta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
						int number = GeneratorUtils.randomPositiveInt();
						versionTag = new ru.yandex.se.log.VersionTag(meta, number);
					}
					version = new ru.yandex.se.log.Version(major, minor, patch, build, versionTag);
				}
				// The application type comes from randomEnum over ApplicationType. The action
				// below draws from a different enum in the same way.
				ru.yandex.se.log.ApplicationType type = GeneratorUtils.randomEnum(ru.yandex.se.log.ApplicationType.class);
				application = new ru.yandex.se.log.Application(package_name, version, type);
			}
			// UiSource takes the user id and application built in the two blocks above.
			source = new ru.yandex.se.log.UiSource(userId, application);
		}
		eventBuilder.source(source);
		ru.yandex.se.log.TimeContext timeContext;
		{
			ru.yandex.se.log.Timestamp timestamp = new ru.yandex.se.log.Timestamp(GeneratorUtils.randomLong());
			ru.yandex.se.log.TimeZone timeZone = new ru.yandex.se.log.TimeZone(GeneratorUtils.randomString());
			timeContext = new ru.yandex.se.log.TimeContext(timestamp, timeZone);
		}
		eventBuilder.timeContext(timeContext);
		ru.yandex.se.log.EventTagType context;
		{
			// This is a separate Version from the application's one. It can reuse the name because
			// the earlier block has closed.
			ru.yandex.se.log.Version version;
			{
				int major = GeneratorUtils.randomPositiveInt();
				int minor = GeneratorUtils.randomPositiveInt();
				int patch = GeneratorUtils.randomPositiveInt();
				int build = GeneratorUtils.randomPositiveInt();
				ru.yandex.se.log.VersionTag versionTag;
				{
					ru.yandex.se.log.VersionMeta meta = GeneratorUtils.randomEnum(ru.yandex.se.log.VersionMeta.class);
					int number = GeneratorUtils.randomPositiveInt();
					versionTag = new ru.yandex.se.log.VersionTag(meta, number);
				}
				version = new ru.yandex.se.log.Version(major, minor, patch, build, versionTag);
			}
			boolean synthetic = GeneratorUtils.randomBoolean();
			// Priority is drawn with randomInt, unlike the randomPositiveInt version fields.
			ru.yandex.se.log.EventPriority priority = new ru.yandex.se.log.EventPriority(GeneratorUtils.randomInt());
			context = new ru.yandex.se.log.EventTagType(version, synthetic, priority);
		}
		eventBuilder.tags(context);
		long sequenceNumber = GeneratorUtils.randomLong();
		eventBuilder.sequenceNumber(sequenceNumber);
		// The action is drawn from LockscreenSettingDialogActionType with randomEnum,
		// independently of the other fields.
		ru.yandex.se.log.LockscreenSettingDialogActionType action = GeneratorUtils.randomEnum(ru.yandex.se.log.LockscreenSettingDialogActionType.class);
		eventBuilder.action(action);
		return eventBuilder.build();
	}
}
