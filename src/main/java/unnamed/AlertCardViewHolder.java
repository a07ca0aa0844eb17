/*
 * Renders an alert card: a date header, a title and a list of message rows, each opening its
 * action when tapped. bind reads AlertData from the AlertCardItem and writes the header through
 * bindDate. It then schedules a MidnightUpdateTask on the shared TimerMultiplexer, which
 * re-renders the header each following day. Every bind and every onPause remove the pending task
 * first. When StartupProgress is not supported (the legacy path), bind also colors text from the
 * badge, shades each row and fetches the badge image as the card background. refreshCount ensures
 * that only the latest bind's image callbacks act.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.AlertCard;

/**
 * Alert card or "уведомления в карточке"
 */
public final class AlertCardViewHolder extends BaseCardHolder<AlertCard> {

    /**
     * Shared click logger for this card type; the listeners below call logViewEvent on it with a
     * row position or a label.
     */
    static final MordaCardLogger ALERT_CARD_TYPE = new MordaCardLogger(AlertCard.class);

    /**
     * The formats are built once with the default locale when the class loads, so a later locale
     * change is not picked up. "d MMMM" gives the day and the full month name, e.g. "5 June".
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("d MMMM", Locale.getDefault());

    /**
     * Abbreviated weekday, which bindDate upper-cases on the legacy path.
     */
    private static final SimpleDateFormat WEEKDAY_FORMAT = new SimpleDateFormat("E", Locale.getDefault());

    /**
     * Full weekday name, which bindDate lower-cases when isSupported is true.
     */
    private static final SimpleDateFormat FULL_WEEKDAY_FORMAT = new SimpleDateFormat("EEEE", Locale.getDefault());

