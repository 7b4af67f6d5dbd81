package app.weather2

/** Estado del tiempo que muestra la pantalla: [WeatherLoading], [WeatherSuccess] o [WeatherError]. */
internal sealed interface WeatherDao

internal data object WeatherLoading : WeatherDao
