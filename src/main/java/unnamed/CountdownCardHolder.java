/*
 * Displays a countdown card with a gradient background, a title, days, hours, minutes and seconds
 * left until a target date, and a push-subscription button. bindCard copies data from a
 * CountdownCardModel, wires the button to ButtonClickListener and starts a one-second loop. In
 * that loop TickRunnable calls updateCountdown on a main-thread Handler, which reposts itself
 * while running is true. onPause clears running so the loop stops after the next tick; onResume
 * refreshes subscribers, registers a local broadcast receiver for push-status changes and restarts
 * the loop. The subscriber list is shared with that receiver, so a status broadcast redraws the
 * button.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import ru.yandex.viewport.mordav3.pojo.CountdownCard;

public final class CountdownCardHolder extends BaseCardHolder<CountdownCard> {
    /**
     * Package-visible so ButtonClickListener logs button taps through the same card logger.
     */
    static final MordaCardLogger LOG = new MordaCardLogger(CountdownCard.class);

    /**
     * Unit lengths in milliseconds stored as int; a day is 86,400,000 ms, well inside int range.
     */
    private static final int DAY_MILLIS = (int) TimeUnit.DAYS.toMillis(1);
    private static final int HOUR_MILLIS = (int) TimeUnit.HOURS.toMillis(1);
    private static final int MINUTE_MILLIS = (int) TimeUnit.MINUTES.toMillis(1);
    private static final int SECOND_MILLIS = (int) TimeUnit.SECONDS.toMillis(1);
    private static final long TICK_INTERVAL_MS = SECOND_MILLIS;

    /**
     * The loop's only stop signal: updateCountdown reposts the tick only while this is true, and
     * it is cleared by onPause or when the target date has passed.
     */
    private boolean running = false;

    /**
     * Bound to the main looper so ticks run on the UI thread, where the TextViews may be updated.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single Runnable instance lets removeCallbacks drop a pending tick before a new one is
     * posted.
     */
    private final Runnable tickTask = TickRunnable.create(this);

    /**
     * Filled in bindCard and cleared there and in onDestroy; the receiver and onResume iterate it.
     */
    final List<CountdownSubscriber> subscribers = new ArrayList<>(1);
    /**
     * Any matching broadcast makes every subscriber re-read the stored status and rebind the
     * button; the intent's content is ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(final Context context, final Intent is) {
            final int size = subscribers.size();
            for (int i = 0; i < size; i++) {
                subscribers.get(i).update();
            }
        }
    };

    private final LinearLayout root;

    private final TextView title;

    private final TextView daysValue;
    private final TextView hoursValue;
    private final TextView minutesValue;
    private final TextView secondsValue;

    private final TextView daysLabel;
    private final TextView hoursLabel;
    private final TextView minutesLabel;
    private final TextView secondsLabel;

    /**
     * Null until bindCard sets it; updateCountdown does nothing while it is null.
     */
    private Date targetDate;

    /**
     * Package-visible so ButtonClickListener can read and write statuses and schedule a sync.
     */
    final PushStatusStore settings;
    final PushSubscriptionApi pushRegistrar;

    private final LocalBroadcastManager broadcastManager;

    /**
     * Inflates the card layout, caches every countdown view once, and takes the push store and
     * push API from the app component.
     */
    public CountdownCardHolder(final ViewGroup viewGroup) {
        root = (LinearLayout) ViewUtils3.inflateView(
                viewGroup.getContext(),
                viewGroup,
                R.layout.card_countdown
        );

        title = (TextView) root.findViewById(R.id.countdown_title);

        daysValue = (TextView) root.findViewById(R.id.countdown_days_value);
        hoursValue = (TextView) root.findViewById(R.id.countdown_hours_value);
        minutesValue = (TextView) root.findViewById(R.id.countdown_minutes_value);
        secondsValue = (TextView) root.findViewById(R.id.countdown_seconds_value);

        daysLabel = (TextView) root.findViewById(R.id.countdown_days_label);
        hoursLabel = (TextView) root.findViewById(R.id.countdown_hours_label);
        minutesLabel = (TextView) root.findViewById(R.id.countdown_minutes_label);
        secondsLabel = (TextView) root.findViewById(R.id.countdown_seconds_label);

        final Context context = root.getContext();
        final AppComponent component = SearchComponents.getSearchComponent(context);
        settings = component.getPushStatusStore();
        pushRegistrar = component.getPushSubscriptionApi();
        broadcastManager = LocalBroadcastManager.getInstance(root.getContext());
    }

    /**
     * Static so ButtonClickListener and the subscriber can redraw the button for any status value;
     * background, text colour and text all come from the PushStatus for that value.
     */
    static void bindButton(
            final Context context,
            final PushStatus pushStatus,
            final Button button,
            final int clientAlertStatus,
            final int textColor
    ) {
        button.setBackgroundResource(pushStatus.getStatusIcon(context, clientAlertStatus));
        button.setTextColor(pushStatus.getStatusColor(context, clientAlertStatus, textColor));
        button.setText(pushStatus.getStatusText(context, clientAlertStatus));
    }

    @Override
    public final void bindCard(final CardItem<CountdownCard> card) {
        // Clearing first drops the subscriber of any earlier bind, so broadcasts update only the
        // button of the current card.
        subscribers.clear();

        // The cast assumes the card item is a CountdownCardModel; any other CardItem throws
        // ClassCastException.
        final CountdownCardModel model = (CountdownCardModel) card;

        // Colours run top to bottom and are either the card's own pair or the app background
        // defaults chosen by the model.
        final GradientDrawable background = new GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                model.gradientColors
        );
        ViewCompat.setBackground(root, background);

        title.setText(model.title);

        targetDate = model.targetDate;

        final PushStatus pushStatus = model.status;
        final int textColor = model.textColor;

        final Button button = (Button) root.findViewById(R.id.countdown_notification_button);
        final TextView pushText = (TextView) root.findViewById(R.id.countdown_push_text);

        final Context context = root.getContext();
        // The button starts from the status currently stored for the team.
        bindButton(
                context,
                pushStatus,
                button,
                settings.getClientChampionshipStatus(pushStatus.getTeamId()),
                textColor
        );

        button.setOnClickListener(ButtonClickListener.create(this, context, pushStatus, button, textColor));

        // This subscriber captures this bind's button, status and colour; it runs on each status
        // broadcast and, through reset, on every onResume.
        subscribers.add(new CountdownSubscriber() {
            @Override
            protected final void update() {
                final int status = settings.getClientChampionshipStatus(pushStatus.getTeamId());
                bindButton(context, pushStatus, button, status, textColor);
            }
        });

        final String newsPushText = pushStatus.getPushText();

        // A null or empty push text hides the line instead of showing an empty view.
        if (TextUtils.isEmpty(newsPushText)) {
            pushText.setVisibility(View.GONE);
        } else {
            pushText.setTextColor(textColor);
            pushText.setVisibility(View.VISIBLE);
            pushText.setText(newsPushText);
        }

        ViewUtils.setClickListener(title, model.titleAction, CountdownCardTitleClickListener.getInstance());

        start();
    }

    /**
     * running is set before the first update so that update posts the next tick; a target date
     * already passed clears it again in the same call.
     */
    private void start() {
        running = true;
        updateCountdown();
    }

    @Override
    public final void onResume() {
        // Subscribers are reset before the receiver is registered, so status changes made while
        // paused are drawn on resume.
        for (final Resettable callback : subscribers) {
            callback.reset();
        }

        final IntentFilter filter = new IntentFilter();
        filter.addAction("ru.yandex.searchplugin.PreferencesManager.ACTION_CLIENT_PUSH_NOTIFICATION_STATUS_CHANGED");
        broadcastManager.registerReceiver(receiver, filter);

        start();
    }

    @Override
    public final void onPause() {
        // Only the flag is cleared: a tick already posted still runs once, draws, and then does
        // not repost.
        running = false;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();

        subscribers.clear();
        // Removes the receiver that onResume registered.
        broadcastManager.unregisterReceiver(receiver);
    }

    @Override
    public final boolean isScrollable() {
        return false;
    }

    @Override
    public final View getView() {
        return root;
    }

    private String formatValue(final int value) {
        return root.getContext().getString(R.string.countdown_value_format, value);
    }

    /**
     * Splits the remaining time into whole days, hours, minutes and seconds by successive division
     * and remainder, then redraws values and labels and schedules the next tick. Example: diff
     * 90,061,000 ms gives 1 day with 3,661,000 left, 1 hour with 61,000 left, 1 minute with 1,000
     * left, and 1 second.
     */
    final void updateCountdown() {
        if (targetDate != null) {
            final Date now = Calendar.getInstance().getTime();

            long diff = targetDate.getTime() - now.getTime();

            final int days, hours, minutes, seconds;
            // A target at or before the current time shows all zeros and ends the loop.
            if (diff > 0) {
                days = (int) (diff / DAY_MILLIS);
                diff %= DAY_MILLIS;

                hours = (int) (diff / HOUR_MILLIS);
                diff %= HOUR_MILLIS;

                minutes = (int) (diff / MINUTE_MILLIS);
                diff %= MINUTE_MILLIS;

                seconds = (int) (diff / SECOND_MILLIS);
            } else {
                days = hours = minutes = seconds = 0;
                running = false;
            }

            daysValue.setText(formatValue(days));
            hoursValue.setText(formatValue(hours));
            minutesValue.setText(formatValue(minutes));
            secondsValue.setText(formatValue(seconds));

            // Each label is picked by PluralResources from a plural resource and a plain string
            // resource, using the same number shown in its value view.
            daysLabel.setText(
                    PluralResources.getPluralString(
                            root.getResources(),
                            R.plurals.countdown_days,
                            R.string.countdown_days_other,
                            days
                    )
            );

            hoursLabel.setText(
                    PluralResources.getPluralString(
                            root.getResources(),
                            R.plurals.countdown_hours,
                            R.string.countdown_hours_other,
                            hours
                    )
            );

            minutesLabel.setText(
                    PluralResources.getPluralString(
                            root.getResources(),
                            R.plurals.countdown_minutes,
                            R.string.countdown_minutes_other,
                            minutes
                    )
            );

            secondsLabel.setText(
                    PluralResources.getPluralString(
                            root.getResources(),
                            R.plurals.countdown_seconds,
                            R.string.countdown_seconds_other,
                            seconds
                    )
            );

            // removeCallbacks before postDelayed keeps at most one pending tick, even when start
            // runs from both bindCard and onResume.
            if (running) {
                handler.removeCallbacks(tickTask);
                handler.postDelayed(tickTask, TICK_INTERVAL_MS);
            }
        }
    }
}
