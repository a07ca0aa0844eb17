/*
 * Serializes one SearchRequest2 record into a single JSON object written to a caller-supplied
 * Writer, using a streaming generator from the shared LogJsonParser factory. The one static method
 * walks the record's nested getters in a fixed order and emits each value as soon as it reads it,
 * so the key order in the output follows the order of the code. Nested records become nested JSON
 * objects, enums become their constant names, and wrapper values are unwrapped to their inner
 * value. URL, URI and address values are written as their string forms. The event type label comes
 * from the caller, not from the record.
 */
package ru.yandex.se.log.json.ser;

import com.fasterxml.jackson.core.JsonGenerator;

import java.io.IOException;
import java.io.Writer;

import ru.yandex.se.log.AccessEntry;
import ru.yandex.se.log.BrowserEngine;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.EventTypeEnum;
import ru.yandex.se.log.Experiment;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.HttpMethod;
import ru.yandex.se.log.HttpStatusCodeType;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.Locale;
import ru.yandex.se.log.Location;
import ru.yandex.se.log.LogJsonParser;
import ru.yandex.se.log.OSFamily;
import ru.yandex.se.log.Platform;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.RequestId;
import ru.yandex.se.log.SearchRequest2;
import ru.yandex.se.log.ServiceKey;
import ru.yandex.se.log.TimeContext;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.URI;
import ru.yandex.se.log.URL;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.UserAgent;
import ru.yandex.se.log.UserId;
import ru.yandex.se.log.Version;
import ru.yandex.se.log.VersionMeta;
import ru.yandex.se.log.VersionTag;
import ru.yandex.se.log.YandexUserId;

/**
 * Keeps no fields; each call builds its own generator, so calls share nothing but the factory.
 */
public class SearchRequest2JsonSer {

