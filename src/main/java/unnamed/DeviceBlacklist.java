/*
 * Reports whether the running device's model appears in a fixed list of model names. The lookup
 * runs once, when the class loads, and the result is kept.
 */
package unnamed;

import android.os.Build;

public final class DeviceBlacklist {
    // Whether this device's model is one of the models listed below
    private static final boolean blacklisted = ("GT-I9305\n" +
            "SM-G900F\n" +
            "SM-G900H\n" +
            "SCH-I545\n" +
            "SAMSUNG-SGH-I337\n" +
            "SGH-M919\n" +
            "SPH-L720\n" +
            "GT-I9505\n" +
            "SAMSUNG-SGH-I537\n" +
            "GT-I9505G\n" +
            "GT-I9500\n" +
            "SGH-I337M\n" +
            "SAMSUNG-SGH-I317\n" +
            "SAMSUNG-SGH-I997\n" +
            "GT-N7100\n" +
            "GT-N7105\n" +
            "SGH-I317M\n" +
            "GT-N7105T\n" +
            "SCH-I605\n" +
            "SHV-E250S1\n" +
            "SHV-E250K\n" +
            "SCH-I605\n" +
            "SGH-T889\n" +
            "SPH-L900\n" +
            "GT-N7100\n" +
            "GT-N7105\n" +
            "SHV-E250S\n" +
            "SM-G800F\n" +
            "SM-G800A\n" +
            "SM-G800HQ\n" +
            "SM-G800H\n" +
            "SM-G800M\n" +
            "SM-G800R4\n" +
            "SM-G800Y\n" +
            "SM-G355H\n" +
            "GT-S7562\n" +
            "GT-P5200\n" +
            "GT-P5210\n" +
            "GT-P5220\n" +
            "GT-P5200\n" +
            "GT-P5210\n" +
            "GT-P5220\n" +
            "IQ434\n" +
            "GT-I9190\n" +
            "GT-I9192\n" +
            "GT-I9195\n" +
            "GT-I9195I\n").contains(Build.MODEL + "\n");

    /**
     * Cheap to call repeatedly, since it returns the value computed at class load.
     */
    public static boolean isBlacklisted() {
        return blacklisted;
    }
}
