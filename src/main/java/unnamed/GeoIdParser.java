/*
 * Null-tolerant helpers that pull plain values out of viewport cells, meta maps and actions. Each
 * getter returns null when its input or the inner value is missing, and the meta readers return 0
 * instead, so callers can chain them without checks. getStartTime builds on the meta readers,
 * multiplying the "ttl" entry by 1000. The action helpers scan in order and stop at the first
 * match.
 */
package unnamed;

import android.net.Uri;
import android.support.annotation.Nullable;

import java.net.URI;
import java.util.Collection;
import java.util.Date;
import java.util.Map;

import ru.yandex.viewport.Action;
import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.Meta;
import ru.yandex.viewport.Part;
import ru.yandex.viewport.cells.BooleanCell;
import ru.yandex.viewport.cells.DateCell;
import ru.yandex.viewport.cells.QuantityCell;
import ru.yandex.viewport.cells.TextCell;
import ru.yandex.viewport.mordav3.pojo.TitleBlock;

public final class GeoIdParser {
  public static long getStartTime(Part part) {
    // A "ttl" meta of "90" gives 90000; a missing, null or malformed entry gives 0, and so does a
    // null part.
    return 1000 * getMetaTime(part, "ttl");
  }

  public static long getMetaTime(Part part, String key) {
    return part != null ? parseMetaLong(key, part.getMetaData()) : 0;
  }

  public static long parseMetaLong(String key, @Nullable Map<String, Meta> data) {
    if (data == null) {
      return 0;
    } else {
      final Meta meta = data.get(key);
      if (meta == null) {
        return 0;
      } else {
        final String value = meta.getValue();
        if (value == null) {
          return 0;
        }
        // Malformed values count as zero.
        long result = 0;
        try {
          result = Long.parseLong(value);
        } catch (NumberFormatException ignored) {
        }
        return result;
      }
    }
  }

  public static String getText(TextCell cell) {
    return cell == null ? null : cell.getText();
  }

  public static Date getDate(DateCell cell) {
    return cell == null ? null : cell.getDate();
  }

  public static String getUrl(@Nullable ImageCell2 image) {
    if (image == null) {
      return null;
    }
    String src = image.src;
    if (src == null) {
      return null;
    }
    if (src.startsWith("//")) {
      return "https:" + src;
    }
    return src;
  }

  public static String getTitleText(TitleBlock titleBlock) {
    return titleBlock == null ? null : getText(titleBlock.getTitle());
  }

  public static Integer getInteger(TextCell cell) {
    final String text = getText(cell);
    // The result is null only when the cell or its text is null. Otherwise it is whatever
    // TextHelper.parseColor returns.
    return text == null ? null : TextHelper.parseColor(text);
  }

  public static String getQuantityString(QuantityCell cell) {
    Number quantity = getQuantity(cell);
    // intValue truncates, so a quantity of 2.7 yields "2".
    return quantity == null ? null : String.valueOf(quantity.intValue());
  }

  public static Number getQuantity(QuantityCell cell) {
    return cell == null ? null : cell.getValue();
  }

  public static Map<String, String> getMapData(@Nullable Collection<Action> actions) {
    if (actions != null) {
      // Only the first action whose data is map data counts; later matches are ignored. A null
      // collection or no match yields null.
      for (Action action : actions) {
        Action.ActionData data = action.getData();
        if (data instanceof Action.MapData) {
          return ((Action.MapData) data).getData();
        }
      }
    }
    return null;
  }

  @Nullable
  public static Uri getUri(@Nullable Actionable resource) {
    if (resource == null || resource.getActions() == null) {
      return null;
    }

    // Null actions and actions with null data are skipped. The first non-null java.net.URI is
    // converted to an Android Uri through its string form.
    for (Action action : resource.getActions()) {
      if (action != null && action.getData() != null) {
        URI uri = action.getData().toUri();
        if (uri != null) {
          return Uri.parse(uri.toString());
        }
      }
    }
    return null;
  }

  public static boolean hasUri(Actionable resource) {
    // Runs the same full scan as getUri, so it is true exactly when getUri would return a Uri.
    return getUri(resource) != null;
  }

  public static Boolean getBoolean(BooleanCell cell) {
    return cell == null ? null : cell.getValue();
  }
}
