/*
 * Builds an AllServicesNativeClickEvent from a nested JSON object, descending through source,
 * sender, application, version, versionTag, timeContext and tags sub-objects. The static parse
 * method assembles values bottom-up and passes them to the event builder, like the flat helper but
 * with two differences: a missing or JSON-null group yields null for that whole group rather than
 * an object of defaults, and most numbers use lenient Jackson conversions that fall back to 0
 * instead of throwing. The caller owns both caches, and each call adds every newly seen string and
 * value object to them.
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
 * Stateless: the only data kept between calls is in the two maps passed to parse.
 */
public final class AllServicesNativeClickEventJsonParserHelper {

    /**
     * Expects node to be a JSON object; every sub-object is checked with hasNonNull before it is
     * entered, so a missing branch never leads to a lookup on a null node. Enum fields still throw
     * on an unknown constant name, and a string field holding a non-string JSON value is read by
     * textValue as null.
     */
    public static BaseEvent parse(final JsonNode node,
                                  final Map<String, String> interningStringCache,
                                  final Map<Object, Object> interningObjectCache) {

        final UiSource $source;
        // Without a source object the event gets a null source, whereas the flat helper always
        // builds one; $value here is the source sub-node.
        if (node.hasNonNull("source")) {
            JsonNode $value = node.get("source");
            final UserId $source$sender;
            // An absent sender leaves it null instead of an interned UserId of six nulls.
            if ($value.hasNonNull("sender")) {
                JsonNode $value2 = $value.get("sender");
                final UniversalUserId $source$sender$uuid;
                if ($value2.hasNonNull("uuid")) {
                    // textValue returns a string only for a JSON string node, so a numeric uuid
                    // here is not turned into text as the flat helper's asText would do.
                    String $value3 = $value2.get("uuid").textValue();
                    // The first occurrence of a string is stored as key and value; each later
                    // equal string is replaced by that stored instance, so repeated ids share one
                    // String. Every string leaf below follows the same steps.
                    if (interningStringCache.containsKey($value3)) {
                        $value3 = interningStringCache.get($value3);
                    } else {
                        interningStringCache.put($value3, $value3);
                    }
                    $source$sender$uuid = new UniversalUserId($value3);
                } else {
                    $source$sender$uuid = null;
                }

                final YandexUserId $source$sender$yuid;
                if ($value2.hasNonNull("yuid")) {
                    String $value3 = $value2.get("yuid").textValue();
                    if (interningStringCache.containsKey($value3)) {
                        $value3 = interningStringCache.get($value3);
                    } else {
                        interningStringCache.put($value3, $value3);
                    }
                    $source$sender$yuid = new YandexUserId($value3);
                } else {
                    $source$sender$yuid = null;
                }

                final PlatformId $source$sender$pid;
                if ($value2.hasNonNull("pid")) {
                    String $value3 = $value2.get("pid").textValue();
                    if (interningStringCache.containsKey($value3)) {
                        $value3 = interningStringCache.get($value3);
                    } else {
                        interningStringCache.put($value3, $value3);
                    }
                    $source$sender$pid = new PlatformId($value3);
                } else {
                    $source$sender$pid = null;
                }

                final DeviceId $source$sender$did;
                if ($value2.hasNonNull("did")) {
                    String $value3 = $value2.get("did").textValue();
                    if (interningStringCache.containsKey($value3)) {
                        $value3 = interningStringCache.get($value3);
                    } else {
                        interningStringCache.put($value3, $value3);
                    }
                    $source$sender$did = new DeviceId($value3);
                } else {
                    $source$sender$did = null;
                }

                final FlashId $source$sender$fuid;
                if ($value2.hasNonNull("fuid")) {
                    String $value3 = $value2.get("fuid").textValue();
                    if (interningStringCache.containsKey($value3)) {
                        $value3 = interningStringCache.get($value3);
                    } else {
                        interningStringCache.put($value3, $value3);
                    }
                    $source$sender$fuid = new FlashId($value3);
                } else {
                    $source$sender$fuid = null;
                }

                final PlatformId2 $source$sender$pid2;
                if ($value2.hasNonNull("pid2")) {
                    String $value3 = $value2.get("pid2").textValue();
                    if (interningStringCache.containsKey($value3)) {
                        $value3 = interningStringCache.get($value3);
                    } else {
                        interningStringCache.put($value3, $value3);
                    }
                    $source$sender$pid2 = new PlatformId2($value3);
                } else {
                    $source$sender$pid2 = null;
                }
                // Built from the canonical parts and interned in turn; since the cache is keyed by
                // the object, sharing depends on how UserId defines equality and hashing.
                UserId $value3 = new UserId($source$sender$uuid, $source$sender$yuid, $source$sender$pid, $source$sender$did, $source$sender$fuid, $source$sender$pid2);
                if (interningObjectCache.containsKey($value3)) {
                    $value3 = (UserId)interningObjectCache.get($value3);
                } else {
                    interningObjectCache.put($value3, $value3);
                }
                // The second read returns the instance now held in the cache, which is the same as
                // $value3 after either branch.
                $source$sender = (UserId)interningObjectCache.get($value3);
            } else {
                $source$sender = null;
            }

            final Application $source$application;
            // A missing application object leaves the application null; when present, each of
            // name, version and type may still be null.
            if ($value.hasNonNull("application")) {
                // Each nesting level takes a fresh name ($value2 to $value7) because names from
                // the enclosing blocks are still in scope.
                JsonNode $value4 = $value.get("application");
                final String $source$application$name;
                if ($value4.hasNonNull("name")) {
                    String $value5 = $value4.get("name").textValue();
                    if (interningStringCache.containsKey($value5)) {
                        $value5 = interningStringCache.get($value5);
                    } else {
                        interningStringCache.put($value5, $value5);
                    }
                    $source$application$name = $value5;
                } else {
                    $source$application$name = null;
                }

                final Version $source$application$version;
                // A missing version object gives a null Version, not Version(0, 0, 0, 0, ...) as
                // in the flat form.
                if ($value4.hasNonNull("version")) {
                    JsonNode $value5 = $value4.get("version");
                    final int $source$application$version$majorVersion;
                    if ($value5.hasNonNull("majorVersion")) {
                        // asInt(0) converts leniently: 7 and "7" both give 7, a non-numeric string
                        // such as "abc" gives 0, and none of these throw, unlike the flat helper's
                        // Long.parseLong.
                        $source$application$version$majorVersion = $value5.get("majorVersion").asInt(0);
                    } else {
                        $source$application$version$majorVersion = 0;
                    }

                    final int $source$application$version$minorVersion;
                    if ($value5.hasNonNull("minorVersion")) {
                        $source$application$version$minorVersion = $value5.get("minorVersion").asInt(0);
                    } else {
                        $source$application$version$minorVersion = 0;
                    }

                    final int $source$application$version$revision;
                    if ($value5.hasNonNull("revision")) {
                        $source$application$version$revision = $value5.get("revision").asInt(0);
                    } else {
                        $source$application$version$revision = 0;
                    }

                    final int $source$application$version$build;
                    if ($value5.hasNonNull("build")) {
                        $source$application$version$build = $value5.get("build").asInt(0);
                    } else {
                        $source$application$version$build = 0;
                    }

                    final VersionTag $source$application$version$versionTag;
                    // The tag is only built when a versionTag object exists; otherwise the Version
                    // carries a null tag.
                    if ($value5.hasNonNull("versionTag")) {
                        JsonNode $value6 = $value5.get("versionTag");
                        final VersionMeta $source$application$version$versionTag$tagType;
                        if ($value6.hasNonNull("tagType")) {
                            // valueOf needs the exact constant name and throws
                            // IllegalArgumentException on an unknown one; a non-string tagType
                            // makes textValue return null, which valueOf rejects with
                            // NullPointerException.
                            $source$application$version$versionTag$tagType = VersionMeta.valueOf($value6.get("tagType").textValue());
                        } else {
                            $source$application$version$versionTag$tagType = null;
                        }

                        final int $source$application$version$versionTag$tagIndex;
                        if ($value6.hasNonNull("tagIndex")) {
                            // tagIndex uses the same lenient asInt(0) as the version numbers.
                            $source$application$version$versionTag$tagIndex = $value6.get("tagIndex").asInt(0);
                        } else {
                            $source$application$version$versionTag$tagIndex = 0;
                        }
                        // The VersionTag is interned before the Version is built, so the Version
                        // key holds the shared tag instance.
                        VersionTag $value7 = new VersionTag($source$application$version$versionTag$tagType, $source$application$version$versionTag$tagIndex);
                        if (interningObjectCache.containsKey($value7)) {
                            $value7 = (VersionTag)interningObjectCache.get($value7);
                        } else {
                            interningObjectCache.put($value7, $value7);
                        }
                        $source$application$version$versionTag = (VersionTag)interningObjectCache.get($value7);
                    } else {
                        $source$application$version$versionTag = null;
                    }
                    Version $value7 = new Version($source$application$version$majorVersion, $source$application$version$minorVersion, $source$application$version$revision, $source$application$version$build, $source$application$version$versionTag);
                    if (interningObjectCache.containsKey($value7)) {
                        $value7 = (Version)interningObjectCache.get($value7);
                    } else {
                        interningObjectCache.put($value7, $value7);
                    }
                    $source$application$version = (Version)interningObjectCache.get($value7);
                } else {
                    $source$application$version = null;
                }

                final ApplicationType $source$application$type;
                if ($value4.hasNonNull("type")) {
                    // The application type follows the same valueOf rules as tagType.
                    $source$application$type = ApplicationType.valueOf($value4.get("type").textValue());
                } else {
                    $source$application$type = null;
                }
                // Interned even when name, version and type are all null, so such applications
                // share one instance.
                Application $value5 = new Application($source$application$name, $source$application$version, $source$application$type);
                if (interningObjectCache.containsKey($value5)) {
                    $value5 = (Application)interningObjectCache.get($value5);
                } else {
                    interningObjectCache.put($value5, $value5);
                }
                $source$application = (Application)interningObjectCache.get($value5);
            } else {
                $source$application = null;
            }
            // UiSource is the one composite left uninterned, so each event gets its own wrapper
            // around shared sender and application objects.
            $source = new UiSource($source$sender, $source$application);
        } else {
            $source = null;
        }

        final TimeContext $timeContext;
        // A missing timeContext object gives a null time context; a present but empty one still
        // becomes an interned TimeContext of two nulls.
        if (node.hasNonNull("timeContext")) {
            JsonNode $value = node.get("timeContext");
            final Timestamp $timeContext$timestamp;
            if ($value.hasNonNull("timestamp")) {
                JsonNode $value2 = $value.get("timestamp");
                // asLong(0L) parses a quoted numeric timestamp as the flat parser does, and falls
                // back to 0 on anything unparsable.
                $timeContext$timestamp = new Timestamp($value2.asLong(0L));
            } else {
                $timeContext$timestamp = null;
            }

            final TimeZone $timeContext$tz;
            if ($value.hasNonNull("tz")) {
                // Unlike the flat helper, tz uses textValue, so only a JSON string is kept.
                String $value2 = $value.get("tz").textValue();
                if (interningStringCache.containsKey($value2)) {
                    $value2 = interningStringCache.get($value2);
                } else {
                    interningStringCache.put($value2, $value2);
                }
                // Wrapped after interning, so the TimeZone holds the shared string.
                $timeContext$tz = new TimeZone($value2);
            } else {
                $timeContext$tz = null;
            }
            TimeContext $value2 = new TimeContext($timeContext$timestamp, $timeContext$tz);
            if (interningObjectCache.containsKey($value2)) {
                $value2 = (TimeContext)interningObjectCache.get($value2);
            } else {
                interningObjectCache.put($value2, $value2);
            }
            $timeContext = (TimeContext)interningObjectCache.get($value2);
        } else {
            $timeContext = null;
        }

        final EventTagType $tags;
        // A missing tags object gives null tags rather than the defaulted EventTagType the flat
        // helper always builds.
        if (node.hasNonNull("tags")) {
            JsonNode $value = node.get("tags");
            final Version $tags$version;
            // Tag versions reuse the application-version rules and the same object cache, so an
            // equal Version from either place resolves to one instance.
            if ($value.hasNonNull("version")) {
                JsonNode $value2 = $value.get("version");
                final int $tags$version$majorVersion;
                if ($value2.hasNonNull("majorVersion")) {
                    $tags$version$majorVersion = $value2.get("majorVersion").asInt(0);
                } else {
                    $tags$version$majorVersion = 0;
                }

                final int $tags$version$minorVersion;
                if ($value2.hasNonNull("minorVersion")) {
                    $tags$version$minorVersion = $value2.get("minorVersion").asInt(0);
                } else {
                    $tags$version$minorVersion = 0;
                }

                final int $tags$version$revision;
                if ($value2.hasNonNull("revision")) {
                    $tags$version$revision = $value2.get("revision").asInt(0);
                } else {
                    $tags$version$revision = 0;
                }

                final int $tags$version$build;
                if ($value2.hasNonNull("build")) {
                    $tags$version$build = $value2.get("build").asInt(0);
                } else {
                    $tags$version$build = 0;
                }

                final VersionTag $tags$version$versionTag;
                if ($value2.hasNonNull("versionTag")) {
                    // Handling mirrors the application's tag: built only if present, with tagType
                    // and tagIndex defaulting to null and 0.
                    JsonNode $value3 = $value2.get("versionTag");
                    final VersionMeta $tags$version$versionTag$tagType;
                    if ($value3.hasNonNull("tagType")) {
                        $tags$version$versionTag$tagType = VersionMeta.valueOf($value3.get("tagType").textValue());
                    } else {
                        $tags$version$versionTag$tagType = null;
                    }

                    final int $tags$version$versionTag$tagIndex;
                    if ($value3.hasNonNull("tagIndex")) {
                        $tags$version$versionTag$tagIndex = $value3.get("tagIndex").asInt(0);
                    } else {
                        $tags$version$versionTag$tagIndex = 0;
                    }
                    VersionTag $value4 = new VersionTag($tags$version$versionTag$tagType, $tags$version$versionTag$tagIndex);
                    if (interningObjectCache.containsKey($value4)) {
                        $value4 = (VersionTag)interningObjectCache.get($value4);
                    } else {
                        interningObjectCache.put($value4, $value4);
                    }
                    $tags$version$versionTag = (VersionTag)interningObjectCache.get($value4);
                } else {
                    $tags$version$versionTag = null;
                }
                Version $value4 = new Version($tags$version$majorVersion, $tags$version$minorVersion, $tags$version$revision, $tags$version$build, $tags$version$versionTag);
                if (interningObjectCache.containsKey($value4)) {
                    $value4 = (Version)interningObjectCache.get($value4);
                } else {
                    interningObjectCache.put($value4, $value4);
                }
                $tags$version = (Version)interningObjectCache.get($value4);
            } else {
                $tags$version = null;
            }

            final boolean $tags$deprecated;
            if ($value.hasNonNull("deprecated")) {
                JsonNode $value2 = $value.get("deprecated");
                // asBoolean(false) gives true for a JSON true or the string "true"; absence gives
                // false.
                $tags$deprecated = $value2.asBoolean(false);
            } else {
                $tags$deprecated = false;
            }

            final EventPriority $tags$priority;
            if ($value.hasNonNull("priority")) {
                JsonNode $value2 = $value.get("priority");
                // Priority uses intValue, not asInt: a numeric node gives its int value,
                // truncating 3.9 to 3, while the string "5" gives 0 because intValue does not
                // parse text.
                $tags$priority = new EventPriority($value2.intValue());
            } else {
                $tags$priority = null;
            }
            // deprecated is a primitive, so a missing flag and an explicit false produce equal
            // keys and share one EventTagType.
            EventTagType $value2 = new EventTagType($tags$version, $tags$deprecated, $tags$priority);
            if (interningObjectCache.containsKey($value2)) {
                $value2 = (EventTagType)interningObjectCache.get($value2);
            } else {
                interningObjectCache.put($value2, $value2);
            }
            $tags = (EventTagType)interningObjectCache.get($value2);
        } else {
            $tags = null;
        }

        final long $sequenceNumber;
        if (node.hasNonNull("sequenceNumber")) {
            JsonNode $value = node.get("sequenceNumber");
            // asLong(0L) keeps the full long range and falls back to 0 on unparsable text, so a
            // garbage sequence number is indistinguishable from a missing one.
            $sequenceNumber = $value.asLong(0L);
        } else {
            $sequenceNumber = 0L;
        }

        final int $position;
        if (node.hasNonNull("position")) {
            JsonNode $value = node.get("position");
            // asInt(0) reads position leniently, so absent, JSON-null and unparsable values all
            // become 0.
            $position = $value.asInt(0);
        } else {
            $position = 0;
        }

        final String $itemType;
        if (node.hasNonNull("itemType")) {
            // itemType is interned like the other strings; a non-string JSON value reads as null
            // through textValue.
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

        // Absent groups reach the builder as null and absent leaves as 0 or null.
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
