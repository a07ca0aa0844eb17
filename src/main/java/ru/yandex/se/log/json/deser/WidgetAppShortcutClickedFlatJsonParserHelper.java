/*
 * Builds a widget app shortcut click event from a flat JSON object whose keys are whole dotted
 * paths such as "source.sender.uuid", all at the top level. Scalar values are read as text and
 * parsed, so both JSON numbers and quoted digits work, and strings are interned through the
 * caller's string pool. Every composite value (sender, both version tags, both versions,
 * application, time context, tags) is built and pooled whether or not any of its keys appear. As a
 * result, source, time context and tags are never null, and missing keys only null out or zero
 * their leaf fields. Both pools are mutated in place and shared across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationSource;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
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
import ru.yandex.se.log.WidgetAppShortcutClicked$Builder;
import ru.yandex.se.log.YandexUserId;

/**
 * Stateless; every reuse of strings and objects between calls goes through the two pools passed to
 * parse.
 */
public final class WidgetAppShortcutClickedFlatJsonParserHelper {
    /**
     * Reads each dotted key straight from root and checks it with hasNonNull, so a missing key and
     * a JSON null are handled alike. It builds leaf values first, then the objects that contain
     * them. Parsing stops with a NumberFormatException on numeric text that Long.parseLong
     * rejects.
     */
    public static BaseEvent parse(JsonNode root,
                                  Map<String, String> stringPool,
                                  Map<Object, Object> objPool)
    {
        final UniversalUserId _tempSourceSenderUuid;
        // root.get takes the dotted name as one literal field name and does not descend into a
        // nested source object, so nested input leaves every sender id null.
        if (root.hasNonNull("source.sender.uuid")) {
            String _tempStr;
            // asText turns any scalar into text, so a numeric id such as 42 is pooled and wrapped
            // as "42".
            _tempStr = root.get("source.sender.uuid").asText();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            // A new UniversalUserId wraps the pooled text on every call; only the String inside is
            // shared.
            _tempSourceSenderUuid = new UniversalUserId(_tempStr);
        }
        else {
            _tempSourceSenderUuid = null;
        }

        final YandexUserId _tempSourceSenderYuid;
        if (root.hasNonNull("source.sender.yuid")) {
            String _tempStr;
            _tempStr = root.get("source.sender.yuid").asText();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            _tempSourceSenderYuid = new YandexUserId(_tempStr);
        }
        else {
            _tempSourceSenderYuid = null;
        }

        final PlatformId _tempSourceSenderPid;
        if (root.hasNonNull("source.sender.pid")) {
            String _tempStr;
            _tempStr = root.get("source.sender.pid").asText();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            _tempSourceSenderPid = new PlatformId(_tempStr);
        }
        else {
            _tempSourceSenderPid = null;
        }

        final DeviceId _tempSourceSenderDid;
        if (root.hasNonNull("source.sender.did")) {
            String _tempStr;
            _tempStr = root.get("source.sender.did").asText();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            _tempSourceSenderDid = new DeviceId(_tempStr);
        }
        else {
            _tempSourceSenderDid = null;
        }

        final FlashId _tempSourceSenderFuid;
        if (root.hasNonNull("source.sender.fuid")) {
            String _tempStr;
            _tempStr = root.get("source.sender.fuid").asText();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            _tempSourceSenderFuid = new FlashId(_tempStr);
        }
        else {
            _tempSourceSenderFuid = null;
        }

        final PlatformId2 _tempSourceSenderPid2;
        if (root.hasNonNull("source.sender.pid2")) {
            String _tempStr;
            _tempStr = root.get("source.sender.pid2").asText();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            _tempSourceSenderPid2 = new PlatformId2(_tempStr);
        }
        else {
            _tempSourceSenderPid2 = null;
        }

        // The sender is built and pooled even when none of the six keys exist; such input yields
        // an all-null UserId, which is pooled like any other.
        UserId _obj = new UserId(_tempSourceSenderUuid,
                                     _tempSourceSenderYuid,
                                     _tempSourceSenderPid,
                                     _tempSourceSenderDid,
                                     _tempSourceSenderFuid,
                                     _tempSourceSenderPid2);
        if (objPool.containsKey(_obj))
            _obj = (UserId)objPool.get(_obj);
        else
            objPool.put(_obj, _obj);
        final UserId _tempSourceSender;
        // After the get-or-put above, this read yields the pooled instance whether _obj was new or
        // already stored.
        _tempSourceSender = (UserId)objPool.get(_obj);

        final String _tempSourceApplicationName;
        if (root.hasNonNull("source.application.name")) {
            String _tempStr;
            // The application name uses textValue, not asText, and textValue returns null for
            // non-string nodes, so a numeric name does not become its digits.
            _tempStr = root.get("source.application.name").textValue();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            // Stored directly as the pooled String, because Application takes the name unwrapped.
            _tempSourceApplicationName = _tempStr;
        }
        else {
            _tempSourceApplicationName = null;
        }

        int _tempSourceApplicationVersionMajorVersion;
        if (root.hasNonNull("source.application.version.majorVersion")) {
            // Long.parseLong on asText accepts both 7 and "7". The cast to int then keeps the low
            // 32 bits, so "4294967303" becomes 7, and text such as "7.1" or "" throws
            // NumberFormatException.
            _tempSourceApplicationVersionMajorVersion = (int)Long.parseLong(root.get("source.application.version.majorVersion").asText());
        }
        else {
            _tempSourceApplicationVersionMajorVersion = 0;
        }
        int _tempSourceApplicationVersionMinorVersion;
        if (root.hasNonNull("source.application.version.minorVersion")) {
            _tempSourceApplicationVersionMinorVersion = (int)Long.parseLong(root.get("source.application.version.minorVersion").asText());
        }
        else {
            _tempSourceApplicationVersionMinorVersion = 0;
        }
        int _tempSourceApplicationVersionRevision;
        if (root.hasNonNull("source.application.version.revision")) {
            _tempSourceApplicationVersionRevision = (int)Long.parseLong(root.get("source.application.version.revision").asText());
        }
        else {
            _tempSourceApplicationVersionRevision = 0;
        }
        int _tempSourceApplicationVersionBuild;
        if (root.hasNonNull("source.application.version.build")) {
            _tempSourceApplicationVersionBuild = (int)Long.parseLong(root.get("source.application.version.build").asText());
        }
        else {
            _tempSourceApplicationVersionBuild = 0;
        }

        VersionMeta _tempSourceApplicationVersionVersionTagTagType;
        if (root.hasNonNull("source.application.version.versionTag.tagType")) {
            // tagType is looked up by name through VersionMeta.valueOf on the raw string value.
            _tempSourceApplicationVersionVersionTagTagType = VersionMeta.valueOf(root.get("source.application.version.versionTag.tagType").textValue());
        }
        else {
            _tempSourceApplicationVersionVersionTagTagType = null;
        }
        int _tempSourceApplicationVersionVersionTagTagIndex;
        if (root.hasNonNull("source.application.version.versionTag.tagIndex")) {
            _tempSourceApplicationVersionVersionTagTagIndex = (int)Long.parseLong(root.get("source.application.version.versionTag.tagIndex").asText());
        }
        else {
            _tempSourceApplicationVersionVersionTagTagIndex = 0;
        }

        // The tag is created and pooled even with both keys missing, giving VersionTag(null, 0),
        // so the Version below never holds a null tag.
        VersionTag _obj1 = new VersionTag(_tempSourceApplicationVersionVersionTagTagType,
                                         _tempSourceApplicationVersionVersionTagTagIndex);
        if (objPool.containsKey(_obj1))
            _obj1 = (VersionTag)objPool.get(_obj1);
        else
            objPool.put(_obj1, _obj1);
        final VersionTag _tempSourceApplicationVersionVersionTag;
        _tempSourceApplicationVersionVersionTag = (VersionTag)objPool.get(_obj1);

        // With no version keys at all, this is a Version of four zeros plus that default tag,
        // pooled before the Application that holds it.
        Version _obj2 = new Version(_tempSourceApplicationVersionMajorVersion,
                                       _tempSourceApplicationVersionMinorVersion,
                                       _tempSourceApplicationVersionRevision,
                                       _tempSourceApplicationVersionBuild,
                                       _tempSourceApplicationVersionVersionTag);
        if (objPool.containsKey(_obj2))
            _obj2 = (Version)objPool.get(_obj2);
        else
            objPool.put(_obj2, _obj2);
        final Version _tempSourceApplicationVersion;
        // The Version is reread from the pool, so the Application key below refers to the shared
        // instance.
        _tempSourceApplicationVersion = (Version)objPool.get(_obj2);

        final ApplicationType _tempSourceApplicationType;
        if (root.hasNonNull("source.application.type")) {
            // type is looked up by name through ApplicationType.valueOf; without the key it stays
            // null inside the Application.
            _tempSourceApplicationType = ApplicationType.valueOf(root.get("source.application.type").textValue());
        }
        else {
            _tempSourceApplicationType = null;
        }

        // Application is built from name, version and type regardless of which keys appeared.
        Application _obj3 = new Application(_tempSourceApplicationName,
                                               _tempSourceApplicationVersion,
                                               _tempSourceApplicationType);
        if (objPool.containsKey(_obj3))
            _obj3 = (Application)objPool.get(_obj3);
        else
            objPool.put(_obj3, _obj3);
        final Application _tempSourceApplication;
        _tempSourceApplication = (Application)objPool.get(_obj3);

        // Of the three top-level parts, ApplicationSource is the only one that bypasses objPool;
        // each call makes a fresh one around the pooled sender and application.
        ApplicationSource _obj4 = new ApplicationSource(_tempSourceSender,
                                                           _tempSourceApplication);
        final ApplicationSource _source;
        _source = _obj4;

        final Timestamp _tempTimeContextTimestamp;
        if (root.hasNonNull("timeContext.timestamp")) {
            JsonNode _timeContextTimestampNode = root.get("timeContext.timestamp");
            // The timestamp is parsed as a full long with no cast, so "123456789012" stays intact;
            // like the priority, it is not pooled.
            Timestamp _timestampObj = new Timestamp(Long.parseLong(_timeContextTimestampNode.asText()));
            _tempTimeContextTimestamp = _timestampObj;
        }
        else {
            _tempTimeContextTimestamp = null;
        }

        final TimeZone _tempTimeContextTz;
        // tz is read with asText, so a numeric zone value is kept as its text before pooling.
        if (root.hasNonNull("timeContext.tz")) {
            String _tempStr;
            _tempStr = root.get("timeContext.tz").asText();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            _tempTimeContextTz = new TimeZone(_tempStr);
        }
        else {
            _tempTimeContextTz = null;
        }

        // TimeContext is built and pooled even when both keys are absent, yielding
        // TimeContext(null, null) rather than a null context.
        TimeContext _obj5 = new TimeContext(_tempTimeContextTimestamp,
                                               _tempTimeContextTz);
        if (objPool.containsKey(_obj5))
            _obj5 = (TimeContext)objPool.get(_obj5);
        else
            objPool.put(_obj5, _obj5);
        final TimeContext _tempTimeContext;
        // This pooled TimeContext is what reaches the builder; contexts the map treats as equal
        // resolve to the first one stored.
        _tempTimeContext = (TimeContext)objPool.get(_obj5);

        int _tempTagsVersionMajorVersion;
        if (root.hasNonNull("tags.version.majorVersion")) {
            // The tags version repeats the application version rules, including the int cast. It
            // shares the same objPool, so it can resolve to an instance the application side
            // stored.
            _tempTagsVersionMajorVersion = (int)Long.parseLong(root.get("tags.version.majorVersion").asText());
        }
        else {
            _tempTagsVersionMajorVersion = 0;
        }
        int _tempTagsVersionMinorVersion;
        if (root.hasNonNull("tags.version.minorVersion")) {
            _tempTagsVersionMinorVersion = (int)Long.parseLong(root.get("tags.version.minorVersion").asText());
        }
        else {
            _tempTagsVersionMinorVersion = 0;
        }
        int _tempTagsVersionRevision;
        if (root.hasNonNull("tags.version.revision")) {
            _tempTagsVersionRevision = (int)Long.parseLong(root.get("tags.version.revision").asText());
        }
        else {
            _tempTagsVersionRevision = 0;
        }
        int _tempTagsVersionBuild;
        if (root.hasNonNull("tags.version.build")) {
            _tempTagsVersionBuild = (int)Long.parseLong(root.get("tags.version.build").asText());
        }
        else {
            _tempTagsVersionBuild = 0;
        }

        VersionMeta _tempTagsVersionVersionTagTagType;
        // The tags tagType uses the same VersionMeta.valueOf lookup as the application tag.
        if (root.hasNonNull("tags.version.versionTag.tagType")) {
            _tempTagsVersionVersionTagTagType = VersionMeta.valueOf(root.get("tags.version.versionTag.tagType").textValue());
        }
        else {
            _tempTagsVersionVersionTagTagType = null;
        }
        int _tempTagsVersionVersionTagTagIndex;
        if (root.hasNonNull("tags.version.versionTag.tagIndex")) {
            _tempTagsVersionVersionTagTagIndex = (int)Long.parseLong(root.get("tags.version.versionTag.tagIndex").asText());
        }
        else {
            _tempTagsVersionVersionTagTagIndex = 0;
        }

        // As on the application side, input with no tags tag keys still yields the pooled
        // VersionTag(null, 0).
        VersionTag _obj6 = new VersionTag(_tempTagsVersionVersionTagTagType,
                                         _tempTagsVersionVersionTagTagIndex);
        if (objPool.containsKey(_obj6))
            _obj6 = (VersionTag)objPool.get(_obj6);
        else
            objPool.put(_obj6, _obj6);
        final VersionTag _tempTagsVersionVersionTag;
        _tempTagsVersionVersionTag = (VersionTag)objPool.get(_obj6);

        Version _obj7 = new Version(_tempTagsVersionMajorVersion,
                                       _tempTagsVersionMinorVersion,
                                       _tempTagsVersionRevision,
                                       _tempTagsVersionBuild,
                                       _tempTagsVersionVersionTag);
        if (objPool.containsKey(_obj7))
            _obj7 = (Version)objPool.get(_obj7);
        else
            objPool.put(_obj7, _obj7);
        final Version _tempTagsVersion;
        // The tags Version is reread from the pool for EventTagType.
        _tempTagsVersion = (Version)objPool.get(_obj7);

        boolean _tempTagsDeprecated;
        if (root.hasNonNull("tags.deprecated")) {
            // Boolean.parseBoolean is true only for the text "true" in any case; JSON true reads
            // as "true", while "1" or "yes" give false.
            _tempTagsDeprecated = Boolean.parseBoolean(root.get("tags.deprecated").asText());
        }
        else {
            _tempTagsDeprecated = false;
        }

        final EventPriority _tempTagsPriority;
        if (root.hasNonNull("tags.priority")) {
            JsonNode _priorityNode = root.get("tags.priority");
            // Priority text is parsed as a long and cast to int, with the same truncation as the
            // version numbers; EventPriority is not pooled.
            EventPriority _obj8 = new EventPriority((int)Long.parseLong(_priorityNode.asText()));
            _tempTagsPriority = _obj8;
        }
        else {
            _tempTagsPriority = null;
        }

        // EventTagType is pooled last, after its Version, so its key refers to the shared version.
        EventTagType _obj9 = new EventTagType(_tempTagsVersion,
                                                 _tempTagsDeprecated,
                                                 _tempTagsPriority);
        if (objPool.containsKey(_obj9))
            _obj9 = (EventTagType)objPool.get(_obj9);
        else
            objPool.put(_obj9, _obj9);
        final EventTagType _tempTags;
        _tempTags = (EventTagType)objPool.get(_obj9);

        long _sequenceNumber;
        if (root.hasNonNull("sequenceNumber")) {
            // sequenceNumber keeps the full long range; a missing key gives 0, the same as an
            // explicit 0.
            _sequenceNumber = Long.parseLong(root.get("sequenceNumber").asText());
        }
        else {
            _sequenceNumber = 0;
        }

        final String _clickedApp;
        if (root.hasNonNull("clickedApp")) {
            String _tempStr;
            // clickedApp, like the application name, goes through textValue and is stored as a
            // bare pooled String.
            _tempStr = root.get("clickedApp").textValue();
            // Интернируем при необходимости
            if (stringPool.containsKey(_tempStr)) {
                _tempStr = stringPool.get(_tempStr);
            }
            else {
                stringPool.put(_tempStr, _tempStr);
            }

            _clickedApp = _tempStr;
        }
        else {
            _clickedApp = null;
        }

        // The three composites set here are non-null by construction; only clickedApp can reach
        // the builder as null.
        WidgetAppShortcutClicked$Builder _builder = new WidgetAppShortcutClicked$Builder();
        _builder.source(_source);
        _builder.timeContext(_tempTimeContext);
        _builder.tags(_tempTags);
        _builder.sequenceNumber(_sequenceNumber);
        _builder.clickedApp(_clickedApp);
        return _builder.build();
    }
}
