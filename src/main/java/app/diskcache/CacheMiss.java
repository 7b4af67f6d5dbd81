/*
 * A stateless final WeatherUtils subtype, told apart only by its class.
 */
package app.diskcache;

import app.meteo.util.WeatherUtils;

public final class CacheMiss extends WeatherUtils {
}
