/*
 * Styling for an alert badge: two optional colors and an optional image request. from parses a
 * BadgeBlock once through GeoIdParser and returns an anonymous instance holding the parsed values.
 * A null block, like empty(), gives the shared EMPTY instance, all of whose members return null.
 * The package-private constructor limits subclasses to this package.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import ru.yandex.viewport.mordav3.pojo.BadgeBlock;

public abstract class BadgeStyle {

    @NonNull
    private static final BadgeStyle EMPTY = new BadgeStyle() {

        @Nullable
        @Override
        public final Integer getBackgroundColor() {
            return null;
        }

        @Nullable
        @Override
        public final Integer getTextColor() {
            return null;
        }

        @Nullable
        @Override
        public final RequestBuilder resolveImage(@NonNull final ImageLoader imageLoader) {
            return null;
        }
    };

    BadgeStyle() {
    }

    @Nullable
    public abstract Integer getBackgroundColor();

    @Nullable
    public abstract Integer getTextColor();

    @Nullable
    public abstract RequestBuilder resolveImage(@NonNull ImageLoader imageLoader);

    @NonNull
    public static BadgeStyle empty() {
        return EMPTY;
    }

    @NonNull
    public static BadgeStyle from(@Nullable final BadgeBlock block) {
        if (block == null) {
            return EMPTY;
        }
        // Parsed eagerly, so the getters below only return captured values.
        final Integer bgColor = GeoIdParser.getInteger(block.getBgcolor());
        final Integer textColor = GeoIdParser.getInteger(block.getColor());
        final String image = GeoIdParser.getUrl(block.getImage());
        return new BadgeStyle() {

            @Nullable
            @Override
            public final Integer getBackgroundColor() {
                // getBackgroundColor returns the value parsed from the block's color field, and
                // getTextColor returns the one from bgcolor.
                return textColor;
            }

            @Nullable
            @Override
            public final Integer getTextColor() {
                return bgColor;
            }

            @Nullable
            @Override
            public final RequestBuilder resolveImage(@NonNull ImageLoader imageLoader) {
                // Builds a new request on each call; null when GeoIdParser.getUrl returned null.
                return image == null ? null : imageLoader.createRequest(image);
            }
        };
    }
}
