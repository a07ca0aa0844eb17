/*
 * Builds and binds the view for a weather card: a title above a row of forecast cells. The
 * constructor only inflates the layout. Each bind clears the forecast container and inflates one
 * cell per forecast, filling time, temperature and icon, and takes the card background from the
 * first forecast's color. The card does not scroll, and TYPE logs title and cell clicks.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ru.yandex.viewport.mordav3.pojo.WeatherCard;

public final class WeatherCardHolder extends BaseCardHolder<WeatherCard> {

    static final MordaCardLogger TYPE = new MordaCardLogger(WeatherCard.class);

    private final View view;

    public WeatherCardHolder(final CardActivityHost host, final ViewGroup parent) {
        final LayoutInflater inflater = LayoutInflater.from(host.getActivity());
        this.view = inflater.inflate(R.layout.morda_weather_widget_card, parent, false);
    }

    @Override
    public void bind(final CardItem<WeatherCard> item) {
        final ViewGroup content = (ViewGroup) this.view.findViewById(R.id.weather_forecast_content);
        final WeatherCardData wcd = (WeatherCardData) item;
        final TextView title = (TextView) this.view.findViewById(R.id.weather_title);
        ViewUtils.setTextOrHide(title, wcd.titleText);
        ViewUtils.setClickListener(title, wcd.title, new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                TYPE.logViewEvent(view, false, "card_title");
            }
        });
        // Removing the old cells first keeps a rebind from stacking cells from earlier items.
        content.removeAllViews();
        final Context ctx = content.getContext();
        final AppComponent sc = SearchComponents.getSearchComponent(content.getContext());
        final ImageLoader loader = sc.getImageLoader();
        // getForecast(0) throws on an empty list, so bind expects an active item. When the first
        // forecast has no color, the color resource is used instead.
        int baseColor = wcd.getForecast(0).background == null ?
                this.view.getResources().getColor(R.color.morda_weather_card_bg) :
                wcd.getForecast(0).background.getColor();
        this.view.setBackgroundColor(baseColor);
        for (int i = 0, size = wcd.forecasts.size(); i < size; i++) {
            final LayoutInflater inflater = LayoutInflater.from(ctx);
            final View child = inflater.inflate(R.layout.morda_weather_forecast_item, content, false);
            final WeatherForecastItem fit = wcd.getForecast(i);
            final TextView time = (TextView) child.findViewById(R.id.time);
            final ImageView icon = (ImageView) child.findViewById(R.id.icon);
            final TextView temp = (TextView) child.findViewById(R.id.temperature);
            // Each cell's fallback is its own background color, or the card color resource when it
            // has none. It is used only as the error drawable of the icon load.
            final Drawable placeholder = fit.background == null ?
                    this.view.getResources().getDrawable(R.color.morda_weather_card_bg) :
                    fit.background;
            time.setText(fit.time);
            temp.setText(fit.temperature);
            // Any request still targeting this icon is cancelled before a new load starts or the
            // image is cleared when there is no URL.
            loader.cancelRequest(icon);
            if (fit.icon != null) {
                ImageGroupQueries.tagImageGroupSmall(loader.createRequest(fit.icon))
                        .placeholder()
                        .errorDrawable(placeholder)
                        .into(icon);
            } else {
                icon.setImageDrawable(null);
            }
            // Copied to a final local so each cell's listener logs its own index.
            final int position = i;
            ViewUtils.setClickListener(child, fit.action, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    TYPE.logViewEvent(view, position, "weather_block");
                }
            });
            content.addView(child);
        }
    }

    @Override
    public boolean isScrollable() {
        return false;
    }

    @Override
    public View getView() {
        return this.view;
    }
}
