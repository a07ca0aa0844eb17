/*
 * Holds the views of one movie tile and the item last bound to it. MovieCardAdapter compares
 * against that item to skip rebinding.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

final class MovieCardHolder extends RecyclerView.ViewHolder {
  MovieItem item;
  final ImageView poster;
  final TextView placeholder;
  final TextView title;
  final TextView subtitle;
  final ViewGroup container;
  final TextView label;

  MovieCardHolder(
      View itemView,
      ImageView poster,
      TextView placeholder,
      TextView title,
      TextView subtitle,
      ViewGroup container, TextView label) {
    super(itemView);

    this.poster = poster;
    this.placeholder = placeholder;
    this.title = title;
    this.subtitle = subtitle;
    this.container = container;
    this.label = label;
  }

  final void setPosterVisible(boolean state) {
    // true shows the poster and hides the placeholder; false does the opposite, so exactly one of
    // the two is visible after each call.
    poster.setVisibility(state ? View.VISIBLE : View.GONE);
    placeholder.setVisibility(state ? View.GONE : View.VISIBLE);
  }
}