    /**
     * Reads searchRequest2 and writes one JSON object to w, with ete supplying the "type" value.
     * searchRequest2, ete and w are each dereferenced without a null check, so all three must be
     * non-null.
     */
    public static void decode(SearchRequest2 searchRequest2, EventTypeEnum ete, Writer w) throws IOException {
        // The try-with-resources block closes the generator on every exit, including on an
        // exception, and closing writes any buffered text to w. Whether w itself is also closed
        // depends on how the factory is configured.
        try (JsonGenerator jg = LogJsonParser.JSON_FACTORY.createGenerator(w)) {
            jg.writeStartObject();
            // "type" is always the first key and comes from ete, so the same record can be
            // labelled with any event type.
            jg.writeObjectField("type", ete.toString());
            TimeContext timeContext1 = searchRequest2.getTimeContext();
            // Two null conventions run through the method. An absent composite sub-record, such as
            // this one, is written as an explicit JSON null, while an absent single-value wrapper
            // or string is simply left out. For example, a null time context gives
            // "timeContext":null, but a null request id leaves no "requestId" key at all.
            if (timeContext1 != null) {
                jg.writeObjectFieldStart("timeContext");
                Timestamp timestamp2 = timeContext1.getTimestamp();
                if (timestamp2 != null) {
                    // Inside a present sub-record the same rule holds at each level. A missing
                    // timestamp or tz omits that key, yet the "timeContext" object is still opened
                    // and closed, and may be written as an empty {}.
                    jg.writeNumberField("timestamp", timestamp2.getTimestamp());
                }
                TimeZone tz3 = timeContext1.getTz();
                if (tz3 != null) {
                    jg.writeObjectField("tz", tz3.getTimeZone());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("timeContext");
            }
            EventTagType tags4 = searchRequest2.getTags();
            if (tags4 != null) {
                jg.writeObjectFieldStart("tags");
                Version version5 = tags4.getVersion();
                if (version5 != null) {
                    jg.writeObjectFieldStart("version");
                    // The four version numbers are read as primitives and always written; only the
                    // tag below can be null. The same layout recurs for osVersion and appVersion,
                    // so a change to one copy should be mirrored in the other two.
                    jg.writeNumberField("majorVersion", version5.getMajorVersion());
                    jg.writeNumberField("minorVersion", version5.getMinorVersion());
                    jg.writeNumberField("revision", version5.getRevision());
                    jg.writeNumberField("build", version5.getBuild());
                    VersionTag versionTag6 = version5.getVersionTag();
                    if (versionTag6 != null) {
                        jg.writeObjectFieldStart("versionTag");
                        VersionMeta tagType7 = versionTag6.getTagType();
                        if (tagType7 != null) {
                            // Enum values are written by name(), so renaming a constant changes
                            // the JSON output.
                            jg.writeObjectField("tagType", tagType7.name());
                        }
                        jg.writeNumberField("tagIndex", versionTag6.getTagIndex());
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("versionTag");
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("version");
                }
                // deprecated is written unconditionally, unlike priority, which is omitted when
                // null.
                jg.writeBooleanField("deprecated", tags4.getDeprecated());
                EventPriority priority8 = tags4.getPriority();
                if (priority8 != null) {
                    jg.writeNumberField("priority", priority8.getEventPriority());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("tags");
            }
            // requestId here and parentRequestId later both unwrap the same RequestId type through
            // getRequestId.
            RequestId requestId9 = searchRequest2.getRequestId();
            if (requestId9 != null) {
                jg.writeObjectField("requestId", requestId9.getRequestId());
            }
            UserId userId10 = searchRequest2.getUserId();
            if (userId10 != null) {
                // Each of the six identifiers below is written independently, so any subset may
                // appear. A userId whose identifiers are all null still yields an empty object
                // rather than null.
                jg.writeObjectFieldStart("userId");
                UniversalUserId uuid11 = userId10.getUuid();
                if (uuid11 != null) {
                    jg.writeObjectField("uuid", uuid11.getUniversalUserId());
                }
                YandexUserId yuid12 = userId10.getYuid();
                if (yuid12 != null) {
                    jg.writeObjectField("yuid", yuid12.getYandexUserId());
                }
                PlatformId pid13 = userId10.getPid();
                if (pid13 != null) {
                    jg.writeObjectField("pid", pid13.getPlatformId());
                }
                DeviceId did14 = userId10.getDid();
                if (did14 != null) {
                    jg.writeObjectField("did", did14.getDeviceId());
                }
                FlashId fuid15 = userId10.getFuid();
                if (fuid15 != null) {
                    jg.writeObjectField("fuid", fuid15.getFlashId());
                }
                PlatformId2 pid216 = userId10.getPid2();
                if (pid216 != null) {
                    jg.writeObjectField("pid2", pid216.getPlatformId2());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("userId");
            }
            // serviceKey is an enum written by name and omitted when null, not written as null
            // like the sub-objects.
            ServiceKey serviceKey17 = searchRequest2.getServiceKey();
            if (serviceKey17 != null) {
                jg.writeObjectField("serviceKey", serviceKey17.name());
            }
            AccessEntry accessEntry18 = searchRequest2.getAccessEntry();
            if (accessEntry18 != null) {
                jg.writeObjectFieldStart("accessEntry");
                URL access19 = accessEntry18.getAccess();
                if (access19 != null) {
                    // URL, URI and InetAddress values go through toString and writeStringField, so
                    // the JSON holds whatever text those types render.
                    jg.writeStringField("access", access19.toString());
                }
                UserAgent userAgent20 = accessEntry18.getUserAgent();
                if (userAgent20 != null) {
                    // userAgent nests one level deeper than the other blocks: it holds the OS
                    // version object, which has its own versionTag.
                    jg.writeObjectFieldStart("userAgent");
                    OSFamily osFamily21 = userAgent20.getOsFamily();
                    if (osFamily21 != null) {
                        jg.writeObjectField("osFamily", osFamily21.name());
                    }
                    Version osVersion22 = userAgent20.getOsVersion();
                    if (osVersion22 != null) {
                        jg.writeObjectFieldStart("osVersion");
                        jg.writeNumberField("majorVersion", osVersion22.getMajorVersion());
                        jg.writeNumberField("minorVersion", osVersion22.getMinorVersion());
                        jg.writeNumberField("revision", osVersion22.getRevision());
                        jg.writeNumberField("build", osVersion22.getBuild());
                        VersionTag versionTag23 = osVersion22.getVersionTag();
                        if (versionTag23 != null) {
                            jg.writeObjectFieldStart("versionTag");
                            VersionMeta tagType24 = versionTag23.getTagType();
                            if (tagType24 != null) {
                                jg.writeObjectField("tagType", tagType24.name());
                            }
                            jg.writeNumberField("tagIndex", versionTag23.getTagIndex());
                            jg.writeEndObject();
                        } else {
                            jg.writeNullField("versionTag");
                        }
                        jg.writeEndObject();
                    } else {
                        jg.writeNullField("osVersion");
                    }
                    BrowserEngine browserEngine25 = userAgent20.getBrowserEngine();
                    if (browserEngine25 != null) {
                        jg.writeObjectField("browserEngine", browserEngine25.name());
                    }
                    Platform platform26 = userAgent20.getPlatform();
                    if (platform26 != null) {
                        jg.writeObjectField("platform", platform26.name());
                    }
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("userAgent");
                }
                // The HTTP status is unwrapped to its number, while the method that follows is
                // written as an enum name.
                HttpStatusCodeType httpStatus27 = accessEntry18.getHttpStatus();
                if (httpStatus27 != null) {
                    jg.writeNumberField("httpStatus", httpStatus27.getHttpStatusCodeType());
                }
                HttpMethod httpMethod28 = accessEntry18.getHttpMethod();
                if (httpMethod28 != null) {
                    jg.writeObjectField("httpMethod", httpMethod28.name());
                }
                URI httpReferer29 = accessEntry18.getHttpReferer();
                if (httpReferer29 != null) {
                    jg.writeStringField("httpReferer", httpReferer29.toString());
                }
                String vHost30 = accessEntry18.getVHost();
                if (vHost30 != null) {
                    jg.writeObjectField("vHost", vHost30);
                }
                // These five numeric fields and isInternal are read as primitives and are always
                // present whenever accessEntry exists.
                jg.writeNumberField("httpClientPort", accessEntry18.getHttpClientPort());
                jg.writeNumberField("timeOfAnswerInSeconds", accessEntry18.getTimeOfAnswerInSeconds());
                jg.writeNumberField("timeOfAnswerInMicroSeconds", accessEntry18.getTimeOfAnswerInMicroSeconds());
                jg.writeNumberField("clusterNumber", accessEntry18.getClusterNumber());
                jg.writeNumberField("apacheProcessId", accessEntry18.getApacheProcessId());
                jg.writeBooleanField("isInternal", accessEntry18.getIsInternal());
                // realUserIp follows the omit-when-null rule even though it sits beside fields
                // that are always present.
                InetAddress realUserIp31 = accessEntry18.getRealUserIp();
                if (realUserIp31 != null) {
                    jg.writeStringField("realUserIp", realUserIp31.toString());
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("accessEntry");
            }
            // Written after the whole accessEntry block, so a reader of the stream meets the
            // parent id only after that block ends.
            RequestId parentRequestId32 = searchRequest2.getParentRequestId();
            if (parentRequestId32 != null) {
                jg.writeObjectField("parentRequestId", parentRequestId32.getRequestId());
            }
            // location and experiment are written as flat numeric groups; a present location
            // always carries all three of its values.
            Location location33 = searchRequest2.getLocation();
            if (location33 != null) {
                jg.writeObjectFieldStart("location");
                jg.writeNumberField("latitude", location33.getLatitude());
                jg.writeNumberField("longitude", location33.getLongitude());
                jg.writeNumberField("accuracy", location33.getAccuracy());
                jg.writeEndObject();
            } else {
                jg.writeNullField("location");
            }
            Experiment experiment34 = searchRequest2.getExperiment();
            if (experiment34 != null) {
                jg.writeObjectFieldStart("experiment");
                jg.writeNumberField("experimentId", experiment34.getExperimentId());
                jg.writeNumberField("configId", experiment34.getConfigId());
                jg.writeEndObject();
            } else {
                jg.writeNullField("experiment");
            }
            // appVersion repeats the version layout used in tags and osVersion, including a null
            // for a missing versionTag.
            Version appVersion35 = searchRequest2.getAppVersion();
            if (appVersion35 != null) {
                jg.writeObjectFieldStart("appVersion");
                jg.writeNumberField("majorVersion", appVersion35.getMajorVersion());
                jg.writeNumberField("minorVersion", appVersion35.getMinorVersion());
                jg.writeNumberField("revision", appVersion35.getRevision());
                jg.writeNumberField("build", appVersion35.getBuild());
                VersionTag versionTag36 = appVersion35.getVersionTag();
                if (versionTag36 != null) {
                    jg.writeObjectFieldStart("versionTag");
                    VersionMeta tagType37 = versionTag36.getTagType();
                    if (tagType37 != null) {
                        jg.writeObjectField("tagType", tagType37.name());
                    }
                    jg.writeNumberField("tagIndex", versionTag36.getTagIndex());
                    jg.writeEndObject();
                } else {
                    jg.writeNullField("versionTag");
                }
                jg.writeEndObject();
            } else {
                jg.writeNullField("appVersion");
            }
            // This is the record's own platform, separate from the one inside userAgent; the two
            // keys sit at different depths, so they do not collide.
            Platform platform38 = searchRequest2.getPlatform();
            if (platform38 != null) {
                jg.writeObjectField("platform", platform38.name());
            }
            TimeZone timezone39 = searchRequest2.getTimezone();
            if (timezone39 != null) {
                jg.writeObjectField("timezone", timezone39.getTimeZone());
            }
            Locale locale40 = searchRequest2.getLocale();
            if (locale40 != null) {
                jg.writeObjectField("locale", locale40.getLocale());
            }
            // regionId and internal are always written, even when every other top-level value is
            // absent.
            jg.writeNumberField("regionId", searchRequest2.getRegionId());
            jg.writeBooleanField("internal", searchRequest2.getInternal());
            // The three trailing strings are written as-is when non-null. An empty string is kept,
            // since only null is tested.
            String referer41 = searchRequest2.getReferer();
            if (referer41 != null) {
                jg.writeObjectField("referer", referer41);
            }
            String text42 = searchRequest2.getText();
            if (text42 != null) {
                jg.writeObjectField("text", text42);
            }
            String domain43 = searchRequest2.getDomain();
            if (domain43 != null) {
                jg.writeObjectField("domain", domain43);
            }
            // Closes the top-level object. The generator is then closed by the try block, which
            // writes any buffered text to w.
            jg.writeEndObject();
        }

    }

}
