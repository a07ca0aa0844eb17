/*
 * Both methods draw from one shared java.util.Random, which can be used from several threads at
 * once.
 */
package unnamed;

import java.util.Random;

/**
 * Random strings for the event generators.
 */
public final class RandomStrings {
    private static final Random RANDOM = new Random();
    private static final String LETTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";

    private RandomStrings() {
    }

    /** A random string of n letters and digits. */
    public static String alphanumeric(int n) {
        // n of 0 gives an empty string; a negative n throws from the StringBuilder capacity.
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) {
            sb.append(LETTERS.charAt(RANDOM.nextInt(LETTERS.length())));
        }
        return sb.toString();
    }

    /** A random id of 17 to 19 digits with no leading zero. */
    public static String numericId() {
        int n = 17 + RANDOM.nextInt(3);
        StringBuilder sb = new StringBuilder(n);
        // The first digit is 1 to 9 and the other n-1 are 0 to 9. For example, nextInt(3)
        // returning 2 gives 19 digits in all.
        sb.append(1 + RANDOM.nextInt(9));
        for (int i = 1; i < n; i++) {
            sb.append(RANDOM.nextInt(10));
        }
        return sb.toString();
    }
}
