/*
 * A GET request for weather whose name is its canonical class name; loading the class registers
 * WeatherParser under the key "all_weather".
 */
package ru.yandex.searchlib.network;

import ru.yandex.common.network.GetRequest;
import ru.yandex.searchlib.Config;

import unnamed.ClassRegistry;

public class WeatherRequest extends GetRequest {

	static {
		ClassRegistry.register("all_weather", WeatherParser.class);
	}

	public final static String url = Config.BASE_URL + "/get";

	public final static String name = WeatherRequest.class.getCanonicalName();

	@Override
	public final String getName() {
		return name;
	}

	@Override
	public int describeContents() {
		return 0;
	}
}
