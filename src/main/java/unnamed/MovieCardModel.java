/*
 * Builds the movie card's list from a MovieCard. Each movie block with a non-empty title becomes a
 * MovieItem holding its poster URL, first genre and premiere text, with the block itself as the
 * action. The list is unmodifiable, and empty when the card has no movies. The card is active when
 * the list has items, and poster URLs are preloaded as extra images.
 */
package unnamed;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.mordav3.pojo.MovieBlock;
import ru.yandex.viewport.mordav3.pojo.MovieCard;

public final class MovieCardModel extends CardItemImpl<MovieCard> {
    @NonNull
    final List<MovieItem> items;

    public MovieCardModel(@NonNull final MovieCard card) {
        super(card);
        List<MovieBlock> movies = card.getMovies();
        if (movies == null) {
            this.items = Collections.unmodifiableList(Collections.<MovieItem>emptyList());
        } else {
            int size = movies.size();
            List<MovieItem> items = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Blocks without a title are skipped, so item positions can differ from the
                // positions in the feed.
                MovieBlock item = movies.get(i);
                final String title = GeoIdParser.getText(item.getTitle());
                if (TextUtils.isEmpty(title)) {
                    continue;
                }
                List<TextCell> genresList = item.getGenres();
                // Only the first genre is kept; a null or empty genre list gives null.
                String genre = CollectionUtils.isEmpty(genresList) ? null : GeoIdParser.getText(genresList.get(0));
                // The block itself is passed as the item's Actionable.
                items.add(new MovieItem(
                    GeoIdParser.getUrl(item.getPoster()),
                    title,
                    genre,
                    GeoIdParser.getText(item.getPremiere()),
                    item));
            }
            this.items = Collections.unmodifiableList(items);
        }
    }

    @Override
    public boolean isActive() {
        return !CollectionUtils.isEmpty(this.items);
    }

    @Override
    public List<RequestBuilder> getItems(final ImageLoader imageLoader) {
        return null;
    }

    @Override
    public List<RequestBuilder> getExtraItems(final ImageLoader imageLoader) {
        int size = items.size();
        List<RequestBuilder> extraItems = new ArrayList<>(size);
        for (int i = 0; i < size; i++) {
            MovieItem item = items.get(i);
            if (item.imageUrl != null) {
                extraItems.add(imageLoader.createRequest(item.imageUrl));
            }
        }
        return extraItems;
    }
}
