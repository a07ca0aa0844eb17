/*
 * Int codes for precipitation kinds, 0 to 2; the private constructor keeps the holder from being
 * instantiated.
 */
package unnamed;

/**
 * Kinds of precipitation the weather card animates: rain drops, snow flakes, or flakes mixed with rain.
 */
public final class PrecipitationType {
    public static final int RAIN = 0;
    public static final int SNOW = 1;
    public static final int SLEET = 2;

    private PrecipitationType() {
    }
}
