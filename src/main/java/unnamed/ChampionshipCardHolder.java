/*
 * Binds a championship card item into an inflated card view. bind renders every block of the item
 * into the container through a ChampionshipRenderer, which is handed the subviews list, and sets
 * the title, gradient background, status text and collapse toggle. Collapse state lives in app
 * preferences keyed by the item's footer text; isCollapsed reads it and ToggleClickListener writes
 * it. Push status changes reach the listeners in subviews through a local broadcast receiver
 * registered in onResume and unregistered in onPause, so bind must run before onResume for the
 * listeners to be refreshed, and after onPause the list stays empty until the next bind.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.AppCompatImageButton;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import ru.yandex.viewport.mordav3.pojo.ChampionshipCard;

public final class ChampionshipCardHolder extends BaseCardHolder<ChampionshipCard> {
    /**
     * Shared by every holder and by the title and details click listeners, which log through it.
     */
    static final MordaCardLogger cardLogger;
    /**
     * Set by bind; isCollapsed and ToggleClickListener read its footer text, so neither may run
     * before the first bind.
     */
    ChampionshipCardItem data;
    final LinearLayout cardsContainer;
    /**
     * Push listeners collected while rendering; emptied at the start of bind and in onPause, reset
     * in onResume and notified by pushReceiver.
     */
    final List<PushListener> subviews = new ArrayList<PushListener>(1);
    private final LinearLayout root;
    private final AppCompatImageButton toggleButton;
    private final TextView statusView;
    /**
     * A card counts as collapsed while this holds a key equal to its footer text.
     */
    final AppPreferences expandState;
    private final LocalBroadcastManager broadcastManager;

    private BroadcastReceiver pushReceiver;

    static {
        cardLogger = new MordaCardLogger(ChampionshipCard.class);
    }

    public ChampionshipCardHolder(ViewGroup group) {
        this.pushReceiver = new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // The size is read once, and each listener is notified in list order.
                int listenersCount = subviews.size();
                int i = 0;

                while (i < listenersCount) {
                    subviews.get(i++).onPushStatusChanged();
                }
            }
        };
        Context context = group.getContext();

        root = ((LinearLayout) ViewUtils3.inflateView(context,
                group,
                R.layout.mm_card_championship));
        cardsContainer = ((LinearLayout) root.findViewById(R.id.mm_card_championship_container));
        toggleButton = (AppCompatImageButton) root.findViewById(R.id.mm_card_championship_footer);
        statusView = (TextView) root.findViewById(R.id.mm_card_championship_status);
        expandState = SearchComponents.getSearchComponent(context).getAppPreferences();
        broadcastManager = LocalBroadcastManager.getInstance(context);
    }

    @Override
    public final void bind(CardItem<ChampionshipCard> cardRecord) {
        // Drops listeners from an earlier binding so views that are no longer shown are not
        // notified.
        subviews.clear();
        data = (ChampionshipCardItem) cardRecord;
        PushStatusStore pushStatusStore = SearchComponents.getSearchComponent(root.getContext()).getPushStatusStore();
        int clientPushNotificationStatus = pushStatusStore.getClientPushNotificationStatus();
        // Auto-subscription is considered only when the client push status is non-zero and the
        // item has a summary, which serves as the key for the championship status.
        if (!(clientPushNotificationStatus == 0 || data.summary == null)) {
            String str = data.summary;
            // The one-shot is consumed before the existing-status check, so it is spent even when
            // a status for this summary is already stored and nothing is written.
            boolean consumeAutoSubscribeOneShot = pushStatusStore.consumeAutoSubscribeOneShot();
            if (!pushStatusStore.hasClientChampionshipStatus(str) && consumeAutoSubscribeOneShot) {
                pushStatusStore.setClientChampionshipStatus(str, 10);
            }
        }
        // Clears views from an earlier bind so blocks are not appended twice when the holder is
        // reused.
        cardsContainer.removeAllViews();
        ChampionshipRenderer championshipRenderer = new ChampionshipRenderer(cardsContainer, data.textColor, subviews);
        ChampionshipCardItem championshipCardItem = data;
        int size = championshipCardItem.blocks.size();
        int i = 0;
        while (i < size) {
            // Each block dispatches itself to the renderer, which was given the container and the
            // listener list.
            championshipCardItem.blocks.get(i).accept(championshipRenderer);
            i++;
        }

        // The stored collapse state decides this without animation.
        if (isCollapsed()) {
            cardsContainer.setVisibility(View.GONE);
        } else {
            cardsContainer.setVisibility(View.VISIBLE);
        }

        String titleTextStr = this.data.titleText;
        final TextView view = (TextView) root.findViewById(R.id.mm_card_championship_title);

        view.setText(titleTextStr);
        view.setTextColor(this.data.textColor);
        view.setOnClickListener(TitleClickListener.create(view));

        final int[] colors = data.gradientColors;
        // The drawable gets its own copy of the item's color array.
        final int[] colors2 = Arrays.copyOf(colors, colors.length);
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors2);

        ViewCompat.setBackground(root, gradientDrawable);
        statusView.setText(this.data.headerText);
        // A new toggle listener on each bind, tied to this holder rather than to the item, so it
        // reads whatever data is current when clicked.
        toggleButton.setOnClickListener(new ToggleClickListener(this, (byte) 0));
        // true skips the status fade-in that follows a user toggle.
        updateToggle(true);
    }

    /**
     * A full-width vertical card for one block, on the given background.
     */
    static LinearLayout createCardLayout(Context context, int backRes) {
        final LinearLayout card = createCardLayout(context);
        card.setBackgroundResource(backRes);
        return card;
    }

    static LinearLayout createCardLayout(Context context) {
        final LinearLayout card = new LinearLayout(context);
        card.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        card.setOrientation(LinearLayout.VERTICAL);
        return card;
    }

    final boolean isCollapsed() {
        return expandState.hasKey(data.footerText);
    }

    /**
     * z is true on bind and false after a toggle click; only the latter fades the status text in
     * when the card collapses.
     */
    void updateToggle(boolean z) {
        boolean collapsed = isCollapsed();
        toggleButton.setImageResource(collapsed
                ? R.drawable.mm_championship_collapse_arrow
                : R.drawable.mm_championship_expand_arrow);
        // Empty status text stays hidden in either state.
        if (TextUtils.isEmpty(statusView.getText())) {
            statusView.setVisibility(View.GONE);
            return;
        }
        // The status shows only while collapsed (0 is VISIBLE, 8 is GONE).
        statusView.setVisibility(collapsed
                ? 0
                : 8);
        if (collapsed && !z) {
            statusView.setAlpha(0.0f);
            statusView.animate().alpha(1.0f).setDuration((long) statusView.getResources().getInteger(
                    android.R.integer.config_mediumAnimTime)).start();
        }
    }

    public final boolean isSticky() {
        return false;
    }

    @Override
    public final View getView() {
        return root;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Resetting a PushListener also calls its onPushStatusChanged, so each view catches up
        // with the current push status on resume.
        int listenersCount = subviews.size();

        for (int i = 0; i < listenersCount; i++) {
            subviews.get(i).reset();
        }

        IntentFilter intentFiltering = new IntentFilter();
        intentFiltering.addAction("ru.yandex.searchplugin.PreferencesManager.ACTION_CLIENT_PUSH_NOTIFICATION_STATUS_CHANGED");

        // Must stay paired with the unregister call in onPause.
        broadcastManager.registerReceiver(pushReceiver, intentFiltering);
    }

    @Override
    public final void onPause() {
        super.onPause();

        // onResume does not restore these listeners; only the next bind refills the list.
        subviews.clear();

        broadcastManager.unregisterReceiver(pushReceiver);
    }
}
