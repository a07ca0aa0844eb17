/*
 * Builds the weather card view once and rebinds it for each WeatherCardItem. bind sets the
 * gradient background and starts a new cloud render only when cloudiness changed. It also sets the
 * rain and snow layers and lightning, fills the text rows, and rebuilds the forecast list. The
 * rendered cloud bitmap arrives later through a callback run by AsyncTask on its thread pool.
 * Colours missing from the item leave the text views' existing colours in place.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import ru.yandex.searchplugin.morda.cards.weather2.WeatherCloudsView;
import ru.yandex.searchplugin.morda.cards.weather2.WeatherLightningView;
import ru.yandex.searchplugin.morda.cards.weather2.WeatherPrecipitationView;
import ru.yandex.viewport.mordav3.pojo.WeatherCard2;

public final class WeatherCardHolder2 extends BaseCardHolder<WeatherCard2> {
    private final TextView alertView;

    private final TextView titleView;
    private final TextView temperatureView;
    private final TextView subtitleView;
    private final TextView detailView;
    private final View rootView;
    private final ForecastAdapter forecastAdapter;
    /**
     * Three line rows, filled in order from the item's lines.
     */
    private final TextView[] lineViews;
    private final WeatherCloudsView cloudsView;
    private final WeatherPrecipitationView precipitationView;
    private final WeatherLightningView lightningView;
    /**
     * A null colour leaves the view's current colour unchanged.
     */
    private static void applyColor(final TextView view, final Integer color) {
        if (color != null) {
            view.setTextColor(color);
        }
    }
    /**
     * Also used by ForecastAdapter to bind its rows.
     */
    static void bindText(final TextView view, final CharSequence value, final Integer color) {
        view.setText(value);
        applyColor(view, color);
    }
    /**
     * Inflates without attaching to the parent. The forecast list scrolls horizontally.
     */
    public WeatherCardHolder2(final CardActivityHost host, final ViewGroup parent) {
        final Activity activity = host.getActivity();
        rootView = LayoutInflater.from(activity).inflate(R.layout.card_weather2, parent, false);
        cloudsView = (WeatherCloudsView) rootView.findViewById(R.id.clouds);
        precipitationView = (WeatherPrecipitationView) rootView.findViewById(R.id.precipitation);
        lightningView = (WeatherLightningView) rootView.findViewById(R.id.lightning);
        titleView = (TextView) rootView.findViewById(R.id.title);
        temperatureView = (TextView) rootView.findViewById(R.id.temperature);
        subtitleView = (TextView) rootView.findViewById(R.id.subtitle);
        detailView = (TextView) rootView.findViewById(R.id.detail);
        alertView = (TextView) rootView.findViewById(R.id.alert);
        lineViews = new TextView[]{
                (TextView) rootView.findViewById(R.id.line1),
                (TextView) rootView.findViewById(R.id.line2),
                (TextView) rootView.findViewById(R.id.line3),
        };
        final RecyclerView recyclerView = (RecyclerView) rootView.findViewById(R.id.future_forecast);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        forecastAdapter = new ForecastAdapter(activity);
        recyclerView.setAdapter(forecastAdapter);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public boolean isFullWidth() {
        return true;
    }

    @Override
    public void bind(final CardItem<WeatherCard2> item) {
        // Any CardItem that is not a WeatherCardItem fails on this cast.
        final WeatherCardItem weatherItem = (WeatherCardItem) item;
        ViewCompat.setBackground(rootView, weatherItem.background);
        final boolean isDark = weatherItem.isDark;

        // Missing cloudiness counts as 0.
        final Float cloudiness = weatherItem.cloudiness;
        final WeatherCloudsView clouds = cloudsView;
        float cloudinessFactor;
        if (cloudiness != null) {
            cloudinessFactor = cloudiness;
        } else {
            cloudinessFactor = 0;
        }
        // Does nothing when the value is unchanged, so rebinding the same card keeps the rendered
        // bitmap and starts no new render.
        if (clouds.scale != cloudinessFactor) {
            clouds.scale = cloudinessFactor;
            clouds.paint.setAlpha(WeatherMathUtils.toAlpha(isDark ? .2f : .75f));
            // Drops the old clouds at once. The frame callback stops posting frames while no
            // bitmap is set.
            clouds.cloudBitmap = null;
            clouds.invalidate();
            clouds.updateAnimationState();
            final CloudRenderer renderer = clouds.cloudLayer;
            final float targetCloudiness = clouds.scale;
            // Runs from onPostExecute and stores the bitmap on the clouds view.
            final BitmapCallback callback = bitmap -> WeatherCloudsView.setCloudBitmap(clouds, bitmap);
            final float clampedCloudiness = WeatherMathUtils.clamp01(targetCloudiness);
            // Zero or negative cloudiness starts no task, so the bitmap stays null.
            if (!(clampedCloudiness <= 0f)) {
                // the cloud bitmap is rendered off the main thread
                new CloudRenderTask(renderer, clampedCloudiness, callback)
                        .executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            }
        }

        final Float precipitation = weatherItem.precipitation;
        final boolean isRain = Boolean.TRUE.equals(weatherItem.isRain);
        final boolean isSnow = Boolean.TRUE.equals(weatherItem.isSnow);
        // The precipitation factor times 50, truncated, is the particle count for both layers. For
        // example, 0.3 gives 15.
        final int rainAmount = precipitation == null ? 0 : (int) (precipitation * 50);
        final int rainCount = isRain ? rainAmount : 0;
        final float rainAlpha = isDark ? .25f : 1;
        precipitationView.primaryLayer = rainCount > 0
                ? new PrecipitationRenderer(precipitationView.getResources().getDisplayMetrics(),
                        PrecipitationType.RAIN, rainCount, rainAlpha)
                : null;
        precipitationView.invalidate();
        precipitationView.updateAnimationState();
        final int snowCount = isSnow ? rainAmount : 0;
        final float snowAlpha = isDark ? .6f : .9f;
        // When rain and snow are both set, the second layer is sleet, with the same count as the
        // rain.
        final int snowType = isRain ? PrecipitationType.SLEET : PrecipitationType.SNOW;
        precipitationView.secondaryLayer = snowCount > 0
                ? new PrecipitationRenderer(precipitationView.getResources().getDisplayMetrics(),
                        snowType, snowCount, snowAlpha)
                : null;
        precipitationView.invalidate();
        precipitationView.updateAnimationState();
        final Boolean isThunderstorm = weatherItem.isThunderstorm;
        // Null counts as no thunderstorm.
        lightningView.setLightningEnabled(isThunderstorm != null && isThunderstorm);

        final Integer primaryColor = weatherItem.textPrimaryColor;
        bindText(titleView, weatherItem.title, primaryColor);
        bindText(temperatureView, weatherItem.temperature, primaryColor);
        applyColor(subtitleView, primaryColor);
        applyColor(detailView, primaryColor);
        bindText(alertView, weatherItem.alert, primaryColor);
        // The alert row hides when its bound text is empty or null.
        alertView.setVisibility(TextUtils.isEmpty(alertView.getText()) ? View.GONE : View.VISIBLE);
        final List<String> lines = weatherItem.lines;
        final TextView[] lineViews = this.lineViews;
        for (int i = 0; i < lineViews.length; ++i) {
            // Rows past the item's lines get null text, which clears earlier content.
            bindText(lineViews[i], i < lines.size() ? lines.get(i) : null, primaryColor);
        }

        final ForecastAdapter forecastAdapter = this.forecastAdapter;
        // Today's days, one spacer, then future days. The spacer is present even when both lists
        // are empty.
        forecastAdapter.items.clear();
        forecastAdapter.items.addAll(weatherItem.todayForecast);
        forecastAdapter.items.add(FooterMarker.INSTANCE);
        forecastAdapter.items.addAll(weatherItem.futureForecast);
        // Set before notifyDataSetChanged so that rebinding reads them.
        forecastAdapter.titleColor = primaryColor;
        forecastAdapter.nightColor = weatherItem.textSecondaryColor;
        forecastAdapter.isDarkTheme = weatherItem.isDark;
        forecastAdapter.notifyDataSetChanged();
    }
}
