/*
 * Shows a horizontal strip of the card's apps that are not installed on the device, inside a view
 * wrapped with a fading color gradient. bind stores the AppsCardModel and calls refresh. refresh
 * fills the shared adapter from the model's missingApps list, or collapses the card to zero height
 * when that list is empty. Between onResume and onPause a broadcast receiver, registered with the
 * package-change filter, recomputes missingApps against the currently installed packages and
 * refreshes again, so the strip follows installs and removals while the card is visible. The
 * receiver reads the model field, so bind must run before the first broadcast arrives.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.yandex.searchplugin.morda.cards.apps.PackageChangeFilter;
import ru.yandex.viewport.mordav3.pojo.AppsCard;

public final class AppsCardHolder extends BaseCardHolder<AppsCard> {
    /**
     * Adapter owned by this holder; refresh replaces its items wholesale and the item decoration
     * reads its count.
     */
    final CommonAdapter<AppItem> adapter;
    private View rootView;
    AppsCardModel model;

    private AppsCardHolder(@NonNull final View itemView) {
        this.adapter = new CommonAdapter<>(R.layout.morda_card_apps_item);
        RecyclerView recyclerView = (RecyclerView) itemView.findViewById(R.id.morda_card_apps_container);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(itemView.getContext(), LinearLayoutManager.HORIZONTAL, false));
        final int firstMargin = itemView.getResources().getDimensionPixelSize(R.dimen.morda_icon_margin);
        final int lastMargin = itemView.getResources().getDimensionPixelSize(R.dimen.morda_edge_margin);
        // Spacing per position: position 0 gets firstMargin on its left and lastMargin on its
        // right, a position equal to the adapter's item count gets only lastMargin on its right,
        // and any other position gets firstMargin on its right, with no vertical offset.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public final void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                int position = parent.getChildAdapterPosition(view);
                int left;
                int right;
                if (position == 0) {
                    left = firstMargin;
                    right = lastMargin;
                } else if (position == adapter.getItemCount()) {
                    left = 0;
                    right = lastMargin;
                } else {
                    left = 0;
                    right = firstMargin;
                }
                outRect.set(left, 0, right, 0);
            }
        });
        recyclerView.setAdapter(this.adapter);
        recyclerView.addOnScrollListener(new ScrollReporter(itemView.getContext(), cardType));
        // The gradient keeps the color's RGB and replaces its alpha with 0xbb, 0x88 and 0x00 at
        // stops 0.5, 0.8 and 1.0, while the first stop keeps the color's own alpha; for an opaque
        // color the alpha runs 0xff, 0xbb, 0x88, 0x00. The wrapped rootView, not itemView, is what
        // getView returns and what refresh resizes.
        final int auroraColor = itemView.getResources().getColor(R.color.morda_aurora_main);
        this.rootView = AnalyticsInitializer.wrapWithGradient(itemView, new GradientBuilder()
            .setColors(new int[]{auroraColor, auroraColor & 0xbbffffff, auroraColor & 0x88ffffff, auroraColor & 0x00ffffff})
            .setStops(0.0f, 0.5f, 0.8f, 1.0f)
            .setTopMargin(itemView.getResources().getDimensionPixelSize(R.dimen.morda_apps_card_aurora_height))
            .setWidth(itemView.getResources().getDimensionPixelSize(R.dimen.morda_apps_card_aurora_width))
            .spec);
    }

    public static CardView<AppsCard> create(final CardActivityHost cardHelper, final ViewGroup parent) {
        return new AppsCardHolder(LayoutInflater.from(cardHelper.getActivity()).inflate(R.layout.morda_card_apps, parent, false));
    }

    @Override
    public final void bind(final CardItem<AppsCard> card) {
        // The cast assumes every card bound here was built as an AppsCardModel; any other CardItem
        // throws ClassCastException.
        this.model = (AppsCardModel) card;
        this.refresh();
    }

    final void refresh() {
        final List<AppItem> apps = this.model.missingApps;
        ViewGroup.LayoutParams params = this.rootView.getLayoutParams();
        if (apps.isEmpty()) {
            // When no apps are missing, the card collapses to zero height instead of being
            // removed.
            params.height = 0;
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Clearing before addAll replaces the old contents, then notifyDataSetChanged redraws
            // every item. When apps is empty this branch is skipped, so the adapter keeps its
            // previous items, hidden only by the zero height.
            this.adapter.items.clear();
            this.adapter.items.addAll(apps);
            this.adapter.notifyDataSetChanged();

            TextView titleText = (TextView) this.rootView.findViewById(R.id.morda_card_apps_title);
            ViewUtils.setTextOrHide(titleText, this.model.title);
            ViewUtils.setClickListener(titleText, this.model.card.getTitle(), new CardTitleClickListener(cardType));
        }
        // Setting the params back is what applies the new height to the view.
        this.rootView.setLayoutParams(params);
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Registered on the view's context. Each resume must be matched by the unregister in
        // onPause, since unregistering a receiver that is not registered throws
        // IllegalArgumentException.
        this.rootView.getContext().registerReceiver(this.receiver, packageFilter);
    }

    @Override
    public final void onPause() {
        // Unregisters before delegating to super.onPause, the reverse of the order used in
        // onResume.
        this.rootView.getContext().unregisterReceiver(this.receiver);
        super.onPause();
    }

    public final boolean isFullWidth() {
        return true;
    }

    @Override
    public final View getView() {
        return this.rootView;
    }

    /**
     * Static filter shared by every holder instance.
     */
    private static final IntentFilter packageFilter = new PackageChangeFilter();

    /**
     * Static logger shared by the scroll reporter and the title click listener of every holder.
     */
    private static final MordaCardLogger cardType = new MordaCardLogger(AppsCard.class);

    /**
     * Rebuilds missingApps in place from allApps, keeping allApps' order, by checking each app
     * against one fresh list of installed packages, then refreshes the view. It modifies the same
     * model object that was bound.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            AppsCardModel model = AppsCardHolder.this.model;
            model.missingApps.clear();
            List<ApplicationInfo> pkg_infos = AppsCardModel.getInstalledPackages(context);
            for (AppItem app_item : model.allApps) {
                if (!AppsCardModel.isInstalled(pkg_infos, app_item)) model.missingApps.add(app_item);
            }
            AppsCardHolder.this.refresh();
        }
    };
}
