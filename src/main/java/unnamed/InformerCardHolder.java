/*
 * Builds a horizontally scrolling informer card and fills it from an InformerCardModel. The
 * constructor chooses paddings and height by tablet versus phone and by a fit-system-windows flag.
 * It then creates the RecyclerView with an InformerAdapter and a scroll logger, and may wrap it in
 * a centred container. bindCard hands the model's list to the adapter; the lifecycle callbacks do
 * nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import ru.yandex.viewport.mordav3.pojo.InformerCard;

public final class InformerCardHolder implements CardView<InformerCard> {
    static final MordaCardLogger LOG = new MordaCardLogger(InformerCard.class);

    private final InformerAdapter adapter;
    private final View view;

    public InformerCardHolder(final CardActivityHost host) {
        final Context context = host.getActivity();
        final Resources resources = context.getResources();
        final boolean tablet = TabletUtils.isTablet(context);

        // Tablets use the card title container height and gradient size as top and bottom padding;
        // phones use the informer-specific paddings.
        final int paddingTop = (tablet)
                ? resources.getDimensionPixelSize(R.dimen.general_card_title_container_height)
                : resources.getDimensionPixelSize(R.dimen.general_informer_card_padding_top);

        final int paddingBottom = (tablet)
                ? resources.getDimensionPixelSize(R.dimen.general_card_gradient_size)
                : resources.getDimensionPixelSize(R.dimen.general_informer_card_padding_bottom);

        // Holds a dimen resource id rather than a pixel size, and setHeight receives that id.
        final int cardHeight = (tablet)
                ? R.dimen.informers_card_height_tablet
                : R.dimen.informers_card_height;

        final FixedHeightRecyclerView view = new FixedHeightRecyclerView(context);
        view.setHeight(cardHeight);
        view.setOverScrollMode(View.OVER_SCROLL_NEVER);
        view.setHasFixedSize(true);
        view.setLayoutManager(new LinearLayoutManager(
                context,
                LinearLayoutManager.HORIZONTAL,
                false
        ));

        final int paddingStartEnd = (resources.getBoolean(R.bool.general_card_fit_system_windows))
                ? resources.getDimensionPixelSize(R.dimen.general_informer_card_padding_start_end_general)
                : resources.getDimensionPixelSize(R.dimen.general_informer_card_padding_start_end_common);
        view.setPadding(paddingStartEnd, paddingTop, paddingStartEnd, paddingBottom);
        // With clipping off, items scroll through the padding area instead of being cut at its
        // edge.
        view.setClipToPadding(false);

        adapter = new InformerAdapter();
        view.setAdapter(adapter);
        view.addOnScrollListener(new ScrollReporter(context, LOG));

        // The flag that chose the side padding also decides the wrapping; getView returns the
        // wrapper in that case.
        this.view = (view.getResources().getBoolean(R.bool.general_card_fit_system_windows))
                ? AnalyticsInitializer.wrapCentered(view, true)
                : view;
    }

    @Override
    public final void bindCard(final CardItem<InformerCard> items) {
        // The cast assumes an InformerCardModel; the adapter receives the model's list object
        // itself rather than a copy.
        final InformerCardModel iitems = (InformerCardModel) items;
        adapter.items = iitems.items;
        adapter.notifyDataSetChanged();
    }

    @Override
    public final void onCreate() {}

    @Override
    public final void onResume() {}

    @Override
    public final void onPause() {}

    @Override
    public final void onDestroy() {}

    @Override
    public final void onStop() {}

    @Override
    public final boolean isScrollable() {
        return true;
    }

    @Override
    public final View getView() {
        return view;
    }
}
