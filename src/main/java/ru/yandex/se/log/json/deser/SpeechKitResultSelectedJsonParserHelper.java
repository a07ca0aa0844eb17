/*
 * Turns one nested JSON record into a SpeechKitResultSelected event: it descends into source,
 * timeContext and tags, builds each value bottom-up and hands them, with sequenceNumber and
 * position, to the event builder. Two caller-owned maps persist across calls: plain string fields
 * (ids, application name, tz) are swapped for the first equal string in mapOfStrings, and
 * composite values for the first equal instance in cacheOfObjects. Inner values are made canonical
 * before the values holding them, so outer cache keys contain already-shared parts. Missing or
 * JSON-null fields become null, 0 or false; an unknown enum name throws and aborts the parse.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.SpeechKitResultSelected$Builder;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

/**
 * Keeps no state of its own; the only lasting effect of parse is what it adds to the two maps the
 * caller passes in. Entries are only ever put, never removed, so the maps grow with each distinct
 * string and value seen, and their lifetime and sharing are the caller's to manage.
 */
public final class SpeechKitResultSelectedJsonParserHelper {
    
    // Strings are deduplicated through mapOfStrings, value objects through cacheOfObjects.
    public static ru.yandex.se.log.BaseEvent parse(JsonNode node, Map<String, String> mapOfStrings, Map<Object, Object> cacheOfObjects) {
        // object and event end as the same reference; the nested blocks only scope the many
        // locals, which is why names such as jsonNodeForWrappedValue and value can be reused for
        // each field.
        ru.yandex.se.log.BaseEvent object;

        {
            ru.yandex.se.log.BaseEvent event;
            {
                ru.yandex.se.log.UiSource sourceTypeSubobjectValue;
                // hasNonNull is false both for a missing key and for an explicit JSON null, so a
                // record with "source": null and one without source alike leave the event's source
                // null; every optional field below follows this same test.
                if (node.hasNonNull("source")) {
                    JsonNode sourceNode = node.get("source");
                    ru.yandex.se.log.UserId senderTypeSubobjectValue;
                    // A sender object that is present but empty still yields a UserId whose six
                    // ids are all null, and that all-null value enters the cache like any other.
                    if (sourceNode.hasNonNull("sender")) {
                        JsonNode jsonNodeForTypeSubobjectValue = sourceNode.get("sender");
                        ru.yandex.se.log.UniversalUserId uuidSubobjectValue;
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("uuid")) {
                            JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("uuid");
                            String value;
                            {
                                // textValue returns text only for a JSON string node and null for
                                // anything else, so a numeric uuid such as 123 is not turned into
                                // "123" here, unlike the flat helper, which uses asText.
                                String tmp = jsonNodeForWrappedValue.textValue();
                                // This is the interning step: the first occurrence of a string
                                // becomes both key and value, and every later equal string is
                                // replaced by it. For example, two records carrying uuid "abc" end
                                // up holding one and the same String instance; the other five id
                                // blocks and the tz block repeat this step.
                                if (mapOfStrings.containsKey(tmp)) {
                                    value = mapOfStrings.get(tmp);
                                } else {
                                    mapOfStrings.put(tmp, tmp);
                                    value = tmp;
                                }
                            }

                            uuidSubobjectValue = new ru.yandex.se.log.UniversalUserId(value);
                        } else {
                            uuidSubobjectValue = null;
                        }
                        ru.yandex.se.log.YandexUserId yuidSubobjectValue;
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("yuid")) {
                            JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("yuid");
                            String value;
                            {
                                String tmp = jsonNodeForWrappedValue.textValue();
                                if (mapOfStrings.containsKey(tmp)) {
                                    value = mapOfStrings.get(tmp);
                                } else {
                                    mapOfStrings.put(tmp, tmp);
                                    value = tmp;
                                }
                            }

                            yuidSubobjectValue = new ru.yandex.se.log.YandexUserId(value);
                        } else {
                            yuidSubobjectValue = null;
                        }
                        ru.yandex.se.log.PlatformId pidSubobjectValue;
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("pid")) {
                            JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("pid");
                            String value;
                            {
                                String tmp = jsonNodeForWrappedValue.textValue();
                                if (mapOfStrings.containsKey(tmp)) {
                                    value = mapOfStrings.get(tmp);
                                } else {
                                    mapOfStrings.put(tmp, tmp);
                                    value = tmp;
                                }
                            }

                            pidSubobjectValue = new ru.yandex.se.log.PlatformId(value);
                        } else {
                            pidSubobjectValue = null;
                        }
                        ru.yandex.se.log.DeviceId didSubobjectValue;
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("did")) {
                            JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("did");
                            String value;
                            {
                                String tmp = jsonNodeForWrappedValue.textValue();
                                if (mapOfStrings.containsKey(tmp)) {
                                    value = mapOfStrings.get(tmp);
                                } else {
                                    mapOfStrings.put(tmp, tmp);
                                    value = tmp;
                                }
                            }

                            didSubobjectValue = new ru.yandex.se.log.DeviceId(value);
                        } else {
                            didSubobjectValue = null;
                        }
                        ru.yandex.se.log.FlashId fuidSubobjectValue;
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("fuid")) {
                            JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("fuid");
                            String value;
                            {
                                String tmp = jsonNodeForWrappedValue.textValue();
                                if (mapOfStrings.containsKey(tmp)) {
                                    value = mapOfStrings.get(tmp);
                                } else {
                                    mapOfStrings.put(tmp, tmp);
                                    value = tmp;
                                }
                            }

                            fuidSubobjectValue = new ru.yandex.se.log.FlashId(value);
                        } else {
                            fuidSubobjectValue = null;
                        }
                        ru.yandex.se.log.PlatformId2 pid2SubobjectValue;
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("pid2")) {
                            JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("pid2");
                            String value;
                            {
                                String tmp = jsonNodeForWrappedValue.textValue();
                                if (mapOfStrings.containsKey(tmp)) {
                                    value = mapOfStrings.get(tmp);
                                } else {
                                    mapOfStrings.put(tmp, tmp);
                                    value = tmp;
                                }
                            }

                            pid2SubobjectValue = new ru.yandex.se.log.PlatformId2(value);
                        } else {
                            pid2SubobjectValue = null;
                        }

                        // All six ids are finished before the UserId is built, because the cache
                        // lookup that follows uses the complete value as its key.
                        senderTypeSubobjectValue = new ru.yandex.se.log.UserId(uuidSubobjectValue, yuidSubobjectValue, pidSubobjectValue, didSubobjectValue, fuidSubobjectValue, pid2SubobjectValue);

                        // Matching goes through the key classes' equals and hashCode: on a hit the
                        // new UserId is dropped in favour of the cached one, on a miss it becomes
                        // the cached instance that later records will reuse.
                        if (cacheOfObjects.containsKey(senderTypeSubobjectValue)) {
                            senderTypeSubobjectValue = (ru.yandex.se.log.UserId) cacheOfObjects.get(senderTypeSubobjectValue);
                        } else {
                            cacheOfObjects.put(senderTypeSubobjectValue, senderTypeSubobjectValue);
                        }

                        // This get returns the canonical instance in both branches, the cached one
                        // after a hit or the value just put after a miss, so the variable ends
                        // identical either way.
                        senderTypeSubobjectValue = (ru.yandex.se.log.UserId) (cacheOfObjects.get(senderTypeSubobjectValue));

                    } else {
                        senderTypeSubobjectValue = null;
                    }
                    ru.yandex.se.log.Application applicationTypeSubobjectValue;
                    if (sourceNode.hasNonNull("application")) {
                        JsonNode jsonNodeForTypeSubobjectValue = sourceNode.get("application");
                        // The name is interned straight into this variable without a wrapper type,
                        // since Application takes a plain String; a non-string name gives null
                        // from textValue just as the ids do.
                        String nameSubobjectValue;
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("name")) {
                            JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("name");
                            {
                                String tmp = jsonNodeForWrappedValue.textValue();
                                if (mapOfStrings.containsKey(tmp)) {
                                    nameSubobjectValue = mapOfStrings.get(tmp);
                                } else {
                                    mapOfStrings.put(tmp, tmp);
                                    nameSubobjectValue = tmp;
                                }
                            }

                        } else {
                            nameSubobjectValue = null;
                        }
                        ru.yandex.se.log.Version versionSubobjectValue;
                        // version is optional: without it the Application gets a null Version
                        // rather than Version(0, 0, 0, 0, null).
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("version")) {
                            JsonNode versionNode = jsonNodeForTypeSubobjectValue.get("version");
                            int majorVersionSubobjectValue;
                            if (versionNode.hasNonNull("majorVersion")) {
                                JsonNode jsonNodeForWrappedValue = versionNode.get("majorVersion");
                                // asInt(0) converts a number or numeric text and falls back to 0
                                // for anything else, so "majorVersion": "7" gives 7 and
                                // "majorVersion": "beta" gives 0, indistinguishable from an absent
                                // field. The same holds for minorVersion, revision, build and
                                // tagIndex.
                                majorVersionSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                            } else {
                                majorVersionSubobjectValue = 0;
                            }
                            int minorVersionSubobjectValue;
                            if (versionNode.hasNonNull("minorVersion")) {
                                JsonNode jsonNodeForWrappedValue = versionNode.get("minorVersion");
                                minorVersionSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                            } else {
                                minorVersionSubobjectValue = 0;
                            }
                            int revisionSubobjectValue;
                            if (versionNode.hasNonNull("revision")) {
                                JsonNode jsonNodeForWrappedValue = versionNode.get("revision");
                                revisionSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                            } else {
                                revisionSubobjectValue = 0;
                            }
                            int buildSubobjectValue;
                            if (versionNode.hasNonNull("build")) {
                                JsonNode jsonNodeForWrappedValue = versionNode.get("build");
                                buildSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                            } else {
                                buildSubobjectValue = 0;
                            }
                            ru.yandex.se.log.VersionTag versionTagSubobjectValue;
                            // Without versionTag the Version gets a null tag, which differs from
                            // the VersionTag(null, 0) that an empty versionTag object produces.
                            if (versionNode.hasNonNull("versionTag")) {
                                JsonNode versionTagNode = versionNode.get("versionTag");
                                ru.yandex.se.log.VersionMeta tagTypeSubobjectValue;
                                if (versionTagNode.hasNonNull("tagType")) {
                                    JsonNode jsonNodeForWrappedValue = versionTagNode.get("tagType");
                                    // VersionMeta.valueOf needs an exact constant name: an unknown
                                    // name throws IllegalArgumentException, and a non-string node
                                    // makes textValue return null so valueOf throws
                                    // NullPointerException; either way the whole parse fails
                                    // instead of leaving tagType null.
                                    tagTypeSubobjectValue = ru.yandex.se.log.VersionMeta.valueOf(jsonNodeForWrappedValue.textValue());
                                } else {
                                    tagTypeSubobjectValue = null;
                                }
                                int tagIndexSubobjectValue;
                                if (versionTagNode.hasNonNull("tagIndex")) {
                                    JsonNode jsonNodeForWrappedValue = versionTagNode.get("tagIndex");
                                    tagIndexSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                                } else {
                                    tagIndexSubobjectValue = 0;
                                }

                                // The tag is made canonical before the Version is built, so the
                                // Version's cache key already holds the shared tag; Version is
                                // likewise settled before Application.
                                versionTagSubobjectValue = new ru.yandex.se.log.VersionTag(tagTypeSubobjectValue, tagIndexSubobjectValue);

                                if (cacheOfObjects.containsKey(versionTagSubobjectValue)) {
                                    versionTagSubobjectValue = (ru.yandex.se.log.VersionTag) cacheOfObjects.get(versionTagSubobjectValue);
                                } else {
                                    cacheOfObjects.put(versionTagSubobjectValue, versionTagSubobjectValue);
                                }

                                versionTagSubobjectValue = (ru.yandex.se.log.VersionTag) (cacheOfObjects.get(versionTagSubobjectValue));

                            } else {
                                versionTagSubobjectValue = null;
                            }

                            // Version takes its parts in the order major, minor, revision, build,
                            // tag; a version object with only "majorVersion": 2 gives Version(2,
                            // 0, 0, 0, null), which equal-valued records then share through the
                            // cache.
                            versionSubobjectValue = new ru.yandex.se.log.Version(majorVersionSubobjectValue, minorVersionSubobjectValue, revisionSubobjectValue, buildSubobjectValue, versionTagSubobjectValue);

                            if (cacheOfObjects.containsKey(versionSubobjectValue)) {
                                versionSubobjectValue = (ru.yandex.se.log.Version) cacheOfObjects.get(versionSubobjectValue);
                            } else {
                                cacheOfObjects.put(versionSubobjectValue, versionSubobjectValue);
                            }

                            versionSubobjectValue = (ru.yandex.se.log.Version) (cacheOfObjects.get(versionSubobjectValue));

                        } else {
                            versionSubobjectValue = null;
                        }
                        ru.yandex.se.log.ApplicationType typeSubobjectValue;
                        if (jsonNodeForTypeSubobjectValue.hasNonNull("type")) {
                            JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("type");
                            // ApplicationType.valueOf follows the same rule as tagType: an
                            // unrecognized or non-string type stops the parse with an exception.
                            typeSubobjectValue = ru.yandex.se.log.ApplicationType.valueOf(jsonNodeForWrappedValue.textValue());
                        } else {
                            typeSubobjectValue = null;
                        }

                        applicationTypeSubobjectValue = new ru.yandex.se.log.Application(nameSubobjectValue, versionSubobjectValue, typeSubobjectValue);

                        // Application is cached only after its name, version and type are final,
                        // so records with the same name, the same canonical Version and the same
                        // type collapse to one Application as far as its equals matches them.
                        if (cacheOfObjects.containsKey(applicationTypeSubobjectValue)) {
                            applicationTypeSubobjectValue = (ru.yandex.se.log.Application) cacheOfObjects.get(applicationTypeSubobjectValue);
                        } else {
                            cacheOfObjects.put(applicationTypeSubobjectValue, applicationTypeSubobjectValue);
                        }

                        applicationTypeSubobjectValue = (ru.yandex.se.log.Application) (cacheOfObjects.get(applicationTypeSubobjectValue));

                    } else {
                        applicationTypeSubobjectValue = null;
                    }
                    // UiSource is created fresh on every call and never put in cacheOfObjects,
                    // unlike its sender and application, so only its parts are shared between
                    // events.
                    sourceTypeSubobjectValue = new ru.yandex.se.log.UiSource(senderTypeSubobjectValue, applicationTypeSubobjectValue);
                } else {
                    sourceTypeSubobjectValue = null;
                }
                ru.yandex.se.log.TimeContext timeContextTypeSubobjectValue;
                // timeContext is optional, and when present each of its two fields is optional
                // too, so an empty object yields TimeContext(null, null).
                if (node.hasNonNull("timeContext")) {
                    JsonNode jsonNodeForTypeSubobjectValue = node.get("timeContext");
                    ru.yandex.se.log.Timestamp timestampSubobjectValue;
                    if (jsonNodeForTypeSubobjectValue.hasNonNull("timestamp")) {
                        JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("timestamp");
                        // asLong(0L) accepts a number or numeric text; a present but unconvertible
                        // timestamp becomes Timestamp(0), whereas an absent one leaves the field
                        // null. The Timestamp itself is not cached, only the enclosing
                        // TimeContext.
                        timestampSubobjectValue = new ru.yandex.se.log.Timestamp(jsonNodeForWrappedValue.asLong(0L));
                    } else {
                        timestampSubobjectValue = null;
                    }
                    ru.yandex.se.log.TimeZone tzSubobjectValue;
                    if (jsonNodeForTypeSubobjectValue.hasNonNull("tz")) {
                        JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("tz");
                        String value;
                        {
                            String tmp = jsonNodeForWrappedValue.textValue();
                            if (mapOfStrings.containsKey(tmp)) {
                                value = mapOfStrings.get(tmp);
                            } else {
                                mapOfStrings.put(tmp, tmp);
                                value = tmp;
                            }
                        }

                        // tz is interned like the ids, so records from one zone share one string,
                        // but it is wrapped in a fresh TimeZone each time.
                        tzSubobjectValue = new ru.yandex.se.log.TimeZone(value);
                    } else {
                        tzSubobjectValue = null;
                    }

                    // The TimeContext is cached as a whole, so records with the same timestamp and
                    // tz share one TimeContext instance.
                    timeContextTypeSubobjectValue = new ru.yandex.se.log.TimeContext(timestampSubobjectValue, tzSubobjectValue);

                    if (cacheOfObjects.containsKey(timeContextTypeSubobjectValue)) {
                        timeContextTypeSubobjectValue = (ru.yandex.se.log.TimeContext) cacheOfObjects.get(timeContextTypeSubobjectValue);
                    } else {
                        cacheOfObjects.put(timeContextTypeSubobjectValue, timeContextTypeSubobjectValue);
                    }

                    timeContextTypeSubobjectValue = (ru.yandex.se.log.TimeContext) (cacheOfObjects.get(timeContextTypeSubobjectValue));

                } else {
                    timeContextTypeSubobjectValue = null;
                }
                ru.yandex.se.log.EventTagType tagsTypeSubobjectValue;
                // tags follows the same presence rule: an absent tags field leaves the event's
                // tags null, while an empty object yields EventTagType(null, false, null).
                if (node.hasNonNull("tags")) {
                    JsonNode jsonNodeForTypeSubobjectValue = node.get("tags");
                    // tags.version repeats the application.version steps and uses the same
                    // cacheOfObjects, so a version equal to the application's resolves to that
                    // very Version instance.
                    ru.yandex.se.log.Version versionSubobjectValue;
                    if (jsonNodeForTypeSubobjectValue.hasNonNull("version")) {
                        JsonNode versionNode = jsonNodeForTypeSubobjectValue.get("version");
                        int majorVersionSubobjectValue;
                        if (versionNode.hasNonNull("majorVersion")) {
                            JsonNode jsonNodeForWrappedValue = versionNode.get("majorVersion");
                            majorVersionSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                        } else {
                            majorVersionSubobjectValue = 0;
                        }
                        int minorVersionSubobjectValue;
                        if (versionNode.hasNonNull("minorVersion")) {
                            JsonNode jsonNodeForWrappedValue = versionNode.get("minorVersion");
                            minorVersionSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                        } else {
                            minorVersionSubobjectValue = 0;
                        }
                        int revisionSubobjectValue;
                        if (versionNode.hasNonNull("revision")) {
                            JsonNode jsonNodeForWrappedValue = versionNode.get("revision");
                            revisionSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                        } else {
                            revisionSubobjectValue = 0;
                        }
                        int buildSubobjectValue;
                        if (versionNode.hasNonNull("build")) {
                            JsonNode jsonNodeForWrappedValue = versionNode.get("build");
                            buildSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                        } else {
                            buildSubobjectValue = 0;
                        }
                        ru.yandex.se.log.VersionTag versionTagSubobjectValue;
                        if (versionNode.hasNonNull("versionTag")) {
                            JsonNode versionTagNode = versionNode.get("versionTag");
                            ru.yandex.se.log.VersionMeta tagTypeSubobjectValue;
                            if (versionTagNode.hasNonNull("tagType")) {
                                JsonNode jsonNodeForWrappedValue = versionTagNode.get("tagType");
                                tagTypeSubobjectValue = ru.yandex.se.log.VersionMeta.valueOf(jsonNodeForWrappedValue.textValue());
                            } else {
                                tagTypeSubobjectValue = null;
                            }
                            int tagIndexSubobjectValue;
                            if (versionTagNode.hasNonNull("tagIndex")) {
                                JsonNode jsonNodeForWrappedValue = versionTagNode.get("tagIndex");
                                tagIndexSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                            } else {
                                tagIndexSubobjectValue = 0;
                            }

                            versionTagSubobjectValue = new ru.yandex.se.log.VersionTag(tagTypeSubobjectValue, tagIndexSubobjectValue);

                            if (cacheOfObjects.containsKey(versionTagSubobjectValue)) {
                                versionTagSubobjectValue = (ru.yandex.se.log.VersionTag) cacheOfObjects.get(versionTagSubobjectValue);
                            } else {
                                cacheOfObjects.put(versionTagSubobjectValue, versionTagSubobjectValue);
                            }

                            versionTagSubobjectValue = (ru.yandex.se.log.VersionTag) (cacheOfObjects.get(versionTagSubobjectValue));

                        } else {
                            versionTagSubobjectValue = null;
                        }

                        versionSubobjectValue = new ru.yandex.se.log.Version(majorVersionSubobjectValue, minorVersionSubobjectValue, revisionSubobjectValue, buildSubobjectValue, versionTagSubobjectValue);

                        if (cacheOfObjects.containsKey(versionSubobjectValue)) {
                            versionSubobjectValue = (ru.yandex.se.log.Version) cacheOfObjects.get(versionSubobjectValue);
                        } else {
                            cacheOfObjects.put(versionSubobjectValue, versionSubobjectValue);
                        }

                        // The same inner-first order applies here: VersionTag, then Version, then
                        // EventTagType.
                        versionSubobjectValue = (ru.yandex.se.log.Version) (cacheOfObjects.get(versionSubobjectValue));

                    } else {
                        versionSubobjectValue = null;
                    }
                    boolean deprecatedSubobjectValue;
                    if (jsonNodeForTypeSubobjectValue.hasNonNull("deprecated")) {
                        JsonNode jsonNodeForWrappedValue = jsonNodeForTypeSubobjectValue.get("deprecated");
                        // asBoolean(false) gives true for JSON true, the text "true" and a nonzero
                        // number, and false otherwise, so "deprecated": "yes" reads as false.
                        deprecatedSubobjectValue = jsonNodeForWrappedValue.asBoolean(false);
                    } else {
                        deprecatedSubobjectValue = false;
                    }
                    ru.yandex.se.log.EventPriority prioritySubobjectValue;
                    if (jsonNodeForTypeSubobjectValue.hasNonNull("priority")) {
                        JsonNode priorityNode = jsonNodeForTypeSubobjectValue.get("priority");
                        // intValue, unlike asInt, does not parse text: it returns 0 for any
                        // non-numeric node, so "priority": "5" yields EventPriority(0) while
                        // "priority": 5 yields EventPriority(5). Any present, non-null priority
                        // produces an EventPriority object, which is not cached.
                        int valueSubobjectValue = priorityNode.intValue();

                        prioritySubobjectValue = new ru.yandex.se.log.EventPriority(valueSubobjectValue);

                    } else {
                        prioritySubobjectValue = null;
                    }

                    // The EventTagType is cached last, after its Version, so its key holds the
                    // shared Version.
                    tagsTypeSubobjectValue = new ru.yandex.se.log.EventTagType(versionSubobjectValue, deprecatedSubobjectValue, prioritySubobjectValue);

                    if (cacheOfObjects.containsKey(tagsTypeSubobjectValue)) {
                        tagsTypeSubobjectValue = (ru.yandex.se.log.EventTagType) cacheOfObjects.get(tagsTypeSubobjectValue);
                    } else {
                        cacheOfObjects.put(tagsTypeSubobjectValue, tagsTypeSubobjectValue);
                    }

                    tagsTypeSubobjectValue = (ru.yandex.se.log.EventTagType) (cacheOfObjects.get(tagsTypeSubobjectValue));

                } else {
                    tagsTypeSubobjectValue = null;
                }
                long sequenceNumberSubobjectValue;
                if (node.hasNonNull("sequenceNumber")) {
                    JsonNode jsonNodeForWrappedValue = node.get("sequenceNumber");
                    // asLong keeps the full long range for sequenceNumber, whereas position goes
                    // through asInt; both default to 0 when absent, so the builder always gets
                    // numbers for them.
                    sequenceNumberSubobjectValue = jsonNodeForWrappedValue.asLong(0L);
                } else {
                    sequenceNumberSubobjectValue = 0L;
                }
                int positionSubobjectValue;
                if (node.hasNonNull("position")) {
                    JsonNode jsonNodeForWrappedValue = node.get("position");
                    positionSubobjectValue = jsonNodeForWrappedValue.asInt(0);
                } else {
                    positionSubobjectValue = 0;
                }

                // Null source, timeContext and tags are handed to the builder as they are; any
                // check on them is left to build().
                event = new ru.yandex.se.log.SpeechKitResultSelected$Builder().source(sourceTypeSubobjectValue).timeContext(timeContextTypeSubobjectValue).tags(tagsTypeSubobjectValue).sequenceNumber(sequenceNumberSubobjectValue).position(positionSubobjectValue).build();
            }
            object = event;
        }

        // The result is typed as BaseEvent, so a caller needing SpeechKitResultSelected members
        // must cast it.
        return object;
    }
}
