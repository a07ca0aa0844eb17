/*
 * Builds an AppBind event from nested JSON, where source, timeContext, tags and info are objects
 * whose fields are looked up one level at a time. parse walks a branch only when its parent node
 * is present and non-null, so a missing branch leaves that whole part null instead of an object
 * full of defaults. Within a branch, leaves are read with lenient Jackson conversions that fall
 * back to defaults. Child values are built and interned before the parent that holds them, and the
 * finished parts go to the event builder. Strings and composite values are deduplicated through
 * the two caller-supplied maps, which persist across calls.
 */
package ru.yandex.se.log.json.deser;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.Map;

import ru.yandex.se.log.AppBindEvent$Builder;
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
 * Holds no state of its own; everything shared between calls lives in the two maps handed to
 * parse.
 */
public final class AppBindEventJsonParserHelper {

  // Strings and value objects are deduplicated through the given interner maps.
  public static BaseEvent parse(JsonNode node, Map<String, String> stringInterner, Map<Object, Object> interner) {
    ApplicationSource source = null;
    // A missing or null "source" leaves source null for the event. When it is present, "sender"
    // and "application" are each optional inside it and stay null if absent.
    if (node.hasNonNull("source")) {
      JsonNode value = node.get("source");
      UserId sender = null;
      if (value.hasNonNull("sender")) {
        JsonNode value$1 = value.get("sender");
        UniversalUserId uuid = null;
        if (value$1.hasNonNull("uuid")) {
          JsonNode value$2 = value$1.get("uuid");
          // textValue returns null for a non-text node, so a numeric uuid is not turned into text
          // here, unlike asText in the flat parser.
          String text = value$2.textValue();
          // The first string seen is stored as its own key and value. Later equal strings are
          // replaced by that stored instance, so repeated ids share one String.
          if (stringInterner.containsKey(text)) {
            text = stringInterner.get(text);
          } else {
            stringInterner.put(text, text);
          }

          uuid = new UniversalUserId(text);

        }
        // The yuid, pid, did, fuid and pid2 blocks repeat the uuid steps; each one absent from
        // "sender" stays null.
        YandexUserId yuid = null;
        if (value$1.hasNonNull("yuid")) {
          JsonNode value$3 = value$1.get("yuid");
          String text = value$3.textValue();
          if (stringInterner.containsKey(text)) {
            text = stringInterner.get(text);
          } else {
            stringInterner.put(text, text);
          }

          yuid = new YandexUserId(text);

        }
        PlatformId pid = null;
        if (value$1.hasNonNull("pid")) {
          JsonNode value$4 = value$1.get("pid");
          String text = value$4.textValue();
          if (stringInterner.containsKey(text)) {
            text = stringInterner.get(text);
          } else {
            stringInterner.put(text, text);
          }

          pid = new PlatformId(text);

        }
        DeviceId did = null;
        if (value$1.hasNonNull("did")) {
          JsonNode value$5 = value$1.get("did");
          String text = value$5.textValue();
          if (stringInterner.containsKey(text)) {
            text = stringInterner.get(text);
          } else {
            stringInterner.put(text, text);
          }

          did = new DeviceId(text);

        }
        FlashId fuid = null;
        if (value$1.hasNonNull("fuid")) {
          JsonNode value$6 = value$1.get("fuid");
          String text = value$6.textValue();
          if (stringInterner.containsKey(text)) {
            text = stringInterner.get(text);
          } else {
            stringInterner.put(text, text);
          }

          fuid = new FlashId(text);

        }
        PlatformId2 pid2 = null;
        if (value$1.hasNonNull("pid2")) {
          JsonNode value$7 = value$1.get("pid2");
          String text = value$7.textValue();
          if (stringInterner.containsKey(text)) {
            text = stringInterner.get(text);
          } else {
            stringInterner.put(text, text);
          }

          pid2 = new PlatformId2(text);

        }
        // A UserId is only made when "sender" exists, but then it is made even if all six ids are
        // missing.
        UserId value$1Obj$526 = new UserId(uuid, yuid, pid, did, fuid, pid2);
        UserId value$1$718;

        // Map lookup goes by equals. The first UserId equal to this one is kept as canonical and
        // later equal ones are replaced by it.
        if (interner.containsKey(value$1Obj$526)) {
          value$1$718 = (UserId) interner.get(value$1Obj$526);
        } else {
          value$1$718 = value$1Obj$526;
          interner.put(value$1$718, value$1$718);

        }
        // Reading back through the map gives the canonical instance whichever branch ran.
        value$1$718 = (UserId) interner.get(value$1$718);
        sender = value$1$718;

      }
      Application application = null;
      if (value.hasNonNull("application")) {
        JsonNode value$8 = value.get("application");
        String name = null;
        if (value$8.hasNonNull("name")) {
          JsonNode value$9 = value$8.get("name");
          name = value$9.textValue();

          if (stringInterner.containsKey(name)) {
            name = stringInterner.get(name);
          } else {
            stringInterner.put(name, name);
          }

        }
        Version version = null;
        if (value$8.hasNonNull("version")) {
          JsonNode value$10 = value$8.get("version");
          int majorVersion = 0;
          if (value$10.hasNonNull("majorVersion")) {
            JsonNode value$11 = value$10.get("majorVersion");
            // asInt(0) converts numbers and numeric text. So 3 and "3" give 3, 3.9 gives 3, and
            // unparseable text such as "x" gives the default 0.
            majorVersion = value$11.asInt(0);

          }
          int minorVersion = 0;
          if (value$10.hasNonNull("minorVersion")) {
            JsonNode value$12 = value$10.get("minorVersion");
            minorVersion = value$12.asInt(0);

          }
          int revision = 0;
          if (value$10.hasNonNull("revision")) {
            JsonNode value$13 = value$10.get("revision");
            revision = value$13.asInt(0);

          }
          int build = 0;
          if (value$10.hasNonNull("build")) {
            JsonNode value$14 = value$10.get("build");
            build = value$14.asInt(0);

          }
          // versionTag stays null when "versionTag" is absent, whereas the flat parser always
          // makes a VersionTag of defaults.
          VersionTag versionTag = null;
          if (value$10.hasNonNull("versionTag")) {
            JsonNode value$15 = value$10.get("versionTag");
            VersionMeta tagType = null;
            if (value$15.hasNonNull("tagType")) {
              JsonNode value$16 = value$15.get("tagType");
              tagType = VersionMeta.valueOf(value$16.textValue());

            }
            int tagIndex = 0;
            if (value$15.hasNonNull("tagIndex")) {
              JsonNode value$17 = value$15.get("tagIndex");
              tagIndex = value$17.asInt(0);

            }
            // The tag is interned first so the Version built below holds the canonical tag. Equal
            // versions then carry the same tag object when they are compared and interned.
            VersionTag value$15Obj$637 = new VersionTag(tagType, tagIndex);
            VersionTag value$15$721;

            if (interner.containsKey(value$15Obj$637)) {
              value$15$721 = (VersionTag) interner.get(value$15Obj$637);
            } else {
              value$15$721 = value$15Obj$637;
              interner.put(value$15$721, value$15$721);

            }
            value$15$721 = (VersionTag) interner.get(value$15$721);
            versionTag = value$15$721;

          }
          // A Version exists only when "version" is present. Its missing numbers default to 0, so
          // {"majorVersion":1} gives Version(1, 0, 0, 0, null).
          Version value$10Obj$525 = new Version(majorVersion, minorVersion, revision, build, versionTag);
          Version value$10$625;

          if (interner.containsKey(value$10Obj$525)) {
            value$10$625 = (Version) interner.get(value$10Obj$525);
          } else {
            value$10$625 = value$10Obj$525;
            interner.put(value$10$625, value$10$625);

          }
          value$10$625 = (Version) interner.get(value$10$625);
          version = value$10$625;

        }
        ApplicationType type = null;
        if (value$8.hasNonNull("type")) {
          JsonNode value$18 = value$8.get("type");
          type = ApplicationType.valueOf(value$18.textValue());

        }
        // The Application is built from whatever of name, version and type was found, possibly all
        // null, and then interned.
        Application value$8Obj$624 = new Application(name, version, type);
        Application value$8$636;

        if (interner.containsKey(value$8Obj$624)) {
          value$8$636 = (Application) interner.get(value$8Obj$624);
        } else {
          value$8$636 = value$8Obj$624;
          interner.put(value$8$636, value$8$636);

        }
        value$8$636 = (Application) interner.get(value$8$636);
        application = value$8$636;

      }
      // ApplicationSource is not interned. A new one is made for every event whose "source"
      // exists, even when both of its parts are null.
      source = new ApplicationSource(sender, application);

    }
    TimeContext timeContext = null;
    if (node.hasNonNull("timeContext")) {
      JsonNode value$19 = node.get("timeContext");
      Timestamp timestamp = null;
      if (value$19.hasNonNull("timestamp")) {
        JsonNode value$20 = value$19.get("timestamp");
        // asLong(0) accepts numbers or numeric text and yields 0 otherwise. A present but
        // unparseable timestamp therefore becomes Timestamp(0) rather than null.
        timestamp = new Timestamp(value$20.asLong(0));

      }
      TimeZone tz = null;
      if (value$19.hasNonNull("tz")) {
        JsonNode value$21 = value$19.get("tz");
        String text = value$21.textValue();
        if (stringInterner.containsKey(text)) {
          text = stringInterner.get(text);
        } else {
          stringInterner.put(text, text);
        }

        tz = new TimeZone(text);

      }
      // The TimeContext is interned; the Timestamp and TimeZone inside it are created fresh, with
      // only the tz string going through stringInterner.
      TimeContext value$19Obj$727 = new TimeContext(timestamp, tz);
      TimeContext value$19$815;

      if (interner.containsKey(value$19Obj$727)) {
        value$19$815 = (TimeContext) interner.get(value$19Obj$727);
      } else {
        value$19$815 = value$19Obj$727;
        interner.put(value$19$815, value$19$815);

      }
      value$19$815 = (TimeContext) interner.get(value$19$815);
      timeContext = value$19$815;

    }
    EventTagType tags = null;
    if (node.hasNonNull("tags")) {
      JsonNode value$22 = node.get("tags");
      Version version = null;
      // "tags.version" is read with the same steps as "source.application.version", including
      // tag-before-version interning.
      if (value$22.hasNonNull("version")) {
        JsonNode value$23 = value$22.get("version");
        int majorVersion = 0;
        if (value$23.hasNonNull("majorVersion")) {
          JsonNode value$24 = value$23.get("majorVersion");
          majorVersion = value$24.asInt(0);

        }
        int minorVersion = 0;
        if (value$23.hasNonNull("minorVersion")) {
          JsonNode value$25 = value$23.get("minorVersion");
          minorVersion = value$25.asInt(0);

        }
        int revision = 0;
        if (value$23.hasNonNull("revision")) {
          JsonNode value$26 = value$23.get("revision");
          revision = value$26.asInt(0);

        }
        int build = 0;
        if (value$23.hasNonNull("build")) {
          JsonNode value$27 = value$23.get("build");
          build = value$27.asInt(0);

        }
        VersionTag versionTag = null;
        if (value$23.hasNonNull("versionTag")) {
          JsonNode value$28 = value$23.get("versionTag");
          VersionMeta tagType = null;
          if (value$28.hasNonNull("tagType")) {
            JsonNode value$29 = value$28.get("tagType");
            tagType = VersionMeta.valueOf(value$29.textValue());

          }
          int tagIndex = 0;
          if (value$28.hasNonNull("tagIndex")) {
            JsonNode value$30 = value$28.get("tagIndex");
            tagIndex = value$30.asInt(0);

          }
          VersionTag value$28Obj$733 = new VersionTag(tagType, tagIndex);
          VersionTag value$28$817;

          if (interner.containsKey(value$28Obj$733)) {
            value$28$817 = (VersionTag) interner.get(value$28Obj$733);
          } else {
            value$28$817 = value$28Obj$733;
            interner.put(value$28$817, value$28$817);

          }
          value$28$817 = (VersionTag) interner.get(value$28$817);
          versionTag = value$28$817;

        }
        // Missing numbers default to 0 and a missing versionTag stays null before this tags
        // version is interned.
        Version value$23Obj$629 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        Version value$23$707;

        if (interner.containsKey(value$23Obj$629)) {
          value$23$707 = (Version) interner.get(value$23Obj$629);
        } else {
          value$23$707 = value$23Obj$629;
          interner.put(value$23$707, value$23$707);

        }
        value$23$707 = (Version) interner.get(value$23$707);
        version = value$23$707;

      }
      boolean deprecated = false;
      if (value$22.hasNonNull("deprecated")) {
        JsonNode value$31 = value$22.get("deprecated");
        // asBoolean(false) gives true for JSON true or the text "true", and for a number it gives
        // true when non-zero. Other text falls back to false.
        deprecated = value$31.asBoolean(false);

      }
      EventPriority priority = null;
      if (value$22.hasNonNull("priority")) {
        JsonNode value$32 = value$22.get("priority");
        // intValue, unlike asInt, does not parse text: a text node such as "5" yields 0, so
        // priority becomes EventPriority(0) rather than null.
        priority = new EventPriority(value$32.intValue());

      }
      // EventTagType is built whenever "tags" exists, with version possibly null and deprecated
      // defaulting to false, then interned.
      EventTagType value$22Obj$758 = new EventTagType(version, deprecated, priority);
      EventTagType value$22$840;

      if (interner.containsKey(value$22Obj$758)) {
        value$22$840 = (EventTagType) interner.get(value$22Obj$758);
      } else {
        value$22$840 = value$22Obj$758;
        interner.put(value$22$840, value$22$840);

      }
      value$22$840 = (EventTagType) interner.get(value$22$840);
      tags = value$22$840;

    }
    long sequenceNumber = 0L;
    if (node.hasNonNull("sequenceNumber")) {
      JsonNode value$33 = node.get("sequenceNumber");
      // sequenceNumber is 0 when the key is missing, null or holds text that does not parse as a
      // long.
      sequenceNumber = value$33.asLong(0);

    }
    Application info = null;
    // "info" is parsed exactly like "source.application" into a second, independent Application
    // that goes through the same interning.
    if (node.hasNonNull("info")) {
      JsonNode value$34 = node.get("info");
      String name = null;
      if (value$34.hasNonNull("name")) {
        JsonNode value$35 = value$34.get("name");
        name = value$35.textValue();

        if (stringInterner.containsKey(name)) {
          name = stringInterner.get(name);
        } else {
          stringInterner.put(name, name);
        }

      }
      Version version = null;
      if (value$34.hasNonNull("version")) {
        JsonNode value$36 = value$34.get("version");
        int majorVersion = 0;
        if (value$36.hasNonNull("majorVersion")) {
          JsonNode value$37 = value$36.get("majorVersion");
          majorVersion = value$37.asInt(0);

        }
        int minorVersion = 0;
        if (value$36.hasNonNull("minorVersion")) {
          JsonNode value$38 = value$36.get("minorVersion");
          minorVersion = value$38.asInt(0);

        }
        int revision = 0;
        if (value$36.hasNonNull("revision")) {
          JsonNode value$39 = value$36.get("revision");
          revision = value$39.asInt(0);

        }
        int build = 0;
        if (value$36.hasNonNull("build")) {
          JsonNode value$40 = value$36.get("build");
          build = value$40.asInt(0);

        }
        VersionTag versionTag = null;
        if (value$36.hasNonNull("versionTag")) {
          JsonNode value$41 = value$36.get("versionTag");
          VersionMeta tagType = null;
          if (value$41.hasNonNull("tagType")) {
            JsonNode value$42 = value$41.get("tagType");
            tagType = VersionMeta.valueOf(value$42.textValue());

          }
          int tagIndex = 0;
          if (value$41.hasNonNull("tagIndex")) {
            JsonNode value$43 = value$41.get("tagIndex");
            tagIndex = value$43.asInt(0);

          }
          VersionTag value$41Obj$843 = new VersionTag(tagType, tagIndex);
          VersionTag value$41$896;

          if (interner.containsKey(value$41Obj$843)) {
            value$41$896 = (VersionTag) interner.get(value$41Obj$843);
          } else {
            value$41$896 = value$41Obj$843;
            interner.put(value$41$896, value$41$896);

          }
          value$41$896 = (VersionTag) interner.get(value$41$896);
          versionTag = value$41$896;

        }
        // As elsewhere, each missing number is 0 and an absent versionTag leaves a null tag in
        // this info version.
        Version value$36Obj$843 = new Version(majorVersion, minorVersion, revision, build, versionTag);
        Version value$36$923;

        if (interner.containsKey(value$36Obj$843)) {
          value$36$923 = (Version) interner.get(value$36Obj$843);
        } else {
          value$36$923 = value$36Obj$843;
          interner.put(value$36$923, value$36$923);

        }
        value$36$923 = (Version) interner.get(value$36$923);
        version = value$36$923;

      }
      ApplicationType type = null;
      if (value$34.hasNonNull("type")) {
        JsonNode value$44 = value$34.get("type");
        type = ApplicationType.valueOf(value$44.textValue());

      }
      // The info Application is interned after its version, so equal info blocks across events
      // resolve to one object.
      Application value$34Obj$849 = new Application(name, version, type);
      Application value$34$949;

      if (interner.containsKey(value$34Obj$849)) {
        value$34$949 = (Application) interner.get(value$34Obj$849);
      } else {
        value$34$949 = value$34Obj$849;
        interner.put(value$34$949, value$34$949);

      }
      value$34$949 = (Application) interner.get(value$34$949);
      info = value$34$949;

    }
    // Parts whose JSON branch was absent reach the builder as null, while sequenceNumber is always
    // a value, at least the default 0.
    AppBindEvent$Builder messageObj$329 = new AppBindEvent$Builder();
    BaseEvent message$333 = messageObj$329.source(source).timeContext(timeContext).tags(tags)
      .sequenceNumber(sequenceNumber).info(info).build();

    return message$333;
  }

}
