/*
 * Builds an AllServicesNativeClickEvent from one flat JSON object whose keys are dotted paths such
 * as "source.sender.uuid", each read as a single literal field name rather than by walking nested
 * objects. The static parse method converts each leaf and assembles values bottom-up: sender ids
 * into a UserId, version parts into VersionTag and Version, then Application, UiSource,
 * TimeContext and EventTagType, all passed to the event builder. The caller owns both caches, and
 * every call adds to them, so equal strings and value objects across events end up as shared
 * instances. Numeric leaves are parsed strictly from text, so a malformed number aborts the whole
 * parse.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AllServicesNativeClickEvent$Builder;
import ru.yandex.se.log.Application;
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
import ru.yandex.se.log.UiSource;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Holds no state of its own; everything that persists between calls lives in the two maps the
 * caller passes to parse.
 */
public final class AllServicesNativeClickEventFlatJsonParserHelper {

    /**
     * Expects node to be a JSON object. A missing or JSON-null key yields null, 0 or false for
     * that field, while a non-numeric value in a numeric leaf throws NumberFormatException and an
     * unknown enum name throws IllegalArgumentException. Groups are constructed here even when
     * every key under them is absent, so the builder is always given a non-null source, time
     * context and tags.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> interningStringCache,
                                  final Map<Object, Object> interningObjectCache) {

        // Absent sender keys still produce a UserId, one holding six nulls; because it is
        // interned, every event lacking sender data shares that same instance.
        final UserId $source$sender;
        {
            final UniversalUserId $source$sender$uuid;
            if (node.hasNonNull("source.sender.uuid")) {
                // asText turns any scalar into its text form, so a numeric id such as 12345
                // becomes "12345" instead of being rejected.
                String $value = node.get("source.sender.uuid").asText();
                // Interning: the first occurrence of a string is stored as its own key and value,
                // and each later equal string is swapped for that stored instance, so repeated ids
                // across events share one String object. The same steps repeat for every string
                // leaf below.
                if (interningStringCache.containsKey($value)) {
                    $value = interningStringCache.get($value);
                } else {
                    interningStringCache.put($value, $value);
                }
                $source$sender$uuid = new UniversalUserId($value);
            } else {
                $source$sender$uuid = null;
            }

            final YandexUserId $source$sender$yuid;
            if (node.hasNonNull("source.sender.yuid")) {
                String $value = node.get("source.sender.yuid").asText();
                if (interningStringCache.containsKey($value)) {
                    $value = interningStringCache.get($value);
                } else {
                    interningStringCache.put($value, $value);
                }
                $source$sender$yuid = new YandexUserId($value);
            } else {
                $source$sender$yuid = null;
            }

            final PlatformId $source$sender$pid;
            if (node.hasNonNull("source.sender.pid")) {
                String $value = node.get("source.sender.pid").asText();
                if (interningStringCache.containsKey($value)) {
                    $value = interningStringCache.get($value);
                } else {
                    interningStringCache.put($value, $value);
                }
                $source$sender$pid = new PlatformId($value);
            } else {
                $source$sender$pid = null;
            }

            final DeviceId $source$sender$did;
            if (node.hasNonNull("source.sender.did")) {
                String $value = node.get("source.sender.did").asText();
                if (interningStringCache.containsKey($value)) {
                    $value = interningStringCache.get($value);
                } else {
                    interningStringCache.put($value, $value);
                }
                $source$sender$did = new DeviceId($value);
            } else {
                $source$sender$did = null;
            }

            final FlashId $source$sender$fuid;
            if (node.hasNonNull("source.sender.fuid")) {
                String $value = node.get("source.sender.fuid").asText();
                if (interningStringCache.containsKey($value)) {
                    $value = interningStringCache.get($value);
                } else {
                    interningStringCache.put($value, $value);
                }
                $source$sender$fuid = new FlashId($value);
            } else {
                $source$sender$fuid = null;
            }

            final PlatformId2 $source$sender$pid2;
            if (node.hasNonNull("source.sender.pid2")) {
                String $value = node.get("source.sender.pid2").asText();
                if (interningStringCache.containsKey($value)) {
                    $value = interningStringCache.get($value);
                } else {
                    interningStringCache.put($value, $value);
                }
                $source$sender$pid2 = new PlatformId2($value);
            } else {
                $source$sender$pid2 = null;
            }
            // The UserId is built only after its six parts have been canonicalised, and is then
            // interned itself; since the cache is keyed by the object, sharing depends on how
            // UserId defines equality and hashing.
            UserId $value = new UserId($source$sender$uuid, $source$sender$yuid, $source$sender$pid, $source$sender$did, $source$sender$fuid, $source$sender$pid2);
            if (interningObjectCache.containsKey($value)) {
                $value = (UserId)interningObjectCache.get($value);
            } else {
                interningObjectCache.put($value, $value);
            }
            // Reading back from the cache returns the stored instance in both branches above, so
            // this equals $value.
            $source$sender = (UserId)interningObjectCache.get($value);
        }

        final Application $source$application;
        {
            final String $source$application$name;
            if (node.hasNonNull("source.application.name")) {
                // Unlike the sender ids, the name uses textValue, which yields a string only for a
                // JSON string node; a numeric name is not converted to text.
                String $value = node.get("source.application.name").textValue();
                if (interningStringCache.containsKey($value)) {
                    $value = interningStringCache.get($value);
                } else {
                    interningStringCache.put($value, $value);
                }
                $source$application$name = $value;
            } else {
                $source$application$name = null;
            }

            final int $source$application$version$majorVersion;
            if (node.hasNonNull("source.application.version.majorVersion")) {
                // Parsing goes through the text and then narrows: "7" or 7 gives 7, "1.5" or "abc"
                // throws NumberFormatException, and 4294967297 becomes 1 after the cast drops the
                // high 32 bits.
                $source$application$version$majorVersion = (int) Long.parseLong(node.get("source.application.version.majorVersion").asText());
            } else {
                // A missing or JSON-null part defaults to 0, which cannot be told apart from an
                // explicit 0 afterwards.
                $source$application$version$majorVersion = 0;
            }

            final int $source$application$version$minorVersion;
            if (node.hasNonNull("source.application.version.minorVersion")) {
                $source$application$version$minorVersion = (int) Long.parseLong(node.get("source.application.version.minorVersion").asText());
            } else {
                $source$application$version$minorVersion = 0;
            }

            final int $source$application$version$revision;
            if (node.hasNonNull("source.application.version.revision")) {
                $source$application$version$revision = (int) Long.parseLong(node.get("source.application.version.revision").asText());
            } else {
                $source$application$version$revision = 0;
            }

            final int $source$application$version$build;
            if (node.hasNonNull("source.application.version.build")) {
                $source$application$version$build = (int) Long.parseLong(node.get("source.application.version.build").asText());
            } else {
                $source$application$version$build = 0;
            }

            // The version tag is built unconditionally, so with both tag keys absent it becomes a
            // VersionTag of null type and index 0 rather than null.
            final VersionTag $source$application$version$versionTag;
            {
                final VersionMeta $source$application$version$versionTag$tagType;
                if (node.hasNonNull("source.application.version.versionTag.tagType")) {
                    // valueOf needs the exact constant name; an unknown name throws
                    // IllegalArgumentException, and a non-string node makes textValue return null,
                    // which valueOf rejects with NullPointerException.
                    $source$application$version$versionTag$tagType = VersionMeta.valueOf(node.get("source.application.version.versionTag.tagType").textValue());
                } else {
                    $source$application$version$versionTag$tagType = null;
                }

                final int $source$application$version$versionTag$tagIndex;
                if (node.hasNonNull("source.application.version.versionTag.tagIndex")) {
                    $source$application$version$versionTag$tagIndex = (int) Long.parseLong(node.get("source.application.version.versionTag.tagIndex").asText());
                } else {
                    $source$application$version$versionTag$tagIndex = 0;
                }
                VersionTag $value = new VersionTag($source$application$version$versionTag$tagType, $source$application$version$versionTag$tagIndex);
                if (interningObjectCache.containsKey($value)) {
                    $value = (VersionTag)interningObjectCache.get($value);
                } else {
                    interningObjectCache.put($value, $value);
                }
                $source$application$version$versionTag = (VersionTag)interningObjectCache.get($value);
            }
            // Built from the already-interned VersionTag, then interned in turn; an all-missing
            // version becomes Version(0, 0, 0, 0, tag) and is shared like any other.
            Version $value = new Version($source$application$version$majorVersion, $source$application$version$minorVersion, $source$application$version$revision, $source$application$version$build, $source$application$version$versionTag);
            if (interningObjectCache.containsKey($value)) {
                $value = (Version)interningObjectCache.get($value);
            } else {
                interningObjectCache.put($value, $value);
            }
            final Version $source$application$version = (Version)interningObjectCache.get($value);

            final ApplicationType $source$application$type;
            if (node.hasNonNull("source.application.type")) {
                $source$application$type = ApplicationType.valueOf(node.get("source.application.type").textValue());
            } else {
                $source$application$type = null;
            }
            // A second name, $value2, is needed because $value is still in scope from the Version
            // step in this same block.
            Application $value2 = new Application($source$application$name, $source$application$version, $source$application$type);
            if (interningObjectCache.containsKey($value2)) {
                $value2 = (Application)interningObjectCache.get($value2);
            } else {
                interningObjectCache.put($value2, $value2);
            }
            $source$application = (Application)interningObjectCache.get($value2);
        }
        // UiSource is the only composite here that is not interned, so each event gets its own
        // instance wrapping the shared sender and application.
        final UiSource $source = new UiSource($source$sender, $source$application);

        final TimeContext $timeContext;
        {
            final Timestamp $timeContext$timestamp;
            if (node.hasNonNull("timeContext.timestamp")) {
                JsonNode $value = node.get("timeContext.timestamp");
                // The timestamp stays a full long with no narrowing; a quoted "123" and a bare 123
                // parse alike.
                $timeContext$timestamp = new Timestamp(Long.parseLong($value.asText()));
            } else {
                $timeContext$timestamp = null;
            }

            final TimeZone $timeContext$tz;
            if (node.hasNonNull("timeContext.tz")) {
                // The time zone uses asText like the sender ids, so a numeric zone is kept as its
                // text.
                String $value = node.get("timeContext.tz").asText();
                if (interningStringCache.containsKey($value)) {
                    $value = interningStringCache.get($value);
                } else {
                    interningStringCache.put($value, $value);
                }
                $timeContext$tz = new TimeZone($value);
            } else {
                $timeContext$tz = null;
            }
            // Interned even when both parts are null, so every event without time data shares one
            // TimeContext.
            TimeContext $value = new TimeContext($timeContext$timestamp, $timeContext$tz);
            if (interningObjectCache.containsKey($value)) {
                $value = (TimeContext)interningObjectCache.get($value);
            } else {
                interningObjectCache.put($value, $value);
            }
            $timeContext = (TimeContext)interningObjectCache.get($value);
        }

        final EventTagType $tags;
        {
            // Tag versions follow the same rules as the application version, read from keys under
            // "tags.version", and use the same object cache, so an equal Version from either place
            // resolves to one instance.
            final Version $tags$version;
            {
                final int $tags$version$majorVersion;
                if (node.hasNonNull("tags.version.majorVersion")) {
                    $tags$version$majorVersion = (int) Long.parseLong(node.get("tags.version.majorVersion").asText());
                } else {
                    $tags$version$majorVersion = 0;
                }

                final int $tags$version$minorVersion;
                if (node.hasNonNull("tags.version.minorVersion")) {
                    $tags$version$minorVersion = (int) Long.parseLong(node.get("tags.version.minorVersion").asText());
                } else {
                    $tags$version$minorVersion = 0;
                }

                final int $tags$version$revision;
                if (node.hasNonNull("tags.version.revision")) {
                    $tags$version$revision = (int) Long.parseLong(node.get("tags.version.revision").asText());
                } else {
                    $tags$version$revision = 0;
                }

                final int $tags$version$build;
                if (node.hasNonNull("tags.version.build")) {
                    $tags$version$build = (int) Long.parseLong(node.get("tags.version.build").asText());
                } else {
                    $tags$version$build = 0;
                }

                final VersionTag $tags$version$versionTag;
                {
                    final VersionMeta $tags$version$versionTag$tagType;
                    if (node.hasNonNull("tags.version.versionTag.tagType")) {
                        $tags$version$versionTag$tagType = VersionMeta.valueOf(node.get("tags.version.versionTag.tagType").textValue());
                    } else {
                        $tags$version$versionTag$tagType = null;
                    }

                    final int $tags$version$versionTag$tagIndex;
                    if (node.hasNonNull("tags.version.versionTag.tagIndex")) {
                        $tags$version$versionTag$tagIndex = (int) Long.parseLong(node.get("tags.version.versionTag.tagIndex").asText());
                    } else {
                        $tags$version$versionTag$tagIndex = 0;
                    }
                    VersionTag $value = new VersionTag($tags$version$versionTag$tagType, $tags$version$versionTag$tagIndex);
                    if (interningObjectCache.containsKey($value)) {
                        $value = (VersionTag)interningObjectCache.get($value);
                    } else {
                        interningObjectCache.put($value, $value);
                    }
                    $tags$version$versionTag = (VersionTag)interningObjectCache.get($value);
                }
                Version $value = new Version($tags$version$majorVersion, $tags$version$minorVersion, $tags$version$revision, $tags$version$build, $tags$version$versionTag);
                if (interningObjectCache.containsKey($value)) {
                    $value = (Version)interningObjectCache.get($value);
                } else {
                    interningObjectCache.put($value, $value);
                }
                $tags$version = (Version)interningObjectCache.get($value);
            }

            final boolean $tags$deprecated;
            if (node.hasNonNull("tags.deprecated")) {
                // parseBoolean is true only for "true" in any letter case; "1", "yes" or a
                // misspelling silently give false.
                $tags$deprecated = Boolean.parseBoolean(node.get("tags.deprecated").asText());
            } else {
                $tags$deprecated = false;
            }

            final EventPriority $tags$priority;
            if (node.hasNonNull("tags.priority")) {
                JsonNode $value = node.get("tags.priority");
                // A present priority is parsed and narrowed like the version numbers; an absent
                // one leaves priority null, not zero.
                $tags$priority = new EventPriority((int) Long.parseLong($value.asText()));
            } else {
                $tags$priority = null;
            }
            // deprecated is a primitive, so a missing flag and an explicit false produce equal
            // EventTagType keys and share an instance.
            EventTagType $value = new EventTagType($tags$version, $tags$deprecated, $tags$priority);
            if (interningObjectCache.containsKey($value)) {
                $value = (EventTagType)interningObjectCache.get($value);
            } else {
                interningObjectCache.put($value, $value);
            }
            $tags = (EventTagType)interningObjectCache.get($value);
        }

        final long $sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            // Parsed at full long width; a value beyond the long range throws rather than
            // wrapping.
            $sequenceNumber = Long.parseLong(node.get("sequenceNumber").asText());
        } else {
            $sequenceNumber = 0L;
        }

        final int $position;
        if (node.hasNonNull("position")) {
            // Narrowed to int like the version fields, so values beyond the int range wrap
            // silently.
            $position = (int) Long.parseLong(node.get("position").asText());
        } else {
            $position = 0;
        }

        final String $itemType;
        if (node.hasNonNull("itemType")) {
            // itemType also uses textValue, so only a JSON string is kept as text; it is interned
            // like the other strings.
            String $value = node.get("itemType").textValue();
            if (interningStringCache.containsKey($value)) {
                $value = interningStringCache.get($value);
            } else {
                interningStringCache.put($value, $value);
            }
            $itemType = $value;
        } else {
            $itemType = null;
        }

        // Values reach the builder exactly as parsed, so absent leaf fields arrive as null, 0 or
        // false.
        return new AllServicesNativeClickEvent$Builder()
                .source($source)
                .timeContext($timeContext)
                .tags($tags)
                .sequenceNumber($sequenceNumber)
                .position($position)
                .itemType($itemType)
                .build();
    }
}
