/*
 * Holds the four child views of a forecast day row. They are looked up by id once, when the holder
 * is created, so binding does not search the view tree again. The casts require the layout's views
 * to be of those types.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class ForecastDayHolder extends RecyclerView.ViewHolder {
    public final TextView dayTextView;
    public final ImageView iconView;
    public final TextView temperatureView;
    public final TextView nightTemperatureView;

    public ForecastDayHolder(View itemView) {
        super(itemView);
        dayTextView = (TextView) itemView.findViewById(R.id.day_title);
        iconView = (ImageView) itemView.findViewById(R.id.day_icon);
        temperatureView = (TextView) itemView.findViewById(R.id.day_temperature);
        nightTemperatureView = (TextView) itemView.findViewById(R.id.night_temperature);
    }
}
