/*
 * Builds one AlreadyInstalledRecommendedApp event from a Jackson JSON tree. It reads source,
 * timeContext, tags, sequenceNumber and packageName in that order and hands each usable result to
 * a builder. A field is taken from the event's own node when that node is present and not JSON
 * null, otherwise from a header of the same name held by the ParsingHelper, otherwise from a
 * default. Nested value objects are built bottom-up, leaves first, and then passed to the
 * enclosing constructor. A nested object with neither a node nor a header comes from the helper's
 * hasType/getType pair, and failing that from expandMacro applied to the enclosing node.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AlreadyInstalledRecommendedApp;
import ru.yandex.se.log.AlreadyInstalledRecommendedApp$Builder;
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
import ru.yandex.se.log.YandexUserId;

/**
 * Has no fields, so each call of the static parser depends only on its root node and the helper it
 * is given.
 */
public class AlreadyInstalledRecommendedAppJsonDeser2 {
    /**
     * root may be null: every lookup tests it before use, so a null root makes each field come
     * from headers, registered types, expandMacro or the scalar defaults.
     */
    public static BaseEvent parseAlreadyInstalledRecommendedApp(JsonNode root, 
                ParsingHelper ph) {
        // The builder is local to this call, so each call yields a separate event; setters below
        // run only for values that came out non-null or non-zero, and anything not set keeps the
        // builder's own default.
        AlreadyInstalledRecommendedApp$Builder result = 
                new AlreadyInstalledRecommendedApp$Builder();

        // Assigned on every branch below, so it is definitely set before the null check that
        // guards the source setter.
        ApplicationSource baseevent_source;
        // has("source") is true even for "source": null, so the isNull test is what sends an
        // explicit JSON null to the header fallback; a value in the event always wins over a
        // header with the same name.
        if ((root != null && root.has("source") && root.get("source")!= null && !root.get("source").isNull()) || ph.hasHeader("source")) {
            // Repeats the test to pick the node; the header is looked up by the bare key "source",
            // not by a path.
            JsonNode child = (root != null && root.has("source") && root.get("source")!= null && !root.get("source").isNull()) ? root.get("source") : ph.getHeader("source");
            UserId secondbaseevent_source_sender;
            // Each sub-field falls back on its own: a source object without "sender" can still
            // take its sender from a "sender" header, and when child itself came from a header,
            // these checks look inside that header node.
            if ((child != null && child.has("sender") && child.get("sender")!= null && !child.get("sender").isNull()) || ph.hasHeader("sender")) {
                JsonNode secondchild = (child != null && child.has("sender") && child.get("sender")!= null && !child.get("sender").isNull()) ? child.get("sender") : ph.getHeader("sender");
                UniversalUserId secondbaseevent_source_sender_universaluserid;
                // Header names are leaf keys such as "uuid", so one header can answer for that key
                // wherever it is asked for.
                if ((secondchild != null && secondchild.has("uuid") && secondchild.get("uuid")!= null && !secondchild.get("uuid").isNull()) || ph.hasHeader("uuid")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("uuid") && secondchild.get("uuid")!= null && !secondchild.get("uuid").isNull()) ? secondchild.get("uuid") : ph.getHeader("uuid");
                    // asText keeps scalar values as text, so a numeric uuid of 42 becomes the id
                    // text "42".
                    secondbaseevent_source_sender_universaluserid = new UniversalUserId(thirdchild.asText());
                } else {
                    // A missing id is null rather than an empty id object; the UserId below is
                    // still created even when all six ids are null.
                    secondbaseevent_source_sender_universaluserid = null;
                }
                YandexUserId secondbaseevent_source_sender_yandexuserid;
                if ((secondchild != null && secondchild.has("yuid") && secondchild.get("yuid")!= null && !secondchild.get("yuid").isNull()) || ph.hasHeader("yuid")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("yuid") && secondchild.get("yuid")!= null && !secondchild.get("yuid").isNull()) ? secondchild.get("yuid") : ph.getHeader("yuid");
                    secondbaseevent_source_sender_yandexuserid = new YandexUserId(thirdchild.asText());
                } else {
                    secondbaseevent_source_sender_yandexuserid = null;
                }
                PlatformId secondbaseevent_source_sender_platformid;
                if ((secondchild != null && secondchild.has("pid") && secondchild.get("pid")!= null && !secondchild.get("pid").isNull()) || ph.hasHeader("pid")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("pid") && secondchild.get("pid")!= null && !secondchild.get("pid").isNull()) ? secondchild.get("pid") : ph.getHeader("pid");
                    secondbaseevent_source_sender_platformid = new PlatformId(thirdchild.asText());
                } else {
                    secondbaseevent_source_sender_platformid = null;
                }
                DeviceId secondbaseevent_source_sender_deviceid;
                if ((secondchild != null && secondchild.has("did") && secondchild.get("did")!= null && !secondchild.get("did").isNull()) || ph.hasHeader("did")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("did") && secondchild.get("did")!= null && !secondchild.get("did").isNull()) ? secondchild.get("did") : ph.getHeader("did");
                    secondbaseevent_source_sender_deviceid = new DeviceId(thirdchild.asText());
                } else {
                    secondbaseevent_source_sender_deviceid = null;
                }
                FlashId secondbaseevent_source_sender_flashid;
                if ((secondchild != null && secondchild.has("fuid") && secondchild.get("fuid")!= null && !secondchild.get("fuid").isNull()) || ph.hasHeader("fuid")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("fuid") && secondchild.get("fuid")!= null && !secondchild.get("fuid").isNull()) ? secondchild.get("fuid") : ph.getHeader("fuid");
                    secondbaseevent_source_sender_flashid = new FlashId(thirdchild.asText());
                } else {
                    secondbaseevent_source_sender_flashid = null;
                }
                PlatformId2 secondbaseevent_source_sender_platformid2;
                if ((secondchild != null && secondchild.has("pid2") && secondchild.get("pid2")!= null && !secondchild.get("pid2").isNull()) || ph.hasHeader("pid2")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("pid2") && secondchild.get("pid2")!= null && !secondchild.get("pid2").isNull()) ? secondchild.get("pid2") : ph.getHeader("pid2");
                    secondbaseevent_source_sender_platformid2 = new PlatformId2(thirdchild.asText());
                } else {
                    secondbaseevent_source_sender_platformid2 = null;
                }
                // Arguments go in the order uuid, yuid, pid, did, fuid, pid2, matching the six
                // lookups above.
                secondbaseevent_source_sender = new UserId(secondbaseevent_source_sender_universaluserid, secondbaseevent_source_sender_yandexuserid, secondbaseevent_source_sender_platformid, secondbaseevent_source_sender_deviceid, secondbaseevent_source_sender_flashid, secondbaseevent_source_sender_platformid2);
            } else {
                // With no "sender" node or header, a UserId registered with the helper under
                // "sender" is preferred; otherwise expandMacro gets the enclosing source node, and
                // either result may be null and still goes into the ApplicationSource.
                if (ph.hasType(UserId.class, "sender")) {
                    secondbaseevent_source_sender =  ph.getType(UserId.class, "sender"); 
                } else {
                    secondbaseevent_source_sender = ph.expandMacro(UserId.class, child);
                }
            }
                
            Application secondbaseevent_source_application;
            // The application follows the same node, then header, then registered type, then
            // expandMacro order as the sender.
            if ((child != null && child.has("application") && child.get("application")!= null && !child.get("application").isNull()) || ph.hasHeader("application")) {
                JsonNode secondchild = (child != null && child.has("application") && child.get("application")!= null && !child.get("application").isNull()) ? child.get("application") : ph.getHeader("application");
                String secondbaseevent_source_application_name;
                // name is a plain String, so it needs no value-object wrapper and stays null when
                // absent.
                if ((secondchild != null && secondchild.has("name") && secondchild.get("name")!= null && !secondchild.get("name").isNull()) || ph.hasHeader("name")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("name") && secondchild.get("name")!= null && !secondchild.get("name").isNull()) ? secondchild.get("name") : ph.getHeader("name");
                    secondbaseevent_source_application_name = thirdchild.asText();
                } else {
                    secondbaseevent_source_application_name = null;
                }
                Version secondbaseevent_source_application_version;
                if ((secondchild != null && secondchild.has("version") && secondchild.get("version")!= null && !secondchild.get("version").isNull()) || ph.hasHeader("version")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("version") && secondchild.get("version")!= null && !secondchild.get("version").isNull()) ? secondchild.get("version") : ph.getHeader("version");
                    int secondbaseevent_source_application_version_majorversion;
                    // The four version numbers default to 0, so "majorVersion": 0 and a missing
                    // majorVersion give the same Version; asInt turns the text "3" into 3 and
                    // non-numeric text into 0.
                    if ((thirdchild != null && thirdchild.has("majorVersion") && thirdchild.get("majorVersion")!= null && !thirdchild.get("majorVersion").isNull()) || ph.hasHeader("majorVersion")) {
                        JsonNode fourthchild = (thirdchild != null && thirdchild.has("majorVersion") && thirdchild.get("majorVersion")!= null && !thirdchild.get("majorVersion").isNull()) ? thirdchild.get("majorVersion") : ph.getHeader("majorVersion");
                        secondbaseevent_source_application_version_majorversion = fourthchild.asInt();
                    } else {
                        secondbaseevent_source_application_version_majorversion = 0;
                    }
                    int secondbaseevent_source_application_version_minorversion;
                    if ((thirdchild != null && thirdchild.has("minorVersion") && thirdchild.get("minorVersion")!= null && !thirdchild.get("minorVersion").isNull()) || ph.hasHeader("minorVersion")) {
                        JsonNode fourthchild = (thirdchild != null && thirdchild.has("minorVersion") && thirdchild.get("minorVersion")!= null && !thirdchild.get("minorVersion").isNull()) ? thirdchild.get("minorVersion") : ph.getHeader("minorVersion");
                        secondbaseevent_source_application_version_minorversion = fourthchild.asInt();
                    } else {
                        secondbaseevent_source_application_version_minorversion = 0;
                    }
                    int secondbaseevent_source_application_version_revision;
                    if ((thirdchild != null && thirdchild.has("revision") && thirdchild.get("revision")!= null && !thirdchild.get("revision").isNull()) || ph.hasHeader("revision")) {
                        JsonNode fourthchild = (thirdchild != null && thirdchild.has("revision") && thirdchild.get("revision")!= null && !thirdchild.get("revision").isNull()) ? thirdchild.get("revision") : ph.getHeader("revision");
                        secondbaseevent_source_application_version_revision = fourthchild.asInt();
                    } else {
                        secondbaseevent_source_application_version_revision = 0;
                    }
                    int secondbaseevent_source_application_version_build;
                    if ((thirdchild != null && thirdchild.has("build") && thirdchild.get("build")!= null && !thirdchild.get("build").isNull()) || ph.hasHeader("build")) {
                        JsonNode fourthchild = (thirdchild != null && thirdchild.has("build") && thirdchild.get("build")!= null && !thirdchild.get("build").isNull()) ? thirdchild.get("build") : ph.getHeader("build");
                        secondbaseevent_source_application_version_build = fourthchild.asInt();
                    } else {
                        secondbaseevent_source_application_version_build = 0;
                    }
                    // The version tag sits one level deeper, inside the version node, and needs
                    // its own fallback chain because it is an object rather than a number.
                    VersionTag secondbaseevent_source_application_version_versiontag;
                    if ((thirdchild != null && thirdchild.has("versionTag") && thirdchild.get("versionTag")!= null && !thirdchild.get("versionTag").isNull()) || ph.hasHeader("versionTag")) {
                        JsonNode fourthchild = (thirdchild != null && thirdchild.has("versionTag") && thirdchild.get("versionTag")!= null && !thirdchild.get("versionTag").isNull()) ? thirdchild.get("versionTag") : ph.getHeader("versionTag");
                        VersionMeta secondbaseevent_source_application_version_versiontag_versionmeta;
                        if ((fourthchild != null && fourthchild.has("tagType") && fourthchild.get("tagType")!= null && !fourthchild.get("tagType").isNull()) || ph.hasHeader("tagType")) {
                            JsonNode fifthchild = (fourthchild != null && fourthchild.has("tagType") && fourthchild.get("tagType")!= null && !fourthchild.get("tagType").isNull()) ? fourthchild.get("tagType") : ph.getHeader("tagType");
                            // Upper-casing with Locale.ROOT makes "beta" look up "BETA" whatever
                            // the default locale is; Enum.valueOf throws IllegalArgumentException
                            // when no constant has that name, and the exception escapes this
                            // method, so no event is returned.
                            secondbaseevent_source_application_version_versiontag_versionmeta = VersionMeta.valueOf(fifthchild.asText().toUpperCase(java.util.Locale.ROOT));
                        } else {
                            secondbaseevent_source_application_version_versiontag_versionmeta = null;
                        }
                        int secondbaseevent_source_application_version_versiontag_tagindex;
                        // tagIndex defaults to 0 when absent, the same value an explicit 0 gives.
                        if ((fourthchild != null && fourthchild.has("tagIndex") && fourthchild.get("tagIndex")!= null && !fourthchild.get("tagIndex").isNull()) || ph.hasHeader("tagIndex")) {
                            JsonNode fifthchild = (fourthchild != null && fourthchild.has("tagIndex") && fourthchild.get("tagIndex")!= null && !fourthchild.get("tagIndex").isNull()) ? fourthchild.get("tagIndex") : ph.getHeader("tagIndex");
                            secondbaseevent_source_application_version_versiontag_tagindex = fifthchild.asInt();
                        } else {
                            secondbaseevent_source_application_version_versiontag_tagindex = 0;
                        }
                        // A VersionTag is created whenever a versionTag node or header exists,
                        // even if its type is null and its index is 0.
                        secondbaseevent_source_application_version_versiontag = new VersionTag(secondbaseevent_source_application_version_versiontag_versionmeta, secondbaseevent_source_application_version_versiontag_tagindex);
                    } else {
                        // The fallback receives thirdchild, the version node that lacked a
                        // versionTag, not the application node.
                        if (ph.hasType(VersionTag.class, "versionTag")) {
                            secondbaseevent_source_application_version_versiontag =  ph.getType(VersionTag.class, "versionTag"); 
                        } else {
                            secondbaseevent_source_application_version_versiontag = ph.expandMacro(VersionTag.class, thirdchild);
                        }
                    }
                        
                    // Example: version {"majorVersion":2,"minorVersion":5} with no matching
                    // headers gives Version(2, 5, 0, 0, tag) with the tag taken from the helper.
                    secondbaseevent_source_application_version = new Version(secondbaseevent_source_application_version_majorversion, secondbaseevent_source_application_version_minorversion, secondbaseevent_source_application_version_revision, secondbaseevent_source_application_version_build, secondbaseevent_source_application_version_versiontag);
                } else {
                    // With no version node or header, the helper is asked for a Version named
                    // "version", or expandMacro is given the application node.
                    if (ph.hasType(Version.class, "version")) {
                        secondbaseevent_source_application_version =  ph.getType(Version.class, "version"); 
                    } else {
                        secondbaseevent_source_application_version = ph.expandMacro(Version.class, secondchild);
                    }
                }
                    
                ApplicationType secondbaseevent_source_application_applicationtype;
                if ((secondchild != null && secondchild.has("type") && secondchild.get("type")!= null && !secondchild.get("type").isNull()) || ph.hasHeader("type")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("type") && secondchild.get("type")!= null && !secondchild.get("type").isNull()) ? secondchild.get("type") : ph.getHeader("type");
                    // Same case-insensitive enum lookup as tagType, with the same exception when
                    // the name matches no ApplicationType constant.
                    secondbaseevent_source_application_applicationtype = ApplicationType.valueOf(thirdchild.asText().toUpperCase(java.util.Locale.ROOT));
                } else {
                    secondbaseevent_source_application_applicationtype = null;
                }
                // Built from whatever the three lookups produced, nulls included.
                secondbaseevent_source_application = new Application(secondbaseevent_source_application_name, secondbaseevent_source_application_version, secondbaseevent_source_application_applicationtype);
            } else {
                if (ph.hasType(Application.class, "application")) {
                    secondbaseevent_source_application =  ph.getType(Application.class, "application"); 
                } else {
                    secondbaseevent_source_application = ph.expandMacro(Application.class, child);
                }
            }
                
            // An ApplicationSource is created as soon as a source node or header exists, even when
            // both sender and application ended up null.
            baseevent_source = new ApplicationSource(secondbaseevent_source_sender, secondbaseevent_source_application);
        } else {
            if (ph.hasType(ApplicationSource.class, "source")) {
                baseevent_source =  ph.getType(ApplicationSource.class, "source"); 
            } else {
                // Here the macro expansion gets the whole event node, which may itself be null.
                baseevent_source = ph.expandMacro(ApplicationSource.class, root);
            }
        }
        
        // A null source, possible only through the helper fallbacks, leaves the builder's source
        // untouched.
        if (baseevent_source != null) result.source(baseevent_source);    

        // Time context is read independently of source; its order among the setters does not
        // change what is read.
        TimeContext baseevent_timecontext;
        if ((root != null && root.has("timeContext") && root.get("timeContext")!= null && !root.get("timeContext").isNull()) || ph.hasHeader("timeContext")) {
            JsonNode child = (root != null && root.has("timeContext") && root.get("timeContext")!= null && !root.get("timeContext").isNull()) ? root.get("timeContext") : ph.getHeader("timeContext");
            Timestamp baseevent_timecontext_timestamp;
            if ((child != null && child.has("timestamp") && child.get("timestamp")!= null && !child.get("timestamp").isNull()) || ph.hasHeader("timestamp")) {
                JsonNode secondchild = (child != null && child.has("timestamp") && child.get("timestamp")!= null && !child.get("timestamp").isNull()) ? child.get("timestamp") : ph.getHeader("timestamp");
                // asLong accepts a JSON number or numeric text, so 1500 and "1500" both give
                // Timestamp(1500); a missing timestamp is null, not Timestamp(0).
                baseevent_timecontext_timestamp = new Timestamp(secondchild.asLong());
            } else {
                baseevent_timecontext_timestamp = null;
            }
            TimeZone baseevent_timecontext_timezone;
            if ((child != null && child.has("tz") && child.get("tz")!= null && !child.get("tz").isNull()) || ph.hasHeader("tz")) {
                JsonNode secondchild = (child != null && child.has("tz") && child.get("tz")!= null && !child.get("tz").isNull()) ? child.get("tz") : ph.getHeader("tz");
                // The zone is kept as the raw text of the node, with no parsing or validation
                // here.
                baseevent_timecontext_timezone = new TimeZone(secondchild.asText());
            } else {
                baseevent_timecontext_timezone = null;
            }
            // Created whenever a timeContext node or header exists, even with both parts null.
            baseevent_timecontext = new TimeContext(baseevent_timecontext_timestamp, baseevent_timecontext_timezone);
        } else {
            if (ph.hasType(TimeContext.class, "timeContext")) {
                baseevent_timecontext =  ph.getType(TimeContext.class, "timeContext"); 
            } else {
                // As for source, expandMacro receives the whole event node when neither a node, a
                // header nor a registered type supplies the time context.
                baseevent_timecontext = ph.expandMacro(TimeContext.class, root);
            }
        }
        
        // Only a null time context skips the setter.
        if (baseevent_timecontext != null) result.timeContext(baseevent_timecontext);    

        // Tags repeat the Version parsing used for the application; because header lookups use the
        // same bare names ("version", "majorVersion" and so on), one "version" header fills both
        // places when neither has its own node.
        EventTagType baseevent_tags;
        if ((root != null && root.has("tags") && root.get("tags")!= null && !root.get("tags").isNull()) || ph.hasHeader("tags")) {
            JsonNode child = (root != null && root.has("tags") && root.get("tags")!= null && !root.get("tags").isNull()) ? root.get("tags") : ph.getHeader("tags");
            Version baseevent_tags_version;
            // child here is the tags node, so a version inside source.application is never
            // consulted for the tags.
            if ((child != null && child.has("version") && child.get("version")!= null && !child.get("version").isNull()) || ph.hasHeader("version")) {
                JsonNode secondchild = (child != null && child.has("version") && child.get("version")!= null && !child.get("version").isNull()) ? child.get("version") : ph.getHeader("version");
                int baseevent_tags_version_majorversion;
                if ((secondchild != null && secondchild.has("majorVersion") && secondchild.get("majorVersion")!= null && !secondchild.get("majorVersion").isNull()) || ph.hasHeader("majorVersion")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("majorVersion") && secondchild.get("majorVersion")!= null && !secondchild.get("majorVersion").isNull()) ? secondchild.get("majorVersion") : ph.getHeader("majorVersion");
                    baseevent_tags_version_majorversion = thirdchild.asInt();
                } else {
                    baseevent_tags_version_majorversion = 0;
                }
                int baseevent_tags_version_minorversion;
                if ((secondchild != null && secondchild.has("minorVersion") && secondchild.get("minorVersion")!= null && !secondchild.get("minorVersion").isNull()) || ph.hasHeader("minorVersion")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("minorVersion") && secondchild.get("minorVersion")!= null && !secondchild.get("minorVersion").isNull()) ? secondchild.get("minorVersion") : ph.getHeader("minorVersion");
                    baseevent_tags_version_minorversion = thirdchild.asInt();
                } else {
                    baseevent_tags_version_minorversion = 0;
                }
                int baseevent_tags_version_revision;
                if ((secondchild != null && secondchild.has("revision") && secondchild.get("revision")!= null && !secondchild.get("revision").isNull()) || ph.hasHeader("revision")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("revision") && secondchild.get("revision")!= null && !secondchild.get("revision").isNull()) ? secondchild.get("revision") : ph.getHeader("revision");
                    baseevent_tags_version_revision = thirdchild.asInt();
                } else {
                    baseevent_tags_version_revision = 0;
                }
                int baseevent_tags_version_build;
                if ((secondchild != null && secondchild.has("build") && secondchild.get("build")!= null && !secondchild.get("build").isNull()) || ph.hasHeader("build")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("build") && secondchild.get("build")!= null && !secondchild.get("build").isNull()) ? secondchild.get("build") : ph.getHeader("build");
                    baseevent_tags_version_build = thirdchild.asInt();
                } else {
                    baseevent_tags_version_build = 0;
                }
                // Same versionTag handling as above, but nested one level less, under
                // tags.version.
                VersionTag baseevent_tags_version_versiontag;
                if ((secondchild != null && secondchild.has("versionTag") && secondchild.get("versionTag")!= null && !secondchild.get("versionTag").isNull()) || ph.hasHeader("versionTag")) {
                    JsonNode thirdchild = (secondchild != null && secondchild.has("versionTag") && secondchild.get("versionTag")!= null && !secondchild.get("versionTag").isNull()) ? secondchild.get("versionTag") : ph.getHeader("versionTag");
                    VersionMeta baseevent_tags_version_versiontag_versionmeta;
                    if ((thirdchild != null && thirdchild.has("tagType") && thirdchild.get("tagType")!= null && !thirdchild.get("tagType").isNull()) || ph.hasHeader("tagType")) {
                        JsonNode fourthchild = (thirdchild != null && thirdchild.has("tagType") && thirdchild.get("tagType")!= null && !thirdchild.get("tagType").isNull()) ? thirdchild.get("tagType") : ph.getHeader("tagType");
                        baseevent_tags_version_versiontag_versionmeta = VersionMeta.valueOf(fourthchild.asText().toUpperCase(java.util.Locale.ROOT));
                    } else {
                        baseevent_tags_version_versiontag_versionmeta = null;
                    }
                    int baseevent_tags_version_versiontag_tagindex;
                    if ((thirdchild != null && thirdchild.has("tagIndex") && thirdchild.get("tagIndex")!= null && !thirdchild.get("tagIndex").isNull()) || ph.hasHeader("tagIndex")) {
                        JsonNode fourthchild = (thirdchild != null && thirdchild.has("tagIndex") && thirdchild.get("tagIndex")!= null && !thirdchild.get("tagIndex").isNull()) ? thirdchild.get("tagIndex") : ph.getHeader("tagIndex");
                        baseevent_tags_version_versiontag_tagindex = fourthchild.asInt();
                    } else {
                        baseevent_tags_version_versiontag_tagindex = 0;
                    }
                    baseevent_tags_version_versiontag = new VersionTag(baseevent_tags_version_versiontag_versionmeta, baseevent_tags_version_versiontag_tagindex);
                } else {
                    if (ph.hasType(VersionTag.class, "versionTag")) {
                        baseevent_tags_version_versiontag =  ph.getType(VersionTag.class, "versionTag"); 
                    } else {
                        // Falls back with secondchild, the tags version node.
                        baseevent_tags_version_versiontag = ph.expandMacro(VersionTag.class, secondchild);
                    }
                }
                    
                // Same five-part constructor as the application version, so both versions share
                // defaults and parsing rules.
                baseevent_tags_version = new Version(baseevent_tags_version_majorversion, baseevent_tags_version_minorversion, baseevent_tags_version_revision, baseevent_tags_version_build, baseevent_tags_version_versiontag);
            } else {
                if (ph.hasType(Version.class, "version")) {
                    baseevent_tags_version =  ph.getType(Version.class, "version"); 
                } else {
                    // Without a version node or header, the helper lookup is by the name "version"
                    // and expandMacro gets the tags node.
                    baseevent_tags_version = ph.expandMacro(Version.class, child);
                }
            }
                
            boolean baseevent_tags_deprecated;
            if ((child != null && child.has("deprecated") && child.get("deprecated")!= null && !child.get("deprecated").isNull()) || ph.hasHeader("deprecated")) {
                JsonNode secondchild = (child != null && child.has("deprecated") && child.get("deprecated")!= null && !child.get("deprecated").isNull()) ? child.get("deprecated") : ph.getHeader("deprecated");
                // asBoolean gives true for JSON true and the text "true" and false for most other
                // values, so a missing flag and an explicit false both end up false.
                baseevent_tags_deprecated = secondchild.asBoolean();
            } else {
                baseevent_tags_deprecated = false;
            }
            EventPriority baseevent_tags_priority;
            if ((child != null && child.has("priority") && child.get("priority")!= null && !child.get("priority").isNull()) || ph.hasHeader("priority")) {
                JsonNode secondchild = (child != null && child.has("priority") && child.get("priority")!= null && !child.get("priority").isNull()) ? child.get("priority") : ph.getHeader("priority");
                // priority stays null when absent, but a non-numeric value such as "high" passes
                // asInt as 0 and becomes EventPriority(0).
                baseevent_tags_priority = new EventPriority(secondchild.asInt());
            } else {
                baseevent_tags_priority = null;
            }
            // The deprecated flag is a primitive and always present, so tags built from an empty
            // object still carry false.
            baseevent_tags = new EventTagType(baseevent_tags_version, baseevent_tags_deprecated, baseevent_tags_priority);
        } else {
            if (ph.hasType(EventTagType.class, "tags")) {
                baseevent_tags =  ph.getType(EventTagType.class, "tags"); 
            } else {
                // Same final fallback as the other top-level objects, with the whole event node
                // passed to expandMacro.
                baseevent_tags = ph.expandMacro(EventTagType.class, root);
            }
        }
        
        // Only a null tags value skips the setter.
        if (baseevent_tags != null) result.tags(baseevent_tags);    

        // A primitive long, so absence must be expressed by the 0L default rather than by null.
        long baseevent_sequencenumber;
        if ((root != null && root.has("sequenceNumber") && root.get("sequenceNumber")!= null && !root.get("sequenceNumber").isNull()) || ph.hasHeader("sequenceNumber")) {
            JsonNode child = (root != null && root.has("sequenceNumber") && root.get("sequenceNumber")!= null && !root.get("sequenceNumber").isNull()) ? root.get("sequenceNumber") : ph.getHeader("sequenceNumber");
            // asLong converts numeric text too, so "17" yields 17; text that is not a number
            // yields 0.
            baseevent_sequencenumber = child.asLong();
        } else {
            baseevent_sequencenumber = 0L;
        }
        // 0 doubles as "unset": an explicit "sequenceNumber": 0 is dropped just like a missing one
        // and the builder keeps its default, while negative numbers are still set.
        if (baseevent_sequencenumber != 0L) result.sequenceNumber(baseevent_sequencenumber);    

        String alreadyinstalledrecommendedapp_packagename;
        if ((root != null && root.has("packageName") && root.get("packageName")!= null && !root.get("packageName").isNull()) || ph.hasHeader("packageName")) {
            JsonNode child = (root != null && root.has("packageName") && root.get("packageName")!= null && !root.get("packageName").isNull()) ? root.get("packageName") : ph.getHeader("packageName");
            // asText turns a numeric value such as 7 into the name "7", so the package name is
            // never rejected for its JSON type.
            alreadyinstalledrecommendedapp_packagename = child.asText();
        } else {
            alreadyinstalledrecommendedapp_packagename = null;
        }
        // Any non-null text is set; only a missing or JSON null packageName with no header is left
        // unset.
        if (alreadyinstalledrecommendedapp_packagename != null) result.packageName(alreadyinstalledrecommendedapp_packagename);    

        // build() is called once, after every setter, so all fields read above are in place before
        // the event is built.
        return result.build();
    }
}
