/*
 * Holds one shared UserId and a builder preset with every field of a LoggerLibVersionEvent. Tests
 * start from this one known event and override a single field.
 */
package ru.yandex.se.log;

/** One fixed event for the log library tests. */
final class LogEvents {
    static final UserId USER = new UserId(new UniversalUserId("0123456789abcdef0123456789abcdef"),
            new YandexUserId("12345678901234567"), null, null, null, null);

    /**
     * Each call returns a new builder, so a change made by one test does not reach another. Other
     * tests assert these values, such as the yuid, BETA tag index 2 and libVersion build 4.
     */
    static LoggerLibVersionEvent$Builder builder() {
        return new LoggerLibVersionEvent$Builder()
                .source(new DeviceSource(USER, Platform.ANDROID))
                .timeContext(new TimeContext(new Timestamp(1500000000000L), new TimeZone("MSK")))
                .tags(new EventTagType(new Version(5, 29, 1, 0, new VersionTag(VersionMeta.BETA, 2)), false,
                        new EventPriority(3)))
                .sequenceNumber(5000000000L)
                .libVersion(new Version(1, 2, 3, 4, new VersionTag(VersionMeta.RC, 1)));
    }

    private LogEvents() {
    }
}
