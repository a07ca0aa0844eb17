/*
 * Turns a CountdownCard into the values CountdownCardHolder draws: title text and action, target
 * date, gradient colours, text colour and a push status for the card's team. Every field is parsed
 * through GeoIdParser once in the constructor and is final. isActive reports whether a push
 * status, a target date and a non-empty title are all present.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import java.util.Date;
import java.util.List;

import ru.yandex.viewport.Actionable;
import ru.yandex.viewport.mordav3.pojo.CountdownCard;
import ru.yandex.viewport.mordav3.pojo.CountdownInfoBlock;

public final class CountdownCardModel extends CardItemImpl<CountdownCard> {
    final Actionable titleAction;
    final String title;

    final int[] gradientColors;
    final int textColor;

    final Date targetDate;

    final PushStatus status;

    public CountdownCardModel(final Context context, final CountdownCard card) {
        super(card);

        this.titleAction = card.getTitle();
        this.title = GeoIdParser.getTitleText(card.getTitle());

        final CountdownInfoBlock info = card.getInfo();

        targetDate = GeoIdParser.getDate(info.getTimestamp_start());

        final Integer backgroundColor1 = GeoIdParser.getInteger(info.getBackground_color_top());
        final Integer backgroundColor2 = GeoIdParser.getInteger(info.getBackground_color_bottom());

        final Integer textColor = GeoIdParser.getInteger(info.getText_color());

        // The card's gradient is used only when both colours parse; if either is missing, both
        // come from the app background colours.
        if (backgroundColor1 != null && backgroundColor2 != null) {
            gradientColors = new int[] { backgroundColor1, backgroundColor2 };
        } else {
            gradientColors = new int[] {
                    ContextCompat.getColor(context, R.color.app_background_top),
                    ContextCompat.getColor(context, R.color.app_background_bottom)
            };
        }

        // A missing text colour becomes -1, which as an ARGB int is opaque white.
        this.textColor = textColor == null ? -1 : textColor;

        final String teamId = GeoIdParser.getText(card.getPush_info().getTeam_id());
        final String pushText = GeoIdParser.getText(card.getPush_info().getPush_text());
        // An empty or null team id leaves status null, which makes isActive return false.
        this.status = (TextUtils.isEmpty(teamId)) ? null : new TeamPushItem(teamId, pushText);
    }

    @Override
    public final boolean isActive() {
        return status != null && targetDate != null && !TextUtils.isEmpty(title);
    }

    @Override
    public final List<RequestBuilder> getItems(final ImageLoader imageLoader) {
        return null;
    }
}
