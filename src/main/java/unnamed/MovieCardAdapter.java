/*
 * RecyclerView adapter that shows the items of a MovieCardModel as movie tiles. The binder assigns
 * movies and calls notifyDataSetChanged; until then the count is 0. Each bind fills the title,
 * genres and premiere label. It then starts a poster load whose callback switches between the
 * poster and the placeholder text, and attaches a click listener that logs the item position.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class MovieCardAdapter extends RecyclerView.Adapter {

  private final ImageLoader imageLoader;
  /**
   * Assigned by MovieCardBinder.bind; while it is null, getItemCount reports 0 and no bind
   * happens.
   */
  MovieCardModel movies;

  public MovieCardAdapter(ImageLoader imageLoader) {
    this.imageLoader = imageLoader;
  }

  @Override
  public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    final View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.item_card_movie, parent, false);
    return new MovieCardHolder(
        v,
        (ImageView) v.findViewById(R.id.morda_movie_card_image),
        (TextView) v.findViewById(R.id.morda_movie_card_image_placeholder),
        (TextView) v.findViewById(R.id.morda_movie_card_item_title),
        (TextView) v.findViewById(R.id.morda_movie_card_item_subtitle),
        (ViewGroup) v.findViewById(R.id.morda_movie_card_premiere_item),
        (TextView) v.findViewById(R.id.morda_movie_card_premiere_string));
  }

  @Override
  public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
    final MovieCardHolder movieHolder = (MovieCardHolder) holder;
    final MovieItem movie = movies.items.get(position);
    // When the holder already shows an equal item, nothing is redone. Among other things, this
    // keeps a full refresh from restarting the poster load for unchanged tiles.
    if (movie.equals(movieHolder.item)) {
      return;
    }
    ImageLoader pic = imageLoader;
    movieHolder.item = movie;
    String premiereDate = movie.premiereDate;
    // A null premiere date hides the whole premiere row instead of showing an empty label.
    if (premiereDate == null) {
      movieHolder.container.setVisibility(View.GONE);
    } else {
      movieHolder.container.setVisibility(View.VISIBLE);
      movieHolder.label.setText(premiereDate);
    }
    movieHolder.title.setText(movie.title);
    movieHolder.subtitle.setText(movie.genres);
    // The tile is reset before loading: the placeholder text is hidden and the poster shows a
    // plain drawable.
    movieHolder.placeholder.setVisibility(View.GONE);
    movieHolder.poster.setImageResource(R.drawable.white_radius_3dp);
    // Any earlier request for this recycled ImageView is cancelled before a new one is made.
    pic.cancelRequest(movieHolder.poster);
    String imageUrl = movie.imageUrl;
    if (imageUrl != null) {
      // While the load runs, onStart hides the poster and shows the placeholder text; onSuccess
      // reverses that.
      ImageGroupQueries.tagImageGroupSmall(pic.createRequest(imageUrl))
          .placeholder()
          .into(
              movieHolder.poster,
              new ImageCallback() {
                @Override
                public final void onSuccess(Uri uri, Bitmap bitmap) {
                  movieHolder.setPosterVisible(true);
                }

                @Override
                public final void onStart() {
                  movieHolder.setPosterVisible(false);
                }
              });
    } else {
      // Without a URL the placeholder text stays visible and the poster is hidden.
      movieHolder.setPosterVisible(false);
    }

    // The logged position is the one captured when this holder was bound.
    View.OnClickListener listener = new View.OnClickListener() {
      @Override
      public final void onClick(View v) {
        Prefs.sendAfishaEvent(v.getContext());
        MovieCardBinder.TYPE.logViewEvent(v, position, "scrollable_content_item");
      }
    };
    ViewUtils.setClickListener(movieHolder.itemView, movie.action, listener);
  }

  @Override
  public final int getItemCount() {
    return movies == null ? 0 : movies.items.size();
  }
}
