/*
 * Fills a URLBuilder's query parameters for one coordinate pair. It picks a weather forecast query
 * when kind is 0 and an air quality and pollen query for any other kind. It serves as a
 * two-argument lambda: both arguments are cast to URLBuilder, so any other type throws
 * ClassCastException. The builder is changed in place, so the return value is always Unit.
 */
package app.network

import app.weather.Coordinates
import io.ktor.http.URLBuilder

class ForecastUrlBuilder(
    private val location: Coordinates,
    private val kind: Int,
) : Function2<Any?, Any?, Any?> {
    override fun invoke(p0: Any?, p1: Any?): Any? {
        when (kind) {
            // Forecast query: 168 hourly steps equal 7 days of 24 hours, matching forecast_days,
            // and 96 quarter-hour steps cover 24 hours.
            0 -> {
                p0 as URLBuilder
                p1 as URLBuilder
                p0.parameters.append("latitude", location.latitude.toString())
                p0.parameters.append("longitude", location.longitude.toString())
                p0.parameters.append("current", "temperature_2m,relative_humidity_2m,apparent_temperature,is_day,precipitation,weather_code,surface_pressure,wind_speed_10m,wind_direction_10m,wind_gusts_10m,dew_point_2m")
                p0.parameters.append("hourly", "temperature_2m,relative_humidity_2m,dew_point_2m,apparent_temperature,precipitation_probability,precipitation,weather_code,wind_speed_10m,wind_direction_10m,wind_gusts_10m,freezing_level_height,uv_index,soil_moisture_0_to_7cm,soil_moisture_7_to_28cm,soil_temperature_0cm,soil_temperature_6cm,visibility,surface_pressure,cloud_cover,shortwave_radiation")
                p0.parameters.append("forecast_hours", "168")
                p0.parameters.append("minutely_15", "precipitation,temperature_2m")
                p0.parameters.append("forecast_minutely_15", "96")
                p0.parameters.append("daily", "weather_code,temperature_2m_max,temperature_2m_min,uv_index_max,precipitation_probability_max,sunrise,sunset,precipitation_sum")
                p0.parameters.append("forecast_days", "7")
                p0.parameters.append("past_days", "2")
                p0.parameters.append("timezone", "Europe/Madrid")
                p0.parameters.append("models", "meteofrance_arome_france_hd,best_match")
            }

            else -> {
                p0 as URLBuilder
                p1 as URLBuilder
                p0.parameters.append("latitude", location.latitude.toString())
                p0.parameters.append("longitude", location.longitude.toString())
                // Any kind other than 0 lands here and asks for current air quality and pollen
                // values from the cams_europe domain.
                p0.parameters.append("current", "european_aqi,dust,grass_pollen,alder_pollen,birch_pollen")
                p0.parameters.append("timezone", "Europe/Madrid")
                p0.parameters.append("domains", "cams_europe")
            }
        }
        // Returning Unit fits the Function2 signature, since the real work is the change to p0.
        return Unit
    }
}