    /**
     * 86,400,000 ms, the step that MidnightUpdateTask adds to both its fire time and the date it
     * shows.
     */
    static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1L);

    /**
     * Shared with MidnightUpdateTask, which reschedules itself through owner.timer.
     */
    @NonNull
    final TimerMultiplexer timer = new TimerMultiplexer();

    /**
     * Either the inflated layout or the centered wrapper around it; getView returns this.
     */
    @NonNull
    final View itemView;

    /**
     * Read at construction to pick the layout, and again on every bind and bindDate to choose the
     * legacy branch.
     */
    @NonNull
    private final StartupProgress settings;

    /**
     * Date header, found in the possibly wrapped root. bindDate writes it, and bind sets its color
     * and click listener.
     */
    private final TextView titleView;

    /**
     * incremented on every bind so that stale image callbacks are ignored
     */
    int refreshCount = 0;

    /**
     * The task currently on timer, or null. bind and onPause remove it before dropping the
     * reference, and MidnightUpdateTask.fire replaces it.
     */
    @Nullable MidnightUpdateTask midnightTask = null;

    /**
     * Static entry point that lets MidnightUpdateTask reach the private bindDate.
     */
    static void updateDate(final AlertCardViewHolder holder, final Date date) {
        holder.bindDate(date);
    }

    /**
     * Uses view_alert_card_v2 when isSupported, else view_alert_card. Where R.bool.useGallery is
     * true, the inflated view is wrapped with AnalyticsInitializer.wrapCentered, and the wrapper
     * becomes itemView.
     */
    private AlertCardViewHolder(final Context context, final ViewGroup parent) {
        final AppComponent searchComponent = SearchComponents.getSearchComponent(context);
        settings = searchComponent.getStartupProgress();

        // attachToRoot is false, so parent only supplies layout params and the view is not added
        // to it here.
        final View itemView = LayoutInflater.from(context)
                .inflate(settings.isSupported() ? R.layout.view_alert_card_v2 : R.layout.view_alert_card, parent, false);
        this.itemView = itemView.getResources().getBoolean(R.bool.useGallery) ? AnalyticsInitializer.wrapCentered(itemView, false) : itemView;
        // Looked up after wrapping, so the search runs over the wrapper's subtree.
        titleView = (TextView) this.itemView.findViewById(R.id.alert_title);
    }

    @NonNull
    public static AlertCardViewHolder create(CardActivityHost host, ViewGroup parent) {
        return new AlertCardViewHolder(host.getActivity(), parent);
    }

    public final boolean isExpanded() {
        return false;
    }

    public final void onShow() {
    }

    public final void onHide() {
        timer.reschedule();
    }

    @Override
    public final void onResume() {
        timer.cancelPending();
    }

    @Override
    public final void onPause() {
        // Only the midnight task is removed; onResume does not schedule a new one, so the next one
        // comes from the next bind.
        if (midnightTask != null) {
            timer.removeTimer(midnightTask);
        }
        midnightTask = null;
    }

    @Override
    public final View getView() {
        return itemView;
    }

    @Override
    public final void bind(@NonNull final CardItem<AlertCard> rawItem) {
        // Callers must pass an AlertCardItem with non-null data, since data.getDate() is used
        // without a check.
        AlertData data = ((AlertCardItem) rawItem).data;
        // Drops the previous bind's task so a recycled holder never keeps two midnight tasks.
        if (midnightTask != null) {
            timer.removeTimer(midnightTask);
            midnightTask = null;
        }
        // Incremented before any fetch starts, which makes callbacks still pending from the
        // previous bind compare unequal.
        refreshCount++;
        final Date date = data.getDate();
        bindDate(date);

        long ts = date.getTime();
        // Finds the next local midnight after date by adding one day and zeroing hour, minute and
        // second; e.g. 10 June 15:30:20 becomes 11 June 00:00:00.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(ts);
        calendar.add(Calendar.DATE, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        final long midnightDate = calendar.getTimeInMillis();
        // Shifts that midnight by endTime − date. If endTime is date + 60,000 ms, the task's time
        // is midnightDate + 60,000, while midnightDate stays the date it will display.
        final long midnightEndTime = midnightDate + data.getEndTime() - date.getTime();
        final MidnightUpdateTask midnightTask = new MidnightUpdateTask(this, midnightEndTime, midnightDate);
        timer.scheduleTimer(midnightTask);
        this.midnightTask = midnightTask;

        // Shows the data title. It is a different view from titleView, which holds the date.
        final TextView alertTitle = (TextView) itemView.findViewById(R.id.alert_user_name);
        alertTitle.setText(data.getTitle());

        final Context context = itemView.getContext();
        final BadgeStyle badge = data.getBadge();
        // legacy means not supported. In this branch rows use view_alert_card_message_v2 and
        // header and title take textColorFor(badge); otherwise rows use view_alert_card_message
        // with the layout's colors.
        final boolean legacy = !settings.isSupported();
        int layoutResId = R.layout.view_alert_card_message;
        if (legacy) {
            final int badgeTextColor = textColorFor(badge);
            titleView.setTextColor(badgeTextColor);
            alertTitle.setTextColor(badgeTextColor);
            layoutResId = R.layout.view_alert_card_message_v2;
        }

        final ViewGroup messagesContainer = (ViewGroup) itemView.findViewById(R.id.alert_messages_container);
        // Rows are rebuilt from scratch on every bind, so old rows and their listeners are
        // discarded.
        messagesContainer.removeAllViews();
        final LayoutInflater messageInflater = LayoutInflater.from(itemView.getContext());
        final List<? extends AlertItem> items = data.getItems();
        final View.OnClickListener itemClickListener;
        final View.OnClickListener titleClickListener;
        final View.OnClickListener dateClickListener;
        // With no items, the date header logs through CardTitleClickListener, the title only logs
        // "city_title", and the card root gets no click listener.
        if (items.isEmpty()) {
            dateClickListener = new CardTitleClickListener(ALERT_CARD_TYPE);
            titleClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    ALERT_CARD_TYPE.logViewEvent(v, false, "city_title");
                }
            };
            itemClickListener = null;
        } else {
            // With items, the date header, the title and the whole card share one listener that
            // logs position 0 and opens the first item's action.
            final AlertItem firstItem = items.get(0);
            titleClickListener = new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    ALERT_CARD_TYPE.logViewEvent(v, 0, "text_message");
                    final Context context = itemView.getContext();
                    final AppComponent searchComponent = SearchComponents.getSearchComponent(context);
                    final ActionNavigator navigator = searchComponent.getActionNavigator();
                    final Actionable action = firstItem.getAction();
                    // A native action is not navigated; it shows the item's HTML body in
                    // WebViewContent when the body is non-empty, and does nothing otherwise. Other
                    // actions go to ActionNavigator.open.
                    if (ActionNavigator.isNativeAction(action)) {
                        final String htmlBody = firstItem.getHtmlBody();
                        if (!TextUtils.isEmpty(htmlBody)) {
                            final boolean hasHeader = TextUtils.isEmpty(htmlBody);
                            final Intent intent = WebViewContent.createIntent(context, hasHeader);
                            intent.putExtra("EXTRA_HTML_BODY_CONTENT", htmlBody);
                            BrowserIntents.startIfResolvable(context, intent);
                        }
                    } else {
                        navigator.open(action);
                    }
                }
            };
            // The chained assignment makes all three listeners the same instance.
            itemClickListener = dateClickListener = titleClickListener;
        }
        titleView.setOnClickListener(dateClickListener);
        alertTitle.setOnClickListener(titleClickListener);
        itemView.setOnClickListener(itemClickListener);
        // Each row captures its own item and index, so a tap logs that row's position.
        for (int i = 0; i < items.size(); i++) {
            final AlertItem item = items.get(i);
            final int position = i;
            View subview = messageInflater.inflate(layoutResId, messagesContainer, false);
            TextView messageView = (TextView) subview.findViewById(R.id.alert_message);
            if (legacy) {
                // Legacy rows get a black background whose alpha grows with the index: index 0
                // gives 0.15 and argb(38,0,0,0), and index 3 gives 0.6 and alpha 153. Past the
                // table it alternates: index 4 gives 0.45 (114) and index 5 gives 0.6.
                final float alpha = ItemAlphas.getAlpha(i);
                int backgroundColor = (int) (255.f * alpha);
                messageView.setBackgroundColor(Color.argb(backgroundColor, 0, 0, 0));

                final int textColor = textColorFor(badge);
                messageView.setTextColor(textColor);
            }
            messageView.setText(item.getText());
            messagesContainer.addView(subview);
            subview.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(final View v) {
                    ALERT_CARD_TYPE.logViewEvent(v, position, "text_message");
                    final Context context = itemView.getContext();
                    final AppComponent searchComponent = SearchComponents.getSearchComponent(context);
                    final ActionNavigator navigator = searchComponent.getActionNavigator();
                    final Actionable action = item.getAction();
                    if (ActionNavigator.isNativeAction(action)) {
                        final String htmlBody = item.getHtmlBody();
                        if (!TextUtils.isEmpty(htmlBody)) {
                            final boolean hasHeader = TextUtils.isEmpty(htmlBody);
                            final Intent intent = WebViewContent.createIntent(context, hasHeader);
                            intent.putExtra("EXTRA_HTML_BODY_CONTENT", htmlBody);
                            BrowserIntents.startIfResolvable(context, intent);
                        }
                    } else {
                        navigator.open(action);
                    }
                }
            });
        }

        // On the legacy path the card background comes from badge.getTextColor, or none when that
        // is null. The badge image, if any, then replaces it.
        if (legacy) {
            final AppComponent searchComponent = SearchComponents.getSearchComponent(context);
            final ImageLoader imageLoader = searchComponent.getImageLoader();
            // badge is non-null per AlertData.getBadge. For EmptyAlertData it is
            // BadgeStyle.empty(), whose resolveImage returns null.
            final RequestBuilder requestBuilder = badge.resolveImage(imageLoader);
            final Integer backgroundColor = badge.getTextColor();
            final Drawable backgroundDrawable = (backgroundColor == null) ? null : new ColorDrawable(backgroundColor);
            ViewCompat.setBackground(itemView, backgroundDrawable);
            if (requestBuilder == null) {
                // Without an image only the padding changes.
                hideViews(itemView, messagesContainer);
            } else {
                // Captures this bind's generation; callbacks from an older bind see a different
                // refreshCount and do nothing.
                final int refresh = refreshCount;
                ImageGroupQueries.tagImageGroupLarge(requestBuilder);
                requestBuilder.fetch(new ImageCallback() {
                    @Override
                    public final void onStart() {
                        if (refresh == refreshCount) {
                            hideViews(itemView, messagesContainer);
                        }
                    }

                    @Override
                    public final void onSuccess(Uri uri, Bitmap bitmap) {
                        if (refresh == refreshCount) {
                            applyBitmapBackground(bitmap, itemView, messagesContainer);
                        }
                    }
                });
            }
        }
    }

    /**
     * Reads the badge's getBackgroundColor, falling back to opaque black 0xff000000 when it is
     * absent.
     */
    private static int textColorFor(final BadgeStyle badge) {
        Integer integer = badge.getBackgroundColor();
        return integer == null ? 0xff000000 : integer.intValue();
    }

    /**
     * Draws the bitmap at alpha 204 (80%) over opaque black, which darkens the image.
     * ShaderBitmapDrawable scales it to the card width.
     */
    final static void applyBitmapBackground(final Bitmap bitmap, final View itemView, final ViewGroup messagesContainer) {
        ShaderBitmapDrawable bitmapDrawable = new ShaderBitmapDrawable(bitmap);
        bitmapDrawable.setAlpha(204);
        final Drawable[] layers = {new ColorDrawable(0xff000000), bitmapDrawable};
        final LayerDrawable layerDrawable = new LayerDrawable(layers);
        ViewCompat.setBackground(itemView, layerDrawable);
        hideViews(itemView, messagesContainer);
    }

    /**
     * Applies R.dimen.alert_card_padding with the argument 8 to both the card and the message
     * container. It runs when a fetch starts, after the bitmap is set, or when there is no image.
     */
    final static void hideViews(final View itemView, final ViewGroup messagesContainer) {
        ViewUtils3.setPaddingDimen(itemView, R.dimen.alert_card_padding, 8);
        ViewUtils3.setPaddingDimen(messagesContainer, R.dimen.alert_card_padding, 8);
    }

    /**
     * Builds "day month, weekday"; with an English locale that is "5 June, wednesday" when
     * supported and "5 June, WED" on the legacy path.
     */
    private void bindDate(final Date date) {
        final String day = DATE_FORMAT.format(date);
        final String dayOfWeek;
        if (settings.isSupported()) {
            dayOfWeek = FULL_WEEKDAY_FORMAT.format(date).toLowerCase(Locale.getDefault());
        } else {
            dayOfWeek = WEEKDAY_FORMAT.format(date).toUpperCase(Locale.getDefault());
        }
        titleView.setText(String.format("%1$s, %2$s", day, dayOfWeek));
    }
}
