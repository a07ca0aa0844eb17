/*
 * Renders each visited block as a card appended to the container, so the visit order becomes the
 * on-screen order. Header, score and table cards take their background from one IconCycler,
 * alternating across those three kinds. Push and extras cards are built without a background
 * argument. Push cards read and change subscription state through a PushSubscriptionHolder. They
 * also register a listener in the caller's task list so the button is rebound when that state
 * changes.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

final class ChampionshipRenderer implements BlockVisitor {
    private final IconCycler iconCycler = new IconCycler();
    private final HelperHolder cardHelper = new HelperHolder();
    private final BlockViewFactory scoreBlocks = new BlockViewFactory();
    private final MatchBlockBuilder tableBlocks = new MatchBlockBuilder((byte) 0);
    private final Helpers extraBlocks = new Helpers((byte) 0);
    private final PushSubscriptionHolder subscriptions;
    private final ViewGroup container;
    private final int textColor;

    public ChampionshipRenderer(ViewGroup aContainer,
                                int aTextColor,
                                List<PushListener> aTasks) {
        this.container = aContainer;
        this.textColor = aTextColor;

        final Context context = aContainer.getContext();
        // The holder gets the application context rather than the container's, and it keeps the
        // caller's tasks list itself, so listeners added later go into that shared list.
        this.subscriptions = new PushSubscriptionHolder(context.getApplicationContext(), aTasks);
    }

    @Override
    public final void visitHeader(SimpleBlock block) {
        // Taking the next background here advances the cycle shared with score and table cards, so
        // a header between two score blocks shifts their alternation.
        final int backRes = this.iconCycler.next();
        Context fragmentContext = container.getContext();
        final int textColor = this.textColor;
        final LinearLayout card =
                ChampionshipCardHolder.createCardLayout(fragmentContext, backRes);
        final View matchRow = MatchBlockFactory.createMatchRow(fragmentContext, block, textColor);
        card.addView(matchRow);
        ViewUtils.setClickListener(card, block.action,
                UpcomingClickListener.create(card));

        this.container.addView(card);
    }

    @Override
    public final void visitScore(ScoreBlock block) {
        final int backRes = this.iconCycler.next();
        final ViewGroup block1 = BlockViewFactory.createBlock(
                this.container.getContext(),
                block,
                backRes,
                this.textColor);
        this.container.addView(block1);
    }

    @Override
    public final void visitTable(TableBlock block) {
        final int backRes = this.iconCycler.next();
        final ViewGroup block1 = MatchBlockBuilder.buildMatchBlock(
                this.container.getContext(),
                block,
                backRes,
                this.textColor);
        this.container.addView(block1);
    }

    @Override
    public final void visitPush(TeamPushItem item) {
        PushSubscriptionHolder subscriptions = this.subscriptions;
        final Context context = this.container.getContext();
        final int color = this.textColor;

        final LinearLayout card = ChampionshipCardHolder.createCardLayout(context);

        final View subscribe = ViewUtils3.inflateView(context, card, R.layout.championship_subscribe_button);
        final Button button = (Button) subscribe.findViewById(R.id.button);
        // The team's current status sets the button's initial icon, color and text.
        final int status = subscriptions.subscriptionStore.getClientChampionshipStatus(item.teamId);
        PushSubscriptionHolder.bindButton(context, item, button, status, color);

        button.setOnClickListener(
                PushSubscribeClickListener.create(subscriptions, card, context, item, color));
        // Each push visit adds one listener to the shared list, and this class does not remove it;
        // on a status change the listener reads the status again and rebinds the same button.
        subscriptions.tasks.add(new PushListener((byte) 0) {
            @Override
            protected final void onPushStatusChanged() {
                final int status = subscriptions.subscriptionStore.getClientChampionshipStatus(item.teamId);
                PushSubscriptionHolder.bindButton(context, item, button, status, color);
            }
        });

        final TextView text = (TextView) subscribe.findViewById(R.id.text);
        text.setTextColor(color);

        final String pushText = item.pushText;
        // Without push text the label is removed from layout, and the button gets a top margin
        // equal to the flag-size dimension.
        if (TextUtils.isEmpty(pushText)) {
            text.setVisibility(View.GONE);
            final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) button.getLayoutParams();
            params.topMargin = button.getResources()
                    .getDimensionPixelSize(R.dimen.championship_flag_size);
        } else {
            text.setVisibility(View.VISIBLE);
            text.setText(pushText);
        }

        card.addView(subscribe);

        this.container.addView(card);
    }

    @Override
    public final void visitExtras(ExtrasBlock block) {
        final Context context = this.container.getContext();

        final LinearLayout card = ChampionshipCardHolder.createCardLayout(context);

        // index starts at -1 and is incremented before use, so the first action gets position 0 in
        // the click log.
        int index = -1;
        final List<ActionInfo> items = block.items;
        for (final ActionInfo action : items) {
            index++;

            final View subscribe = ViewUtils3.inflateView(context, card, R.layout.championship_subscribed_button);
            // Each row's background is made transparent so only the card background shows behind
            // it.
            subscribe.setBackgroundColor(Color.TRANSPARENT);

            final TextView button = (TextView) subscribe.findViewById(R.id.label);
            button.setText(action.getTitle());
            button.setTextColor(action.getCount());

            final int position = index;
            ViewUtils.setClickListener(button, action.getAction(),
                    LinkClickListener.create(button, position));
            card.addView(subscribe);
        }

        this.container.addView(card);
    }
}
