/*
 * Builds and binds the view for a transit card: a title plus a horizontally scrolling RecyclerView
 * of transit items, wrapped with a gradient overlay. The constructor inflates the layout and sets
 * up item insets, a horizontal layout manager, a TransitAdapter using the shared image loader, and
 * a scroll reporter. bind sets the title and replaces the adapter's list with the TransitBlocks
 * items. TYPE is the card logger used here and by the adapter's click handler.
 */
package unnamed;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ru.yandex.viewport.mordav3.pojo.TransitCard;

public final class TransitCardHolder extends BaseCardHolder<TransitCard> {

    static final MordaCardLogger TYPE = new MordaCardLogger(TransitCard.class);

    private final TransitAdapter adapter;
    private final View view;

    public TransitCardHolder(final CardActivityHost host, final ViewGroup parent) {
        final Context ctx = host.getActivity();
        final LayoutInflater inflater = LayoutInflater.from(ctx);
        final View root = inflater.inflate(R.layout.morda_transit_card, parent, false);
        final Resources res = ctx.getResources();
        final int margin16 = res.getDimensionPixelSize(R.dimen.morda_margin_16dp);
        // Reads the same dimension as margin16, so the last item's right inset equals the first
        // item's left inset.
        final int lastMargin = res.getDimensionPixelSize(R.dimen.morda_margin_16dp);
        final int margin8 = res.getDimensionPixelSize(R.dimen.morda_margin_8dp);
        final RecyclerView rv = (RecyclerView) root.findViewById(R.id.rv);
        // Tells the RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        rv.setHasFixedSize(true);
        rv.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(final Rect outRect, final View view,
                                       final RecyclerView parent,
                                       final RecyclerView.State state) {
                // The first item gets margin16 on the left and margin8 on the right, the last item
                // gets lastMargin on the right, and every other item gets margin8 on the right. A
                // lone item is both first and last, takes the first branch, and so ends with
                // margin8, not lastMargin.
                final boolean first = parent.getLayoutManager().getPosition(view) == 0;
                if (first) {
                    outRect.set(margin16, 0, margin8, 0);
                } else {
                    final boolean last = parent.getLayoutManager().getPosition(view) == parent.getAdapter().getItemCount() - 1;
                    if (last) {
                        outRect.set(0, 0, lastMargin, 0);
                    } else {
                        outRect.set(0, 0, margin8, 0);
                    }
                }
            }
        });
        rv.setLayoutManager(new LinearLayoutManager(ctx, LinearLayoutManager.HORIZONTAL, false));
        final AppComponent sc = SearchComponents.getSearchComponent(ctx);
        final ImageLoader il = sc.getImageLoader();
        this.adapter = new TransitAdapter(il);
        rv.setAdapter(this.adapter);
        rv.addOnScrollListener(new ScrollReporter(ctx, TYPE));
        final int color = ctx.getResources().getColor(R.color.SearchResultsSpamColor);
        // startColor keeps color's RGB with alpha zero. colorA ANDs the alpha byte with 0x70, so
        // 0xFFEEEEEE gives 0x70EEEEEE. The gradient runs from the full color at 0, through colorA
        // at 0.2, to transparent at 1.
        final int startColor = color & 0x00ffffff;
        final int colorA = color & 0x70ffffff;
        final GradientBuilder gb = new GradientBuilder()
                .setColors(new int[]{color, colorA, startColor})
                .setStops(0f, 0.2f, 1f)
                .setTopMargin(0)
                .setWidth(root.getResources().getDimensionPixelSize(R.dimen.morda_spam_gradient_width));
        // The wrapper, not root, is the card's view, and bind searches it for the title.
        this.view = AnalyticsInitializer.wrapWithGradient(root, gb.spec);
    }

    @Override
    public void bind(final CardItem<TransitCard> item) {
        // bind assumes the item is a TransitBlocks.
        final TransitBlocks blocks = (TransitBlocks) item;
        final TextView title = (TextView) this.view.findViewById(R.id.card_title);
        ViewUtils.setTextOrHide(title, GeoIdParser.getTitleText(blocks.card.getTitle()));
        ViewUtils.setClickListener(title, blocks.card.getTitle(), new CardTitleClickListener(TYPE));
        // The list is swapped and the whole adapter refreshed.
        this.adapter.items = blocks.items;
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public boolean isScrollable() {
        return true;
    }
}
