/*
 * Builds a speech-kit button-pressed event from a JSON node by reading each field in turn and
 * passing it to a builder: first source (sender and application, with a nested version), then
 * timeContext, tags, sequenceNumber, fragment and button. The single static method shares one
 * ParsingHelper throughout, which supplies header values, registered objects keyed by class and
 * field name, and macro expansion. Headers are looked up by the bare leaf name rather than the
 * full path, so one header such as "version" can fill the same-named field at several depths. The
 * node may be null, in which case every value comes from the helper.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.Application;
import ru.yandex.se.log.ApplicationType;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.SpeechKitButton;
import ru.yandex.se.log.SpeechKitButtonPressed$Builder;
import ru.yandex.se.log.SpeechKitFragment;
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
 * Stateless holder for one static parse method, so callers need no instance and calls on different
 * threads share no state here.
 */
public class SpeechKitButtonPressedJsonDeser2 {
    // Each field is read from the node or, failing that, from the helper's headers;
    // composite fields missing from both fall back to a registered type or a macro expansion.
    public static BaseEvent parseSpeechKitButtonPressed(JsonNode node, ParsingHelper helper) {
        // Only fields that were resolved to a non-null value (or, for sequenceNumber, a non-zero
        // value) are passed to the builder; any other field keeps whatever default the builder
        // has.
        SpeechKitButtonPressed$Builder builder = new SpeechKitButtonPressed$Builder();
        UiSource $source;
        // hasNonNull is false both for a missing key and for an explicit JSON null, so {"source":
        // null} falls through to the header and then to the registered-type or macro branch.
        if ((node != null && node.hasNonNull("source")) || helper.hasHeader("source")) {
            // The test is repeated so that when both the node and a header have "source", the
            // node's value wins.
            JsonNode $sourceData = ((node != null && node.hasNonNull("source")) ? node.get("source") : helper.getHeader("source"));
            UserId $sender;
            if (($sourceData != null && $sourceData.hasNonNull("sender")) || helper.hasHeader("sender")) {
                JsonNode $senderData = (($sourceData != null && $sourceData.hasNonNull("sender")) ? $sourceData.get("sender") : helper.getHeader("sender"));
                // Leaf identifiers have no registered-type or macro fallback, unlike the composite
                // fields; a leaf missing from both node and header stays null.
                UniversalUserId $uuid = null;
                // The header check uses the bare name "uuid", so a sender object taken from the
                // node that lacks uuid can still get it from a header.
                if (($senderData != null && $senderData.hasNonNull("uuid")) || helper.hasHeader("uuid")) {
                    JsonNode $uuidData = (($senderData != null && $senderData.hasNonNull("uuid")) ? $senderData.get("uuid") : helper.getHeader("uuid"));
                    // asText turns a numeric JSON value into its decimal text, so {"uuid": 42}
                    // yields an id built from the text "42".
                    $uuid = new UniversalUserId($uuidData.asText());
                }
                YandexUserId $yuid = null;
                if (($senderData != null && $senderData.hasNonNull("yuid")) || helper.hasHeader("yuid")) {
                    JsonNode $yuidData = (($senderData != null && $senderData.hasNonNull("yuid")) ? $senderData.get("yuid") : helper.getHeader("yuid"));
                    $yuid = new YandexUserId($yuidData.asText());
                }
                PlatformId $pid = null;
                if (($senderData != null && $senderData.hasNonNull("pid")) || helper.hasHeader("pid")) {
                    JsonNode $pidData = (($senderData != null && $senderData.hasNonNull("pid")) ? $senderData.get("pid") : helper.getHeader("pid"));
                    $pid = new PlatformId($pidData.asText());
                }
                DeviceId $did = null;
                if (($senderData != null && $senderData.hasNonNull("did")) || helper.hasHeader("did")) {
                    JsonNode $didData = (($senderData != null && $senderData.hasNonNull("did")) ? $senderData.get("did") : helper.getHeader("did"));
                    $did = new DeviceId($didData.asText());
                }
                FlashId $fuid = null;
                if (($senderData != null && $senderData.hasNonNull("fuid")) || helper.hasHeader("fuid")) {
                    JsonNode $fuidData = (($senderData != null && $senderData.hasNonNull("fuid")) ? $senderData.get("fuid") : helper.getHeader("fuid"));
                    $fuid = new FlashId($fuidData.asText());
                }
                PlatformId2 $pid2 = null;
                if (($senderData != null && $senderData.hasNonNull("pid2")) || helper.hasHeader("pid2")) {
                    JsonNode $pid2Data = (($senderData != null && $senderData.hasNonNull("pid2")) ? $senderData.get("pid2") : helper.getHeader("pid2"));
                    $pid2 = new PlatformId2($pid2Data.asText());
                }
                // The UserId is built even when all six identifiers are null, so an empty sender
                // object gives a non-null UserId with no ids set.
                $sender = new UserId($uuid, $yuid, $pid, $did, $fuid, $pid2);
            } else {
                // Fallback order is registered object first, then macro expansion; the macro
                // receives the parent source data rather than the missing sender node, and that
                // data may itself be a header node.
                if (helper.hasType(UserId.class, "sender")) {
                    $sender = helper.getType(UserId.class, "sender");                
                } else {
                    $sender = helper.expandMacro(UserId.class, $sourceData);
                }
            }
            Application $application;
            if (($sourceData != null && $sourceData.hasNonNull("application")) || helper.hasHeader("application")) {
                JsonNode $applicationData = (($sourceData != null && $sourceData.hasNonNull("application")) ? $sourceData.get("application") : helper.getHeader("application"));
                String $name = null;
                if (($applicationData != null && $applicationData.hasNonNull("name")) || helper.hasHeader("name")) {
                    JsonNode $nameData = (($applicationData != null && $applicationData.hasNonNull("name")) ? $applicationData.get("name") : helper.getHeader("name"));
                    $name = $nameData.asText();
                }
                // Left without an initializer because each branch below assigns it, so the
                // compiler rejects any new path that forgets to.
                Version $version;
                if (($applicationData != null && $applicationData.hasNonNull("version")) || helper.hasHeader("version")) {
                    JsonNode $versionData = (($applicationData != null && $applicationData.hasNonNull("version")) ? $applicationData.get("version") : helper.getHeader("version"));
                    // Numeric parts default to 0 when absent; asInt also yields 0 for text it
                    // cannot parse, so {"majorVersion": "7"} gives 7 and {"majorVersion": "x"}
                    // gives 0, the same as a missing value.
                    int $majorVersion = 0;
                    if (($versionData != null && $versionData.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                        JsonNode $majorVersionData = (($versionData != null && $versionData.hasNonNull("majorVersion")) ? $versionData.get("majorVersion") : helper.getHeader("majorVersion"));
                        $majorVersion = $majorVersionData.asInt();
                    }
                    int $minorVersion = 0;
                    if (($versionData != null && $versionData.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                        JsonNode $minorVersionData = (($versionData != null && $versionData.hasNonNull("minorVersion")) ? $versionData.get("minorVersion") : helper.getHeader("minorVersion"));
                        $minorVersion = $minorVersionData.asInt();
                    }
                    int $revision = 0;
                    if (($versionData != null && $versionData.hasNonNull("revision")) || helper.hasHeader("revision")) {
                        JsonNode $revisionData = (($versionData != null && $versionData.hasNonNull("revision")) ? $versionData.get("revision") : helper.getHeader("revision"));
                        $revision = $revisionData.asInt();
                    }
                    int $build = 0;
                    if (($versionData != null && $versionData.hasNonNull("build")) || helper.hasHeader("build")) {
                        JsonNode $buildData = (($versionData != null && $versionData.hasNonNull("build")) ? $versionData.get("build") : helper.getHeader("build"));
                        $build = $buildData.asInt();
                    }
                    VersionTag $versionTag;
                    if (($versionData != null && $versionData.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                        JsonNode $versionTagData = (($versionData != null && $versionData.hasNonNull("versionTag")) ? $versionData.get("versionTag") : helper.getHeader("versionTag"));
                        VersionMeta $tagType = null;
                        if (($versionTagData != null && $versionTagData.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                            JsonNode $tagTypeData = (($versionTagData != null && $versionTagData.hasNonNull("tagType")) ? $versionTagData.get("tagType") : helper.getHeader("tagType"));
                            // The match is case-insensitive only in the input direction: "beta"
                            // becomes "BETA". Text that names no constant makes valueOf throw
                            // IllegalArgumentException, which aborts the whole event. toUpperCase
                            // uses the root locale.
                            $tagType = VersionMeta.valueOf(($tagTypeData.asText()).toUpperCase(java.util.Locale.ROOT));
                        }
                        // The JSON key is "tagIndex" but the value becomes the VersionTag's index
                        // argument; a missing or unparsable index gives 0.
                        int $index = 0;
                        if (($versionTagData != null && $versionTagData.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                            JsonNode $tagIndexData = (($versionTagData != null && $versionTagData.hasNonNull("tagIndex")) ? $versionTagData.get("tagIndex") : helper.getHeader("tagIndex"));
                            $index = $tagIndexData.asInt();
                        }
                        // tagType may still be null here when neither the tag object nor a header
                        // supplies it.
                        $versionTag = new VersionTag($tagType, $index);
                    } else {
                        if (helper.hasType(VersionTag.class, "versionTag")) {
                            $versionTag = helper.getType(VersionTag.class, "versionTag");                
                        } else {
                            // The macro is expanded against the version object that lacked
                            // versionTag, which may be null when the version came from a header
                            // without that field.
                            $versionTag = helper.expandMacro(VersionTag.class, $versionData);
                        }
                    }
                    $version = new Version($majorVersion, $minorVersion, $revision, $build, $versionTag);
                } else {
                    if (helper.hasType(Version.class, "version")) {
                        $version = helper.getType(Version.class, "version");                
                    } else {
                        // The fallback is keyed by the field name "version" alone, so the same
                        // registered Version can also be returned for the tags version below.
                        $version = helper.expandMacro(Version.class, $applicationData);
                    }
                }
                ApplicationType $type = null;
                if (($applicationData != null && $applicationData.hasNonNull("type")) || helper.hasHeader("type")) {
                    JsonNode $typeData = (($applicationData != null && $applicationData.hasNonNull("type")) ? $applicationData.get("type") : helper.getHeader("type"));
                    // The same uppercase-and-valueOf rule as tagType applies, so an unknown
                    // application type throws and aborts the event.
                    $type = ApplicationType.valueOf(($typeData.asText()).toUpperCase(java.util.Locale.ROOT));
                }
                $application = new Application($name, $version, $type);
            } else {
                if (helper.hasType(Application.class, "application")) {
                    $application = helper.getType(Application.class, "application");                
                } else {
                    $application = helper.expandMacro(Application.class, $sourceData);
                }
            }
            // Sender and application may each be null if their registered-type or macro fallback
            // returned null; the UiSource is still built.
            $source = new UiSource($sender, $application);
        } else {
            if (helper.hasType(UiSource.class, "source")) {
                $source = helper.getType(UiSource.class, "source");            
            } else {
                // When source is absent everywhere, the macro receives the top-level node, which
                // may be null.
                $source = helper.expandMacro(UiSource.class, node);
            }
        }
        // This guard keeps a null from either fallback away from the builder.
        if ($source != null) {
            builder.source($source);
        }
        TimeContext $timeContext;
        if ((node != null && node.hasNonNull("timeContext")) || helper.hasHeader("timeContext")) {
            JsonNode $timeContextData = ((node != null && node.hasNonNull("timeContext")) ? node.get("timeContext") : helper.getHeader("timeContext"));
            Timestamp $timestamp = null;
            if (($timeContextData != null && $timeContextData.hasNonNull("timestamp")) || helper.hasHeader("timestamp")) {
                JsonNode $timestampData = (($timeContextData != null && $timeContextData.hasNonNull("timestamp")) ? $timeContextData.get("timestamp") : helper.getHeader("timestamp"));
                // asLong reads integral JSON numbers and numeric text; other text gives 0, which
                // still produces a Timestamp object rather than null.
                $timestamp = new Timestamp($timestampData.asLong());
            }
            TimeZone $tz = null;
            if (($timeContextData != null && $timeContextData.hasNonNull("tz")) || helper.hasHeader("tz")) {
                JsonNode $tzData = (($timeContextData != null && $timeContextData.hasNonNull("tz")) ? $timeContextData.get("tz") : helper.getHeader("tz"));
                $tz = new TimeZone($tzData.asText());
            }
            // Built even when both parts are null, so an empty timeContext object yields a
            // non-null TimeContext.
            $timeContext = new TimeContext($timestamp, $tz);
        } else {
            if (helper.hasType(TimeContext.class, "timeContext")) {
                $timeContext = helper.getType(TimeContext.class, "timeContext");            
            } else {
                $timeContext = helper.expandMacro(TimeContext.class, node);
            }
        }
        if ($timeContext != null) {
            builder.timeContext($timeContext);
        }
        EventTagType $tags;
        // This block repeats the application version parsing, and because headers are keyed by
        // leaf name, a "version", "majorVersion" or "versionTag" header fills gaps in both places
        // alike.
        if ((node != null && node.hasNonNull("tags")) || helper.hasHeader("tags")) {
            JsonNode $tagsData = ((node != null && node.hasNonNull("tags")) ? node.get("tags") : helper.getHeader("tags"));
            Version $version;
            if (($tagsData != null && $tagsData.hasNonNull("version")) || helper.hasHeader("version")) {
                JsonNode $versionData = (($tagsData != null && $tagsData.hasNonNull("version")) ? $tagsData.get("version") : helper.getHeader("version"));
                int $majorVersion = 0;
                if (($versionData != null && $versionData.hasNonNull("majorVersion")) || helper.hasHeader("majorVersion")) {
                    JsonNode $majorVersionData = (($versionData != null && $versionData.hasNonNull("majorVersion")) ? $versionData.get("majorVersion") : helper.getHeader("majorVersion"));
                    $majorVersion = $majorVersionData.asInt();
                }
                int $minorVersion = 0;
                if (($versionData != null && $versionData.hasNonNull("minorVersion")) || helper.hasHeader("minorVersion")) {
                    JsonNode $minorVersionData = (($versionData != null && $versionData.hasNonNull("minorVersion")) ? $versionData.get("minorVersion") : helper.getHeader("minorVersion"));
                    $minorVersion = $minorVersionData.asInt();
                }
                int $revision = 0;
                if (($versionData != null && $versionData.hasNonNull("revision")) || helper.hasHeader("revision")) {
                    JsonNode $revisionData = (($versionData != null && $versionData.hasNonNull("revision")) ? $versionData.get("revision") : helper.getHeader("revision"));
                    $revision = $revisionData.asInt();
                }
                int $build = 0;
                if (($versionData != null && $versionData.hasNonNull("build")) || helper.hasHeader("build")) {
                    JsonNode $buildData = (($versionData != null && $versionData.hasNonNull("build")) ? $versionData.get("build") : helper.getHeader("build"));
                    $build = $buildData.asInt();
                }
                VersionTag $versionTag;
                if (($versionData != null && $versionData.hasNonNull("versionTag")) || helper.hasHeader("versionTag")) {
                    JsonNode $versionTagData = (($versionData != null && $versionData.hasNonNull("versionTag")) ? $versionData.get("versionTag") : helper.getHeader("versionTag"));
                    VersionMeta $tagType = null;
                    if (($versionTagData != null && $versionTagData.hasNonNull("tagType")) || helper.hasHeader("tagType")) {
                        JsonNode $tagTypeData = (($versionTagData != null && $versionTagData.hasNonNull("tagType")) ? $versionTagData.get("tagType") : helper.getHeader("tagType"));
                        $tagType = VersionMeta.valueOf(($tagTypeData.asText()).toUpperCase(java.util.Locale.ROOT));
                    }
                    int $index = 0;
                    if (($versionTagData != null && $versionTagData.hasNonNull("tagIndex")) || helper.hasHeader("tagIndex")) {
                        JsonNode $tagIndexData = (($versionTagData != null && $versionTagData.hasNonNull("tagIndex")) ? $versionTagData.get("tagIndex") : helper.getHeader("tagIndex"));
                        $index = $tagIndexData.asInt();
                    }
                    $versionTag = new VersionTag($tagType, $index);
                } else {
                    if (helper.hasType(VersionTag.class, "versionTag")) {
                        $versionTag = helper.getType(VersionTag.class, "versionTag");                
                    } else {
                        // As in the application branch, the macro sees the version object that
                        // lacked versionTag.
                        $versionTag = helper.expandMacro(VersionTag.class, $versionData);
                    }
                }
                $version = new Version($majorVersion, $minorVersion, $revision, $build, $versionTag);
            } else {
                if (helper.hasType(Version.class, "version")) {
                    $version = helper.getType(Version.class, "version");                
                } else {
                    // Here the macro receives the tags object, not the application data, so the
                    // same Version class may expand differently in the two places.
                    $version = helper.expandMacro(Version.class, $tagsData);
                }
            }
            // A missing flag means false, which is indistinguishable from an explicit false.
            boolean $deprecated = false;
            if (($tagsData != null && $tagsData.hasNonNull("deprecated")) || helper.hasHeader("deprecated")) {
                JsonNode $deprecatedData = (($tagsData != null && $tagsData.hasNonNull("deprecated")) ? $tagsData.get("deprecated") : helper.getHeader("deprecated"));
                // asBoolean is true for JSON true, for the text "true", and for non-zero integers;
                // so 1 gives true and "yes" gives false.
                $deprecated = $deprecatedData.asBoolean();
            }
            EventPriority $priority = null;
            if (($tagsData != null && $tagsData.hasNonNull("priority")) || helper.hasHeader("priority")) {
                JsonNode $priorityData = (($tagsData != null && $tagsData.hasNonNull("priority")) ? $tagsData.get("priority") : helper.getHeader("priority"));
                // Unlike the version parts, a missing priority stays null, while an unparsable one
                // becomes a priority of 0.
                $priority = new EventPriority($priorityData.asInt());
            }
            // Built even when every part is null or default.
            $tags = new EventTagType($version, $deprecated, $priority);
        } else {
            if (helper.hasType(EventTagType.class, "tags")) {
                $tags = helper.getType(EventTagType.class, "tags");            
            } else {
                $tags = helper.expandMacro(EventTagType.class, node);
            }
        }
        if ($tags != null) {
            builder.tags($tags);
        }
        // 0 serves as the "absent" marker, so an explicit sequenceNumber of 0 cannot be told apart
        // from a missing one.
        long $sequenceNumber = 0L;
        if ((node != null && node.hasNonNull("sequenceNumber")) || helper.hasHeader("sequenceNumber")) {
            JsonNode $sequenceNumberData = ((node != null && node.hasNonNull("sequenceNumber")) ? node.get("sequenceNumber") : helper.getHeader("sequenceNumber"));
            $sequenceNumber = $sequenceNumberData.asLong();
        }
        // A zero value, whether missing, explicit or unparsable text, is never passed to the
        // builder, so the builder's own default applies.
        if ($sequenceNumber != 0L) {
            builder.sequenceNumber($sequenceNumber);
        }
        SpeechKitFragment $fragment = null;
        if ((node != null && node.hasNonNull("fragment")) || helper.hasHeader("fragment")) {
            JsonNode $fragmentData = ((node != null && node.hasNonNull("fragment")) ? node.get("fragment") : helper.getHeader("fragment"));
            // Text naming no constant throws IllegalArgumentException from valueOf, and the
            // exception propagates out of this method, so no event is returned.
            $fragment = SpeechKitFragment.valueOf(($fragmentData.asText()).toUpperCase(java.util.Locale.ROOT));
        }
        if ($fragment != null) {
            builder.fragment($fragment);
        }
        // Same lookup as fragment: node first, then header, then uppercased enum name; there is no
        // registered-type or macro fallback for enums.
        SpeechKitButton $button = null;
        if ((node != null && node.hasNonNull("button")) || helper.hasHeader("button")) {
            JsonNode $buttonData = ((node != null && node.hasNonNull("button")) ? node.get("button") : helper.getHeader("button"));
            $button = SpeechKitButton.valueOf(($buttonData.asText()).toUpperCase(java.util.Locale.ROOT));
        }
        if ($button != null) {
            builder.button($button);
        }
        // Returned as BaseEvent; whether required fields are checked depends on the builder's
        // build method, because this method sets only what it resolved.
        return builder.build();
    }
}
