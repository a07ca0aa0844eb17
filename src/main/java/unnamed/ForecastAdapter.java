/*
 * Feeds a horizontal RecyclerView with forecast day rows and spacer rows from an items list that
 * the card holder fills. Each entry is either a ForecastDayData or the FooterMarker singleton.
 * getItemViewType turns that into a layout resource id, and onCreateViewHolder inflates that same
 * id. Colours and theme are set by the holder before it calls notifyDataSetChanged, and binding
 * reads them at that point.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class ForecastAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Text colours; a null value leaves the views' current colours unchanged.
     */
    Integer nightColor;
    Integer titleColor;
    /**
     * Any entry other than the marker must be a ForecastDayData, or binding fails on the cast.
     */
    final List<Object> items;
    private final ImageLoader imageLoader;
    /**
     * Picks the dark or the light spacer layout.
     */
    boolean isDarkTheme;

    public ForecastAdapter(final Context ctx) {
        imageLoader = SearchComponents.getSearchComponent(ctx).getImageLoader();
        items = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case R.layout.item_forecast_day: {
                // The view type is itself the layout resource id to inflate.
                final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                holder = new ForecastDayHolder(view);
                break;
            }
            case R.layout.item_forecast_spacer_dark: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                holder = new ForecastSpacerHolder(view);
                break;
            }
            case R.layout.item_forecast_spacer_light: {
                final View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
                holder = new ForecastSpacerHolder(view);
                break;
            }
            // Reached by any type that getItemViewType does not return.
            default:
                throw new IllegalStateException("Unsupported view type: " + viewType);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        final int viewType = holder.getItemViewType();
        // Spacer rows have nothing to bind.
        if (viewType == R.layout.item_forecast_day) {
            final ForecastDayHolder forecastHolder = (ForecastDayHolder) holder;
            final ForecastDayData data = (ForecastDayData) items.get(position);
            WeatherCardHolder2.bindText(forecastHolder.dayTextView, data.title, titleColor);
            // An empty icon cancels any pending load for this recycled view and clears its image,
            // so an earlier day's icon does not stay visible.
            if (TextUtils.isEmpty(data.icon)) {
                imageLoader.cancelRequest(forecastHolder.iconView);
                forecastHolder.iconView.setImageDrawable(null);
            } else {
                imageLoader.createRequest(data.icon).into(forecastHolder.iconView);
            }
            WeatherCardHolder2.bindText(forecastHolder.temperatureView, data.temperature, titleColor);
            WeatherCardHolder2.bindText(forecastHolder.nightTemperatureView, data.nightTemperature, nightColor);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(final int position) {
        // An identity check against the singleton marker.
        if (items.get(position) == FooterMarker.INSTANCE) {
            return isDarkTheme ? R.layout.item_forecast_spacer_dark : R.layout.item_forecast_spacer_light;
        }
        return R.layout.item_forecast_day;
    }
}
