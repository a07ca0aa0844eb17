/*
 * Builds a full-width card with a horizontal, scrolling list of movies. The constructor inflates
 * the layout and configures the RecyclerView once: optional fading edges, per-position insets,
 * layout manager, adapter and scroll reporting. bind sends an event, sets or hides the title with
 * its click logging, and hands the card's model to the adapter, which redraws. The static TYPE
 * logger is shared with MovieCardAdapter for item clicks.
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

import ru.yandex.viewport.mordav3.pojo.MovieCard;

public final class MovieCardBinder extends BaseCardHolder<MovieCard> {

  /**
   * Shared with MovieCardAdapter and ScrollReporter, so title clicks, item clicks and scrolls are
   * logged under the same card class.
   */
  static final MordaCardLogger TYPE = new MordaCardLogger(MovieCard.class);
  private final MovieCardAdapter adapter;
  private final View view;

  public MovieCardBinder(CardActivityHost host, ViewGroup parent) {
    Context context = host.getActivity();
    view =
        LayoutInflater.from(context).inflate(R.layout.place_card_movies, parent, false);

    Resources res = context.getResources();
    // offset is the stream's edge margin; the first item's left inset subtracts it from
    // edgePadding.
    int offset = res.getDimensionPixelSize(R.dimen.morda_in_stream_margin_edge);
    int edgePadding = res.getDimensionPixelSize(R.dimen.morda_movies_edge_padding);
    int lastItemPadding = res.getDimensionPixelSize(R.dimen.morda_movies_edge_padding);
    int itemGap = res.getDimensionPixelSize(R.dimen.morda_movie_gap);

    RecyclerView list = (RecyclerView) view.findViewById(R.id.morda_movie_card_list);
    Resources listRes = list.getResources();

    // Fading edges are turned on only when the resource flag says so, and then use the small fade
    // length.
    if (listRes.getBoolean(R.bool.morda_fading_edges)) {
      list.setHorizontalFadingEdgeEnabled(true);
      list.setFadingEdgeLength(res.getDimensionPixelSize(R.dimen.morda_fading_edge_small));
    }

    // Tells RecyclerView that item changes don't resize the list itself, so it can skip relayout
    // of the list view.
    list.setHasFixedSize(true);
    list.addItemDecoration(
        new RecyclerView.ItemDecoration() {
          @Override
          public final void getItemOffsets(
              Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            parent.getLayoutManager();
            // When the position is 0, the item gets a left inset of edgePadding minus offset (for
            // example 16 - 8 = 8 px) and the usual gap on its right.
            if (parent.getLayoutManager().getPosition(view) == 0) {
              outRect.set(edgePadding - offset, 0, itemGap, 0);
            } else {
              parent.getLayoutManager();
              // The position is compared with the adapter's item count minus one. That item
              // gets lastItemPadding on the right instead of the gap.
              if (parent.getLayoutManager().getPosition(view) == parent.getAdapter().getItemCount() - 1) {
                outRect.set(0, 0, lastItemPadding, 0);
              } else {
                outRect.set(0, 0, itemGap, 0);
              }
            }
          }
        });
    // Horizontal and not reversed, so position 0 is the leftmost tile, which gets the edge inset.
    list.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
    ImageLoader imageLoader = SearchComponents.getSearchComponent(context).getImageLoader();
    adapter = new MovieCardAdapter(imageLoader);
    list.setAdapter(adapter);
    list.addOnScrollListener(new ScrollReporter(context, TYPE));
  }

  @Override
  public final void bind(CardItem<MovieCard> card) {
    Context context = view.getContext();
    Prefs.sendEvent(context, "event.morda.scroll.afisha", false);

    // The card is cast to MovieCardModel; a CardItem of any other class fails here with
    // ClassCastException.
    MovieCardModel movies = (MovieCardModel) card;
    TextView title = (TextView) view.findViewById(R.id.morda_movie_card_title);
    // The title is hidden when the card has no title block or no title text.
    ViewUtils.setTextOrHide(title, GeoIdParser.getTitleText(movies.card.getTitle()));
    ViewUtils.setClickListener(
        title,
        movies.card.getTitle(),
        new View.OnClickListener() {
          @Override
          public final void onClick(View v) {
            // A title click sends the event first and then delegates logging and handling to
            // CardTitleClickListener.
            Prefs.sendAfishaEvent(v.getContext());
            new CardTitleClickListener(TYPE).onClick(v);
          }
        });

    MovieCardAdapter adapter = this.adapter;
    // The adapter holds the model itself. notifyDataSetChanged rebinds the visible tiles, and the
    // equality check in onBindViewHolder skips those whose item is unchanged.
    adapter.movies = movies;
    adapter.notifyDataSetChanged();
  }

  public final boolean isFullWidth() {
    return true;
  }

  @Override
  public final View getView() {
    return view;
  }
}
