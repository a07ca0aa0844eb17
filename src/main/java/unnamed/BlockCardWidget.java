/*
 * Renders one stored card of a given class into widget RemoteViews. It reads the rows for that
 * class from viewport storage, picks one row through the shared page counter, deserializes it and
 * passes it to the subclass's createCardViews. Whenever a step yields nothing, it falls back to a
 * stub view. Helpers turn card blocks into click PendingIntents and load images through the image
 * loader, which delivers to the callback set by bindData, so bindData must run before setImage.
 */
package unnamed;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.widget.RemoteViews;

import java.util.Collection;
import java.util.Iterator;

import ru.yandex.se.viewport.Block;
import ru.yandex.se.viewport.Card;
import ru.yandex.se.viewport.blocks.ImageBlock;
import ru.yandex.se.viewport.blocks.ListBlock;

public abstract class BlockCardWidget<T extends Card> extends CardWidget<T> {

    protected BlockCardWidget(Class<T> cardClass, Context context) {
        super(cardClass, context);
    }

    @Override
    public final RemoteViews createRemoteViews() {
        RemoteViews result;
        ViewportStorage storage = ViewportStorage.getInstance(context);
        // Unsupported card classes get the stub with its content container made visible, and
        // storage is not read.
        if (storage.dbHelper.isUnsupported(cardClass)) {
            result = createVisibleViews();
        } else {
            Context context = this.context;
            ViewportStorage viewportStorage = ViewportStorage.getInstance(context);
            Class<T> cardClass = this.cardClass;
            String orderBy = "card_priority ASC";
            // Only rows for this card class are read, lowest card_priority first, so the page
            // index counts along that order.
            Cursor historyCursor = viewportStorage.dbHelper.getReadableDatabase()
                    .query("viewport_info", null, "card_class = ?", new String[] {cardClass.getCanonicalName()}, null, null, orderBy);
            if (historyCursor == null) {
                result = createDefaultViews();
            } else {
                // The finally block below closes the wrapper on every path.
                Cursor data = IndexedCursorWrapper.nullSafe(historyCursor);
                try {
                    int count = data.getCount();
                    if (count == 0) {
                        result = createDefaultViews();
                    } else {
                        // Rotates through the rows: with 3 rows and a stored page count of 4, row
                        // 1 is shown and the counter is rewritten to 1.
                        int index = nextIndex(count);
                        if (!data.moveToPosition(index)) {
                            result = createDefaultViews();
                        } else {
                            byte[] blob = data.getBlob(data.getColumnIndex("card_data"));
                            final T card = CardDeserializer.deserializeCard(blob);
                            String requestId;
                            int columnIndex = data.getColumnIndex("card_request_id");
                            // Rows without a card_request_id column get an empty request id
                            // instead of failing.
                            if (columnIndex < 0) {
                                requestId = "";
                            } else {
                                requestId = data.getString(columnIndex);
                            }
                            if (card == null) {
                                result = createDefaultViews();
                            } else {
                                RemoteViews card_views = createCardViews(card, requestId);
                                // Data older than six hours (21600000 ms) is placed inside the
                                // stale layout's content area.
                                if (isStale()) {
                                    final RemoteViews stale = new RemoteViews(context.getPackageName(), R.layout.plugin_stale);
                                    stale.addView(android.R.id.content, card_views);
                                    card_views = stale;
                                }
                                // decorate passes the row count to the paginator together with the
                                // card.
                                result = decorate(card_views, card, count, requestId);
                            }
                        }
                    }
                } finally {
                    data.close();
                }
            }
        }
        return result;
    }

    protected abstract RemoteViews createCardViews(T t, String requestId);
    
    protected int getPlaceholder() {
        return 1;
    }

    protected boolean isStale() {
        return getTimeSinceLastUpdate() > 21600000L;
    }

    protected static Block firstWithRole(Block... blocks) {
        Block result = null;
        // Arguments are checked in order; the first non-null block with a role is returned.
        for (int i = 0; i < blocks.length; i++) {
            Block block = blocks[i];
            if (block != null && block.getRole() != null) {
                result = block;
                break;
            }
        }
        return result;
    }

    protected final PendingIntent blockIntent(Block block, String requestId) {
        // Uses -1 as the click position when none is given.
        return blockIntent(block, requestId, -1);
    }

    protected final PendingIntent blockIntent(Block block, String requestId, int clickPos) {
        Intent intentToCreatePendingFrom = null;
        if (block != null) {
            // The block's role is preferred, and its action is used only when the role is null.
            CharSequence spec = block.getRole();
            if (spec == null) {
                spec = block.getAction();
            }
            if (spec != null) {
                Uri uri = Uri.parse(spec.toString());
                intentToCreatePendingFrom = uri.isHierarchical() ? createRoleIntent(uri, requestId, clickPos) : null;
            }
        }
        return toPendingIntent(intentToCreatePendingFrom);
    }

    /**
     * Returns the item with the greatest positive width, keeping the earlier one on ties. Widths
     * 100, 300, 300 pick the first 300. The result is null for a null or empty list, or when no
     * width exceeds 0.
     */
    protected static ImageBlock largestImage(ListBlock<ImageBlock> imagesList) {
        ImageBlock imageBlock = null;
        int minWidth = 0;
        if (imagesList != null) {
            Collection<ImageBlock> blocks = imagesList.getItems();
            if (blocks.size() > 0) {
                Iterator<ImageBlock> iterator = blocks.iterator();
                while (iterator.hasNext()) {
                    ImageBlock candidate = iterator.next();
                    int w = candidate.getWidth();
                    if (w > minWidth) {
                        imageBlock = candidate;
                        minWidth = w;
                    }
                }
            }
        }
        return imageBlock;
    }

    /**
     * Expects a non-null imageBlock. Both bounds come from one dimension, so the request gets the
     * original size through resize and a square limit through bound.
     */
    protected final void setImage(RemoteViews result, int viewId, ImageBlock imageBlock, int boundDimensionId, boolean square) {
        Uri uri = null;
        String path = imageBlock.getUrl();
        if (path != null) {
            Resources resources = context.getResources();
            int width = resources.getDimensionPixelSize(boundDimensionId);
            int height = resources.getDimensionPixelSize(boundDimensionId);
            int originalWidth = imageBlock.getWidth();
            int originalHeight = imageBlock.getHeight();
            uri = cardCache.createRequest(path).resize(originalWidth, originalHeight).bound(width, height)
                    .setPlaceholder(getPlaceholder()).build().into(cardCallback);
        }
        // If there is no URL or the loader returns no URI, square slots get plugin_workaround and
        // other slots get resource 0.
        if (uri == null) {
            result.setImageViewResource(viewId, square ? R.drawable.plugin_workaround : 0);
        } else {
            result.setImageViewUri(viewId, uri);
        }
    }
}
