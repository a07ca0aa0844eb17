/*
 * Builds a snapshot of the traffic, weather and rates informers from values stored in
 * NotificationPreferences. The constructor reads each stored value once and wraps it in its data
 * object, so later changes to the preferences are not seen by this instance. Unset values arrive
 * as the getters' defaults: traffic value -1 with a null color, weather value 0 with a null icon
 * URI, and a null local currency at index 0.
 */
package ru.yandex.searchlib.notification;

import ru.yandex.searchlib.weather.Temperature;

public class InformerDataProviderFlavor {
    TrafficInformerData trafficData = null;
    WeatherInformerData weatherData = null;
    RatesInformerDataFlavor ratesData = null;

    public InformerDataProviderFlavor() {
        int value = NotificationPreferences.getTrafficValue();

        String color = NotificationPreferences.getTrafficColor();

        trafficData = new TrafficInformerData(color, value);


        Temperature temperature = new Temperature(NotificationPreferences.getWeatherValue());

        String iconUri = NotificationPreferences.getWeatherIconUri();

        weatherData = new WeatherInformerData(temperature, iconUri);


        // Only the local currency at index 0 is passed on; index 1 is not read here.
        String prevCurrency = NotificationPreferences.getRatesLocalCurrency(0);
        ratesData = new RatesInformerDataFlavor(prevCurrency);
    }
}
