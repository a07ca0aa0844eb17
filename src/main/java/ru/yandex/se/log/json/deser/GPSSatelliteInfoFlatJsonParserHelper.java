/*
 * Rebuilds a satellite-info event from a single-level JSON object whose keys are literal dotted
 * names such as "source.sender.uuid"; the dot is part of the key, not a path step. Values are read
 * with asText and then parsed with Long.parseLong, Double.parseDouble or Boolean.parseBoolean, so
 * both quoted and bare numbers are accepted. Every composite (sender, time context, version tag,
 * version and tags) is always built, so missing keys give objects with null or zero members rather
 * than null objects. Strings are shared through stringsCache and composites through cache, both
 * caller-owned and reused across calls.
 */
package ru.yandex.se.log.json.deser;

import ru.yandex.se.log.GPSSatelliteInfo$Builder;

public final class GPSSatelliteInfoFlatJsonParserHelper {

    // Reads a flattened event whose keys are dotted paths; stringsCache and cache hold shared instances of equal values
    public static ru.yandex.se.log.BaseEvent parse(com.fasterxml.jackson.databind.JsonNode tree, java.util.Map<String,String> stringsCache, java.util.Map<Object,Object> cache) {
        // Although it starts as null, sender is always assigned further down, so no path leaves it
        // null.
        ru.yandex.se.log.UserId sender = null;
        ru.yandex.se.log.UniversalUserId uuid = null;
        if (tree.hasNonNull("source.sender.uuid")) {
            // asText renders a numeric node as its text, so a uuid written as 42 arrives here as
            // "42".
            java.lang.String senderStr = tree.get("source.sender.uuid").asText();
            if (stringsCache.containsKey(senderStr)) {
                senderStr = stringsCache.get(senderStr);
            } else {
                stringsCache.put(senderStr, senderStr);
            }
            uuid = new ru.yandex.se.log.UniversalUserId(senderStr);
        }
        ru.yandex.se.log.YandexUserId yuid = null;
        if (tree.hasNonNull("source.sender.yuid")) {
            java.lang.String senderStr = tree.get("source.sender.yuid").asText();
            if (stringsCache.containsKey(senderStr)) {
                senderStr = stringsCache.get(senderStr);
            } else {
                stringsCache.put(senderStr, senderStr);
            }
            yuid = new ru.yandex.se.log.YandexUserId(senderStr);
        }
        ru.yandex.se.log.PlatformId pid = null;
        if (tree.hasNonNull("source.sender.pid")) {
            java.lang.String senderStr = tree.get("source.sender.pid").asText();
            if (stringsCache.containsKey(senderStr)) {
                senderStr = stringsCache.get(senderStr);
            } else {
                stringsCache.put(senderStr, senderStr);
            }
            pid = new ru.yandex.se.log.PlatformId(senderStr);
        }
        ru.yandex.se.log.DeviceId did = null;
        if (tree.hasNonNull("source.sender.did")) {
            java.lang.String senderStr = tree.get("source.sender.did").asText();
            if (stringsCache.containsKey(senderStr)) {
                senderStr = stringsCache.get(senderStr);
            } else {
                stringsCache.put(senderStr, senderStr);
            }
            did = new ru.yandex.se.log.DeviceId(senderStr);
        }
        ru.yandex.se.log.FlashId fuid = null;
        if (tree.hasNonNull("source.sender.fuid")) {
            java.lang.String senderStr = tree.get("source.sender.fuid").asText();
            if (stringsCache.containsKey(senderStr)) {
                senderStr = stringsCache.get(senderStr);
            } else {
                stringsCache.put(senderStr, senderStr);
            }
            fuid = new ru.yandex.se.log.FlashId(senderStr);
        }
        ru.yandex.se.log.PlatformId2 pid2 = null;
        if (tree.hasNonNull("source.sender.pid2")) {
            java.lang.String senderStr = tree.get("source.sender.pid2").asText();
            if (stringsCache.containsKey(senderStr)) {
                senderStr = stringsCache.get(senderStr);
            } else {
                stringsCache.put(senderStr, senderStr);
            }
            pid2 = new ru.yandex.se.log.PlatformId2(senderStr);
        }
        // Built even when all six keys are missing. The resulting UserId of six nulls is then
        // shared through cache with every other event that lacks sender ids.
        sender = new ru.yandex.se.log.UserId(uuid, yuid, pid, did, fuid, pid2);
        if (cache.containsKey(sender)) {
            sender = (ru.yandex.se.log.UserId) cache.get(sender);
        } else {
            cache.put(sender, sender);
        }
        sender = (ru.yandex.se.log.UserId) cache.get(sender);
        // This source wraps only the sender and is not put through cache.
        ru.yandex.se.log.SysSource source = new ru.yandex.se.log.SysSource(sender);
        ru.yandex.se.log.Timestamp timestamp = null;
        if (tree.hasNonNull("timeContext.timestamp")) {
            com.fasterxml.jackson.databind.JsonNode timestampNode = tree.get("timeContext.timestamp");
            // parseLong throws NumberFormatException on text such as "1.5" or "abc", which aborts
            // the parse. A missing key leaves timestamp null rather than 0.
            timestamp = new ru.yandex.se.log.Timestamp(java.lang.Long.parseLong(timestampNode.asText()));
        }
        ru.yandex.se.log.TimeZone tZ = null;
        if (tree.hasNonNull("timeContext.tz")) {
            java.lang.String tzStr = tree.get("timeContext.tz").asText();
            if (stringsCache.containsKey(tzStr)) {
                tzStr = stringsCache.get(tzStr);
            } else {
                stringsCache.put(tzStr, tzStr);
            }
            tZ = new ru.yandex.se.log.TimeZone(tzStr);
        }
        ru.yandex.se.log.TimeContext timeContext = new ru.yandex.se.log.TimeContext(timestamp, tZ);
        if (cache.containsKey(timeContext)) {
            timeContext = (ru.yandex.se.log.TimeContext) cache.get(timeContext);
        } else {
            cache.put(timeContext, timeContext);
        }
        timeContext = (ru.yandex.se.log.TimeContext) cache.get(timeContext);
        int majorVersion = 0;
        if (tree.hasNonNull("tags.version.majorVersion")) {
            // The value is parsed as a long and then cast. In-range values pass unchanged, but
            // 4294967297 (2^32 + 1) keeps only its low 32 bits and becomes 1 instead of failing.
            majorVersion = (int) java.lang.Long.parseLong(tree.get("tags.version.majorVersion").asText());
        }
        int minorVersion = 0;
        if (tree.hasNonNull("tags.version.minorVersion")) {
            minorVersion = (int) java.lang.Long.parseLong(tree.get("tags.version.minorVersion").asText());
        }
        int revision = 0;
        if (tree.hasNonNull("tags.version.revision")) {
            revision = (int) java.lang.Long.parseLong(tree.get("tags.version.revision").asText());
        }
        int build = 0;
        if (tree.hasNonNull("tags.version.build")) {
            build = (int) java.lang.Long.parseLong(tree.get("tags.version.build").asText());
        }
        ru.yandex.se.log.VersionMeta tagType = null;
        if (tree.hasNonNull("tags.version.versionTag.tagType")) {
            // This reads with textValue, not asText, so a non-string node gives null and valueOf
            // throws NullPointerException. An unknown name throws IllegalArgumentException.
            tagType = ru.yandex.se.log.VersionMeta.valueOf(tree.get("tags.version.versionTag.tagType").textValue());
        }
        int tagIndex = 0;
        if (tree.hasNonNull("tags.version.versionTag.tagIndex")) {
            tagIndex = (int) java.lang.Long.parseLong(tree.get("tags.version.versionTag.tagIndex").asText());
        }
        // Always created, as (null, 0) when both tag keys are missing, so the Version built below
        // never has a null tag.
        ru.yandex.se.log.VersionTag versionTag = new ru.yandex.se.log.VersionTag(tagType, tagIndex);
        if (cache.containsKey(versionTag)) {
            versionTag = (ru.yandex.se.log.VersionTag) cache.get(versionTag);
        } else {
            cache.put(versionTag, versionTag);
        }
        versionTag = (ru.yandex.se.log.VersionTag) cache.get(versionTag);
        ru.yandex.se.log.Version version = new ru.yandex.se.log.Version(majorVersion, minorVersion, revision, build, versionTag);
        if (cache.containsKey(version)) {
            version = (ru.yandex.se.log.Version) cache.get(version);
        } else {
            cache.put(version, version);
        }
        version = (ru.yandex.se.log.Version) cache.get(version);
        boolean deprecated = false;
        if (tree.hasNonNull("tags.deprecated")) {
            // parseBoolean accepts "true" in any letter case. Any other text, such as "yes" or
            // "1", gives false without an error.
            deprecated = java.lang.Boolean.parseBoolean(tree.get("tags.deprecated").asText());
        }
        ru.yandex.se.log.EventPriority priority = null;
        if (tree.hasNonNull("tags.priority")) {
            com.fasterxml.jackson.databind.JsonNode priorityNode = tree.get("tags.priority");
            // Uses the same parse-then-cast as the version parts, but an absent key leaves
            // priority null, whereas absent int fields default to 0.
            priority = new ru.yandex.se.log.EventPriority((int) java.lang.Long.parseLong(priorityNode.asText()));
        }
        ru.yandex.se.log.EventTagType tags = new ru.yandex.se.log.EventTagType(version, deprecated, priority);
        if (cache.containsKey(tags)) {
            tags = (ru.yandex.se.log.EventTagType) cache.get(tags);
        } else {
            cache.put(tags, tags);
        }
        tags = (ru.yandex.se.log.EventTagType) cache.get(tags);
        long sequenceNumber = 0;
        if (tree.hasNonNull("sequenceNumber")) {
            sequenceNumber = java.lang.Long.parseLong(tree.get("sequenceNumber").asText());
        }
        double azimuth = 0;
        if (tree.hasNonNull("azimuth")) {
            // The text of a double node such as 12.5 parses back exactly, and "NaN" is also
            // accepted. Non-numeric text throws NumberFormatException.
            azimuth = java.lang.Double.parseDouble(tree.get("azimuth").asText());
        }
        double elevation = 0;
        if (tree.hasNonNull("elevation")) {
            elevation = java.lang.Double.parseDouble(tree.get("elevation").asText());
        }
        double signalToNoiseRatio = 0;
        if (tree.hasNonNull("signalToNoiseRatio")) {
            signalToNoiseRatio = java.lang.Double.parseDouble(tree.get("signalToNoiseRatio").asText());
        }
        int pseudoRandomNumber = 0;
        if (tree.hasNonNull("pseudoRandomNumber")) {
            pseudoRandomNumber = (int) java.lang.Long.parseLong(tree.get("pseudoRandomNumber").asText());
        }
        boolean wasUsedInGPSFix = false;
        if (tree.hasNonNull("wasUsedInGPSFix")) {
            wasUsedInGPSFix = java.lang.Boolean.parseBoolean(tree.get("wasUsedInGPSFix").asText());
        }
        // The five measurements default to 0 or false when absent, so an absent value cannot be
        // told apart from an explicit zero or false.
        return new ru.yandex.se.log.GPSSatelliteInfo$Builder().source(source).timeContext(timeContext).tags(tags).sequenceNumber(sequenceNumber).azimuth(azimuth).elevation(elevation).signalToNoiseRatio(signalToNoiseRatio).pseudoRandomNumber(pseudoRandomNumber).wasUsedInGPSFix(wasUsedInGPSFix).build();
    }
}
