/*
 * Inflates one ticket row, fills it from a LayoutItem and opens the item's action when clicked.
 * The constructor takes the image loader and action navigator from the search component. bind
 * stores the item and its action, sets the title and icon, and sets the title style and
 * clickability. getFallbackIconRes reads the stored item and onClick reads the stored action, so
 * both depend on bind having run. Subclasses may override getIconView and getFallbackIconRes to
 * change how the icon is found and which placeholder is drawn.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.Map;

import ru.yandex.viewport.Actionable;

public abstract class BaseLayoutItemView implements LayoutItemView {
    /**
     * Maps an item's icon type to a drawable that is shown until the remote image arrives; any
     * other type gets no fallback, reported as 0.
     */
    private static final Map<String, Integer> iconsByType;
    static {
        iconsByType = new ArrayMap<String, Integer>(4) {
            {
                put("maps", R.drawable.g_body_default_icon_location);
                put("images", R.drawable.g_snippet_icon_images);
                put("video", R.drawable.g_snippet_icon_video);
                put("market", R.drawable.g_body_default_icon_market);
            }
        };
    }

    /**
     * Set by bind from the item; while it is null, onClick does nothing.
     */
    public Actionable action;
    private LayoutItem item;
    private final ImageLoader imageLoader;
    private final TextView titleView;
    public final View view;
    public final ActionNavigator actionHandler;

    public BaseLayoutItemView(Context context, ViewGroup parent) {
        imageLoader = SearchComponents.getSearchComponent(context).getImageLoader();
        view = LayoutInflater.from(context).inflate(R.layout.bottom_ticket_item, parent, false);
        titleView = (TextView) view.findViewById(R.id.title);
        AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        // Only the dark theme overrides the title colour; otherwise the colour comes from the
        // inflated layout.
        if (context.getResources().getBoolean(R.bool.is_dark_theme)) {
            titleView.setTextColor(Color.WHITE);
        }
        actionHandler = searchComponent.getActionNavigator();
    }

    /**
     * Looked up on every call; when it returns null, bind skips all image work.
     */
    @Nullable
    public ImageView getIconView() {
        return (ImageView) view.findViewById(R.id.icon);
    }

    @Override public final View getView() {
        return view;
    }

    /**
     * Ignored when bind made the row unclickable because it has neither a title nor an image URL,
     * or when there is no action.
     */
    @Override public void onClick() {
        if (view.isClickable() && action != null) {
            actionHandler.open(action);
        }
    }

    /**
     * Returns 0 both before the first bind and for an unmapped icon type. For example, type
     * "video" yields the video snippet icon and "news" yields 0.
     */
    @DrawableRes public int getFallbackIconRes() {
        if (item != null) {
            Integer icon = iconsByType.get(item.getIconType());
            return icon != null ? icon : 0;
        } else {
            return 0;
        }
    }

    public final void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void bind(LayoutItem item) {
        // Stored before anything else because getFallbackIconRes, called below, reads it.
        this.item = item;
        this.action = item.getAction();
        setTitle(TextHelper.toLowerCase(item.getTitle()));

        String imageUrl = item.getImageUrl();
        ImageView icon = getIconView();
        if (icon != null) {
            // Cancels any load still pending for this ImageView, so a reused row cannot receive
            // the image of an earlier item.
            imageLoader.cancelRequest(icon);
            @DrawableRes int fallbackIconRes = getFallbackIconRes();
            // Shows the fallback at once, or a transparent drawable that hides the previous item's
            // image.
            if (fallbackIconRes != 0) {
                @SuppressWarnings("deprecation")
                Drawable cachedDrawable = view.getResources().getDrawable(fallbackIconRes);
                icon.setImageDrawable(cachedDrawable);
            } else {
                icon.setImageResource(R.drawable.transparent);
            }
            // Then loads the URL scaled to fit, with the same fallback as the placeholder.
            ImageGroupQueries
                    .tagImageGroupLarge(imageLoader.createRequest(imageUrl))
                    .fit()
                    .placeholder(getFallbackIconRes())
                    .into(icon);
        }

        final int style;
        final Typeface typeface;
        final int textStyle;
        final boolean bold = item.isBold();
        if (bold) {
            style = R.style.BodyText3Normal_Bold;
            typeface = Typeface.DEFAULT_BOLD;
            textStyle = Typeface.BOLD;
        } else {
            style = R.style.BodyText3Normal;
            typeface = Typeface.DEFAULT;
            textStyle = Typeface.NORMAL;
        }
        // The explicit typeface is set after the appearance, so the item's bold flag decides the
        // final weight even if the style carries its own.
        titleView.setTextAppearance(view.getContext(), style);
        titleView.setTypeface(typeface, textStyle);
        // The row is clickable only when it has something to show: a non-empty image URL or a
        // non-empty title.
        boolean clickable = !TextUtils.isEmpty(item.getImageUrl()) ||
                !TextUtils.isEmpty(item.getTitle());
        view.setClickable(clickable);
    }
}
