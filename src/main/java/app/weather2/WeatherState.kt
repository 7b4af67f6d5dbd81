package app.weather2

/** Estado del radar de lluvia que lleva [RefreshController]: reposo, consulta, [ExitoRadar] o sin radar. */
internal sealed interface WeatherState

internal data object Idle : WeatherState

internal data object Loading : WeatherState

/** La consulta terminó sin fotogramas y no había radar previo que mantener. */
internal class RadarUnavailable : WeatherState
