/*
 * Builds an AndroidDeviceInfoSyncEvent from a Jackson JsonNode by filling the event builder one
 * field at a time. At every nesting depth, each field is looked up first as a non-null child of
 * the current JSON object. If that is missing, it is looked up as a ParsingHelper header of the
 * same bare name, so a header "uuid" can supply source.sender.uuid. Composite values found neither
 * way are next asked of helper.getType and then of helper.expandMacro. Top-level values reach the
 * builder only when they differ from null or zero.
 */
package ru.yandex.se.log.json2.deser;

import com.fasterxml.jackson.databind.JsonNode;

import ru.yandex.se.log.AndroidDeviceInfoSyncEvent;
import ru.yandex.se.log.AndroidDeviceInfoSyncEvent$Builder;
import ru.yandex.se.log.BaseEvent;
import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.DeviceSource;
import ru.yandex.se.log.EventPriority;
import ru.yandex.se.log.EventTagType;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.Platform;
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
 * Has no fields or state; its one static method shares nothing between calls except the helper
 * passed in.
 */
public class AndroidDeviceInfoSyncEventJsonDeser2 {

    /**
     * Reads source, then timeContext, then tags, then the flat device fields. The node may be
     * null, in which case each value can come only from the helper. An unknown platform or tagType
     * text makes Enum.valueOf throw IllegalArgumentException, so no event is returned.
     */
    public static BaseEvent parseAndroidDeviceInfoSyncEvent( JsonNode node, ParsingHelper helper ) {
        AndroidDeviceInfoSyncEvent$Builder builder = new AndroidDeviceInfoSyncEvent$Builder();
        DeviceSource tmp_source = null;
        // Java binds && tighter than ||, so this reads as (node has a non-null "source") ||
        // (helper has a "source" header). The JSON value wins when both exist, and a JSON null
        // counts as absent.
        if( node != null && node.hasNonNull( "source" ) || helper.hasHeader( "source" ) ) {
            // The ternary repeats the test so the header is fetched only when the JSON lacks the
            // field. tmp_valSource may therefore be a header node, and its children are searched
            // instead of node's.
            JsonNode tmp_valSource = node != null && node.hasNonNull( "source" ) ? node.get( "source" ) : helper.getHeader( "source" );
            UserId tmp_source2 = null;
            // The same JSON-then-header rule applies at this depth, but the header key is the bare
            // name "sender", not a path. One header therefore serves any object that names a field
            // "sender".
            if( tmp_valSource != null && tmp_valSource.hasNonNull( "sender" ) || helper.hasHeader( "sender" ) ) {
                JsonNode tmp_valSource2 = tmp_valSource != null && tmp_valSource.hasNonNull( "sender" ) ? tmp_valSource.get( "sender" ) : helper.getHeader( "sender" );
                UniversalUserId tmp_arg01 = null;
                if( tmp_valSource2 != null && tmp_valSource2.hasNonNull( "uuid" ) || helper.hasHeader( "uuid" ) ) {
                    JsonNode tmp_valuuid = tmp_valSource2 != null && tmp_valSource2.hasNonNull( "uuid" ) ? tmp_valSource2.get( "uuid" ) : helper.getHeader( "uuid" );
                    // asText gives the node's text form, so a numeric uuid such as 42 becomes
                    // "42".
                    tmp_arg01 = new UniversalUserId( tmp_valuuid.asText() );
                }
                YandexUserId tmp_arg11 = null;
                if( tmp_valSource2 != null && tmp_valSource2.hasNonNull( "yuid" ) || helper.hasHeader( "yuid" ) ) {
                    JsonNode tmp_valyuid = tmp_valSource2 != null && tmp_valSource2.hasNonNull( "yuid" ) ? tmp_valSource2.get( "yuid" ) : helper.getHeader( "yuid" );
                    tmp_arg11 = new YandexUserId( tmp_valyuid.asText() );
                }
                PlatformId tmp_arg2 = null;
                if( tmp_valSource2 != null && tmp_valSource2.hasNonNull( "pid" ) || helper.hasHeader( "pid" ) ) {
                    JsonNode tmp_valpid = tmp_valSource2 != null && tmp_valSource2.hasNonNull( "pid" ) ? tmp_valSource2.get( "pid" ) : helper.getHeader( "pid" );
                    tmp_arg2 = new PlatformId( tmp_valpid.asText() );
                }
                DeviceId tmp_arg3 = null;
                if( tmp_valSource2 != null && tmp_valSource2.hasNonNull( "did" ) || helper.hasHeader( "did" ) ) {
                    JsonNode tmp_valdid = tmp_valSource2 != null && tmp_valSource2.hasNonNull( "did" ) ? tmp_valSource2.get( "did" ) : helper.getHeader( "did" );
                    tmp_arg3 = new DeviceId( tmp_valdid.asText() );
                }
                FlashId tmp_arg4 = null;
                if( tmp_valSource2 != null && tmp_valSource2.hasNonNull( "fuid" ) || helper.hasHeader( "fuid" ) ) {
                    JsonNode tmp_valfuid = tmp_valSource2 != null && tmp_valSource2.hasNonNull( "fuid" ) ? tmp_valSource2.get( "fuid" ) : helper.getHeader( "fuid" );
                    tmp_arg4 = new FlashId( tmp_valfuid.asText() );
                }
                PlatformId2 tmp_arg5 = null;
                if( tmp_valSource2 != null && tmp_valSource2.hasNonNull( "pid2" ) || helper.hasHeader( "pid2" ) ) {
                    JsonNode tmp_valpid2 = tmp_valSource2 != null && tmp_valSource2.hasNonNull( "pid2" ) ? tmp_valSource2.get( "pid2" ) : helper.getHeader( "pid2" );
                    tmp_arg5 = new PlatformId2( tmp_valpid2.asText() );
                }
                // Identifier parts found nowhere reach the UserId constructor as null. For
                // {"uuid":"u1"} with no headers, this is UserId(UniversalUserId("u1"), null, null,
                // null, null, null).
                tmp_source2 = new UserId( tmp_arg01, tmp_arg11, tmp_arg2, tmp_arg3, tmp_arg4, tmp_arg5 );
            } else if( helper.hasType( UserId.class, "sender" ) ) {
                tmp_source2 = helper.getType( UserId.class, "sender" );
            } else {
                // As a last resort the enclosing source node, not a sender node, is passed to
                // expandMacro, and whatever it returns becomes the sender.
                tmp_source2 = helper.expandMacro( UserId.class, tmp_valSource );
            }
            Platform tmp_arg1 = null;
            if( tmp_valSource != null && tmp_valSource.hasNonNull( "platform" ) || helper.hasHeader( "platform" ) ) {
                JsonNode tmp_valplatform = tmp_valSource != null && tmp_valSource.hasNonNull( "platform" ) ? tmp_valSource.get( "platform" ) : helper.getHeader( "platform" );
                // Platform text is upper-cased before the enum lookup, so "android" matches the
                // constant ANDROID. Enum.valueOf throws IllegalArgumentException for any text that
                // matches no constant. The upper-casing uses the root locale.
                tmp_arg1 = Platform.valueOf( tmp_valplatform.asText().toUpperCase(java.util.Locale.ROOT) );
            }
            // Built even when both parts are null, so a source object with no known fields still
            // yields a DeviceSource.
            tmp_source = new DeviceSource( tmp_source2, tmp_arg1 );
        } else if( helper.hasType( DeviceSource.class, "source" ) ) {
            tmp_source = helper.getType( DeviceSource.class, "source" );
        } else {
            // Unlike the nested fallbacks, this passes the whole event node, which may itself be
            // null.
            tmp_source = helper.expandMacro( DeviceSource.class, node );
        }
        // Only a non-null source reaches the builder; a null from getType or expandMacro leaves
        // the builder's source untouched.
        if( tmp_source != null )
            builder.source (tmp_source );
        
        TimeContext tmp_timeContext = null;
        // timeContext follows the same three-way choice as source: a JSON or header object, then a
        // held typed value, then expandMacro on the whole node.
        if( node != null && node.hasNonNull( "timeContext" ) || helper.hasHeader( "timeContext" ) ) {
            JsonNode tmp_valTimeContext = node != null && node.hasNonNull( "timeContext" ) ? node.get( "timeContext" ) : helper.getHeader( "timeContext" );
            Timestamp tmp_arg02 = null;
            if( tmp_valTimeContext != null && tmp_valTimeContext.hasNonNull( "timestamp" ) || helper.hasHeader( "timestamp" ) ) {
                JsonNode tmp_valtimestamp = tmp_valTimeContext != null && tmp_valTimeContext.hasNonNull( "timestamp" ) ? tmp_valTimeContext.get( "timestamp" ) : helper.getHeader( "timestamp" );
                // asLong reads the timestamp as a 64-bit number; Jackson turns a numeric text such
                // as "1500" into 1500 and gives 0 for text it cannot parse.
                tmp_arg02 = new Timestamp( tmp_valtimestamp.asLong() );
            }
            TimeZone tmp_arg12 = null;
            if( tmp_valTimeContext != null && tmp_valTimeContext.hasNonNull( "tz" ) || helper.hasHeader( "tz" ) ) {
                JsonNode tmp_valtz = tmp_valTimeContext != null && tmp_valTimeContext.hasNonNull( "tz" ) ? tmp_valTimeContext.get( "tz" ) : helper.getHeader( "tz" );
                tmp_arg12 = new TimeZone( tmp_valtz.asText() );
            }
            // Both parts may be null here, so a timeContext with neither "timestamp" nor "tz"
            // still gives TimeContext(null, null).
            tmp_timeContext = new TimeContext( tmp_arg02, tmp_arg12 );
        } else if( helper.hasType( TimeContext.class, "timeContext" ) ) {
            tmp_timeContext = helper.getType( TimeContext.class, "timeContext" );
        } else {
            tmp_timeContext = helper.expandMacro( TimeContext.class, node );
        }
        if( tmp_timeContext != null )
            builder.timeContext (tmp_timeContext );
        
        EventTagType tmp_tags = null;
        // tags nests two levels deep, version and then versionTag inside it, each with the same
        // JSON, header, typed-value and macro chain.
        if( node != null && node.hasNonNull( "tags" ) || helper.hasHeader( "tags" ) ) {
            JsonNode tmp_valTags = node != null && node.hasNonNull( "tags" ) ? node.get( "tags" ) : helper.getHeader( "tags" );
            Version tmp_arg03 = null;
            if( tmp_valTags != null && tmp_valTags.hasNonNull( "version" ) || helper.hasHeader( "version" ) ) {
                JsonNode tmp_valversion = tmp_valTags != null && tmp_valTags.hasNonNull( "version" ) ? tmp_valTags.get( "version" ) : helper.getHeader( "version" );
                // Version parts are primitives that start at 0 and are always passed to the
                // constructor, so a missing majorVersion and an explicit 0 build the same Version.
                int tmp_arg13 = 0;
                if( tmp_valversion != null && tmp_valversion.hasNonNull( "majorVersion" ) || helper.hasHeader( "majorVersion" ) ) {
                    JsonNode tmp_valmajorVersion = tmp_valversion != null && tmp_valversion.hasNonNull( "majorVersion" ) ? tmp_valversion.get( "majorVersion" ) : helper.getHeader( "majorVersion" );
                    // asInt truncates, so a JSON number 3.9 gives 3, and text that is not a number
                    // gives 0.
                    tmp_arg13 = tmp_valmajorVersion.asInt();
                }
                int tmp_arg21 = 0;
                if( tmp_valversion != null && tmp_valversion.hasNonNull( "minorVersion" ) || helper.hasHeader( "minorVersion" ) ) {
                    JsonNode tmp_valminorVersion = tmp_valversion != null && tmp_valversion.hasNonNull( "minorVersion" ) ? tmp_valversion.get( "minorVersion" ) : helper.getHeader( "minorVersion" );
                    tmp_arg21 = tmp_valminorVersion.asInt();
                }
                int tmp_arg33 = 0;
                if( tmp_valversion != null && tmp_valversion.hasNonNull( "revision" ) || helper.hasHeader( "revision" ) ) {
                    JsonNode tmp_valrevision = tmp_valversion != null && tmp_valversion.hasNonNull( "revision" ) ? tmp_valversion.get( "revision" ) : helper.getHeader( "revision" );
                    tmp_arg33 = tmp_valrevision.asInt();
                }
                int tmp_arg4 = 0;
                if( tmp_valversion != null && tmp_valversion.hasNonNull( "build" ) || helper.hasHeader( "build" ) ) {
                    JsonNode tmp_valbuild = tmp_valversion != null && tmp_valversion.hasNonNull( "build" ) ? tmp_valversion.get( "build" ) : helper.getHeader( "build" );
                    tmp_arg4 = tmp_valbuild.asInt();
                }
                VersionTag tmp_arg5 = null;
                if( tmp_valversion != null && tmp_valversion.hasNonNull( "versionTag" ) || helper.hasHeader( "versionTag" ) ) {
                    JsonNode tmp_valVersionTag = tmp_valversion != null && tmp_valversion.hasNonNull( "versionTag" ) ? tmp_valversion.get( "versionTag" ) : helper.getHeader( "versionTag" );
                    VersionMeta tmp_arg61 = null;
                    if( tmp_valVersionTag != null && tmp_valVersionTag.hasNonNull( "tagType" ) || helper.hasHeader( "tagType" ) ) {
                        JsonNode tmp_valtagType = tmp_valVersionTag != null && tmp_valVersionTag.hasNonNull( "tagType" ) ? tmp_valVersionTag.get( "tagType" ) : helper.getHeader( "tagType" );
                        // The same root-locale upper-casing as platform applies, so text "x" is
                        // looked up as "X". Text matching no constant throws and aborts the whole
                        // parse.
                        tmp_arg61 = VersionMeta.valueOf( tmp_valtagType.asText().toUpperCase(java.util.Locale.ROOT) );
                    }
                    int tmp_arg7 = 0;
                    if( tmp_valVersionTag != null && tmp_valVersionTag.hasNonNull( "tagIndex" ) || helper.hasHeader( "tagIndex" ) ) {
                        JsonNode tmp_valtagIndex = tmp_valVersionTag != null && tmp_valVersionTag.hasNonNull( "tagIndex" ) ? tmp_valVersionTag.get( "tagIndex" ) : helper.getHeader( "tagIndex" );
                        tmp_arg7 = tmp_valtagIndex.asInt();
                    }
                    // When both the JSON and the headers lack them, tagType is null and tagIndex
                    // is 0.
                    tmp_arg5 = new VersionTag( tmp_arg61, tmp_arg7 );
                } else if( helper.hasType( VersionTag.class, "versionTag" ) ) {
                    tmp_arg5 = helper.getType( VersionTag.class, "versionTag" );
                } else {
                    // Receives the enclosing version node rather than a versionTag node.
                    tmp_arg5 = helper.expandMacro( VersionTag.class, tmp_valversion );
                }
                // Arguments go in the order major, minor, revision, build, tag. For example,
                // {"majorVersion":2,"minorVersion":5,"build":100} gives Version(2, 5, 0, 100,
                // tag).
                tmp_arg03 = new Version( tmp_arg13, tmp_arg21, tmp_arg33, tmp_arg4, tmp_arg5 );
            } else if( helper.hasType( Version.class, "version" ) ) {
                tmp_arg03 = helper.getType( Version.class, "version" );
            } else {
                // Reached when neither tags nor the headers hold a version; the tags node is
                // passed as the enclosing node.
                tmp_arg03 = helper.expandMacro( Version.class, tmp_valTags );
            }
            // deprecated defaults to false; asBoolean gives true for a JSON true or the text
            // "true", and false otherwise.
            boolean tmp_arg1 = false;
            if( tmp_valTags != null && tmp_valTags.hasNonNull( "deprecated" ) || helper.hasHeader( "deprecated" ) ) {
                JsonNode tmp_valdeprecated = tmp_valTags != null && tmp_valTags.hasNonNull( "deprecated" ) ? tmp_valTags.get( "deprecated" ) : helper.getHeader( "deprecated" );
                tmp_arg1 = tmp_valdeprecated.asBoolean();
            }
            EventPriority tmp_arg2 = null;
            if( tmp_valTags != null && tmp_valTags.hasNonNull( "priority" ) || helper.hasHeader( "priority" ) ) {
                JsonNode tmp_valpriority = tmp_valTags != null && tmp_valTags.hasNonNull( "priority" ) ? tmp_valTags.get( "priority" ) : helper.getHeader( "priority" );
                // A missing priority leaves the EventPriority null rather than wrapping a zero.
                tmp_arg2 = new EventPriority( tmp_valpriority.asInt() );
            }
            tmp_tags = new EventTagType( tmp_arg03, tmp_arg1, tmp_arg2 );
        } else if( helper.hasType( EventTagType.class, "tags" ) ) {
            tmp_tags = helper.getType( EventTagType.class, "tags" );
        } else {
            tmp_tags = helper.expandMacro( EventTagType.class, node );
        }
        if( tmp_tags != null )
            builder.tags (tmp_tags );
        
        // The long starts at 0 and is passed on only when non-zero, so a sequenceNumber of 0 in
        // the JSON is treated the same as no sequenceNumber at all.
        long tmp_sequenceNumber = 0;
        if( node != null && node.hasNonNull( "sequenceNumber" ) || helper.hasHeader( "sequenceNumber" ) ) {
            JsonNode tmp_valSequenceNumber = node != null && node.hasNonNull( "sequenceNumber" ) ? node.get( "sequenceNumber" ) : helper.getHeader( "sequenceNumber" );
            tmp_sequenceNumber = tmp_valSequenceNumber.asLong();
        }
        // The same zero-means-absent rule guards screenWidth, screenHeight, dpi and apiLevel
        // below. Numeric text such as "1080" still counts, since asInt parses it.
        if( tmp_sequenceNumber != 0 )
            builder.sequenceNumber (tmp_sequenceNumber );
        
        int tmp_screenWidth = 0;
        if( node != null && node.hasNonNull( "screenWidth" ) || helper.hasHeader( "screenWidth" ) ) {
            JsonNode tmp_valScreenWidth = node != null && node.hasNonNull( "screenWidth" ) ? node.get( "screenWidth" ) : helper.getHeader( "screenWidth" );
            tmp_screenWidth = tmp_valScreenWidth.asInt();
        }
        if( tmp_screenWidth != 0 )
            builder.screenWidth (tmp_screenWidth );
        
        int tmp_screenHeight = 0;
        if( node != null && node.hasNonNull( "screenHeight" ) || helper.hasHeader( "screenHeight" ) ) {
            JsonNode tmp_valScreenHeight = node != null && node.hasNonNull( "screenHeight" ) ? node.get( "screenHeight" ) : helper.getHeader( "screenHeight" );
            tmp_screenHeight = tmp_valScreenHeight.asInt();
        }
        if( tmp_screenHeight != 0 )
            builder.screenHeight (tmp_screenHeight );
        
        int tmp_dpi = 0;
        if( node != null && node.hasNonNull( "dpi" ) || helper.hasHeader( "dpi" ) ) {
            JsonNode tmp_valDpi = node != null && node.hasNonNull( "dpi" ) ? node.get( "dpi" ) : helper.getHeader( "dpi" );
            tmp_dpi = tmp_valDpi.asInt();
        }
        if( tmp_dpi != 0 )
            builder.dpi (tmp_dpi );
        
        String tmp_manufacturer = null;
        if( node != null && node.hasNonNull( "manufacturer" ) || helper.hasHeader( "manufacturer" ) ) {
            JsonNode tmp_valManufacturer = node != null && node.hasNonNull( "manufacturer" ) ? node.get( "manufacturer" ) : helper.getHeader( "manufacturer" );
            // For an object or array node Jackson's asText gives an empty string rather than null,
            // so any present node reaches the builder.
            tmp_manufacturer = tmp_valManufacturer.asText();
        }
        // Strings use null instead of zero as the absent marker; the same holds for model and
        // platformVersion.
        if( tmp_manufacturer != null )
            builder.manufacturer (tmp_manufacturer );
        
        String tmp_model = null;
        if( node != null && node.hasNonNull( "model" ) || helper.hasHeader( "model" ) ) {
            JsonNode tmp_valModel = node != null && node.hasNonNull( "model" ) ? node.get( "model" ) : helper.getHeader( "model" );
            tmp_model = tmp_valModel.asText();
        }
        if( tmp_model != null )
            builder.model (tmp_model );
        
        int tmp_apiLevel = 0;
        if( node != null && node.hasNonNull( "apiLevel" ) || helper.hasHeader( "apiLevel" ) ) {
            JsonNode tmp_valApiLevel = node != null && node.hasNonNull( "apiLevel" ) ? node.get( "apiLevel" ) : helper.getHeader( "apiLevel" );
            tmp_apiLevel = tmp_valApiLevel.asInt();
        }
        if( tmp_apiLevel != 0 )
            builder.apiLevel (tmp_apiLevel );
        
        String tmp_platformVersion = null;
        if( node != null && node.hasNonNull( "platformVersion" ) || helper.hasHeader( "platformVersion" ) ) {
            JsonNode tmp_valPlatformVersion = node != null && node.hasNonNull( "platformVersion" ) ? node.get( "platformVersion" ) : helper.getHeader( "platformVersion" );
            tmp_platformVersion = tmp_valPlatformVersion.asText();
        }
        if( tmp_platformVersion != null )
            builder.platformVersion (tmp_platformVersion );
        
        Platform tmp_platform = null;
        // Shares the bare "platform" header with source.platform, so one header sets both when
        // neither the event nor its source carries the field.
        if( node != null && node.hasNonNull( "platform" ) || helper.hasHeader( "platform" ) ) {
            JsonNode tmp_valPlatform = node != null && node.hasNonNull( "platform" ) ? node.get( "platform" ) : helper.getHeader( "platform" );
            // As with source.platform, a name matching no Platform constant throws and no event is
            // built.
            tmp_platform = Platform.valueOf( tmp_valPlatform.asText().toUpperCase(java.util.Locale.ROOT) );
        }
        if( tmp_platform != null )
            builder.platform (tmp_platform );
        
        // Reached only if no enum lookup threw; the built event is returned without further
        // checks.
        return builder.build();
    }

}
