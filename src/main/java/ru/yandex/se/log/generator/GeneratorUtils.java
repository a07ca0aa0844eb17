/*
 * Supplies the random primitives, strings, enum constants and identifier objects that the event
 * generators combine into their fields. Every method except randomType draws from one static,
 * unseeded Random, so values differ from run to run and the generators share one sequence.
 * randomType builds fixed or UUID-based values for a set of known classes.
 */
package ru.yandex.se.log.generator;

import java.util.Random;
import java.util.UUID;

import ru.yandex.se.log.DeviceId;
import ru.yandex.se.log.FlashId;
import ru.yandex.se.log.InetAddress;
import ru.yandex.se.log.PlatformId;
import ru.yandex.se.log.PlatformId2;
import ru.yandex.se.log.TimeZone;
import ru.yandex.se.log.Timestamp;
import ru.yandex.se.log.URL;
import ru.yandex.se.log.UniversalUserId;
import ru.yandex.se.log.YandexUserId;

import unnamed.RandomStrings;

final class GeneratorUtils {

    private static final int MAX_STRING_LENGTH = 100;

    /**
     * It is created without a seed, so a run cannot be replayed from a known sequence.
     */
    private static final Random RANDOM = new Random();

    private GeneratorUtils() {
    }

    public static boolean randomBoolean() {
        return RANDOM.nextBoolean();
    }

    public static int randomInt() {
        return RANDOM.nextInt();
    }

    public static long randomLong() {
        return RANDOM.nextLong();
    }

    /**
     * nextInt(31) already yields 0..30, so the result can be zero and never exceeds 30.
     */
    public static int randomPositiveInt() {
        return Math.abs(RANDOM.nextInt(31));
    }

    /**
     * It uses the same 0..30 int range, widened to long.
     */
    public static long randomPositiveLong() {
        return Math.abs(RANDOM.nextInt(31));
    }

    /**
     * The argument passed to RandomStrings.alphanumeric is in 0..99.
     */
    public static String randomString() {
        return RandomStrings.alphanumeric(RANDOM.nextInt(MAX_STRING_LENGTH));
    }

    public static double randomDouble() {
        return RANDOM.nextDouble();
    }

    /**
     * It picks uniformly by index, and an enum with no constants makes nextInt(0) throw
     * IllegalArgumentException.
     */
    public static <E extends Enum> E randomEnum(Class<E> enumClass) {
        final E[] enumConstants = enumClass.getEnumConstants();
        return enumConstants[RANDOM.nextInt(enumConstants.length)];
    }

    /**
     * It dispatches on exact class equality, so subclasses fall through, and the unchecked casts
     * rely on each branch creating an instance of the requested class.
     */
    public static <T> T randomType(Class<T> clazz) {
        if (clazz.equals(UniversalUserId.class)) {
            // A UUID string minus its four hyphens gives 32 hex characters, while PlatformId below
            // keeps the hyphens for 36 characters.
            return (T) new UniversalUserId(UUID.randomUUID().toString().replace("-", ""));
        } else if (clazz.equals(YandexUserId.class)) {
            return (T) new YandexUserId(RandomStrings.numericId());
        } else if (clazz.equals(PlatformId.class)) {
            return (T) new PlatformId(UUID.randomUUID().toString());
        } else if (clazz.equals(DeviceId.class)) {
            return (T) new DeviceId(UUID.randomUUID().toString().replace("-", ""));
        } else if (clazz.equals(FlashId.class)) {
            return (T) new FlashId(UUID.randomUUID().toString().replace("-", ""));
        } else if (clazz.equals(PlatformId2.class)) {
            return (T) new PlatformId2("0:" + UUID.randomUUID().toString());
        } else if (clazz.equals(URL.class)) {
            return (T) new URL("http://www.portal.example");
        } else if (clazz.equals(InetAddress.class)) {
            return (T) new InetAddress("127.0.0.1");
        } else if (clazz.equals(Timestamp.class)) {
            // Unlike the generators, which pass randomLong, this branch uses the current clock
            // time.
            return (T) new Timestamp(System.currentTimeMillis());
        } else if (clazz.equals(TimeZone.class)) {
            return (T) new TimeZone("MSK");
        }
        // unsupported
        return null;
    }
}
