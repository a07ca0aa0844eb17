/*
 * Renders a news card into a 2x2 layout, or a 2x1 layout when narrow. It shows the title block's
 * text and an image scaled to the matching news image dimension. A click on the content area opens
 * the intent derived from the title block, and a missing title or image leaves that view as the
 * layout defines it.
 */
package unnamed;

import android.content.Context;
import android.widget.RemoteViews;

import ru.yandex.se.log.WidgetCardType;
import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.TextBlock;
import ru.yandex.se.viewport.cards.NewsCard;

public final class NewsWidgetBuilder extends BlockCardWidget {
	
    protected NewsWidgetBuilder(Context context) {
		super(NewsCard.class, context);
	}

	@Override
    protected final RemoteViews createCardViews(Card card, String requestId) {
        NewsCard newsCard = (NewsCard) card;
        int layout = !narrow ? R.layout.widget_news_2x2 : R.layout.widget_news_2x1;
        RemoteViews rv = new RemoteViews(this.context.getPackageName(), layout);
        TextBlock title = newsCard.getTitle();
        ImageBlock image = newsCard.getImage();
        if (title != null) {
            rv.setTextViewText(R.id.title, title.getText());
        }
        if (image != null) {
            setImage(rv, R.id.news_image, image, !narrow ? R.dimen.widget_news_image_size_2x2 : R.dimen.widget_news_image_size_2x1, true);
        }
        // Only the title block is offered to firstWithRole, so the click target never comes from
        // the image.
        rv.setOnClickPendingIntent(R.id.content, blockIntent(firstWithRole(new Block[]{title}), requestId));
        return rv;
    }

	@Override
	protected final WidgetCardType getCardType() {
		return WidgetCardType.NEWS;
	}
}
