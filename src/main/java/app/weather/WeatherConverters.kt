package app.weather

/**
 * Room type converters of the DAO implementations: each enum is stored as its constant name, and
 * SQL NULL stays null.
 */
class WeatherConverters {
    fun aEstadoCielo(valor: String?): SkyCondition2? = valor?.let { SkyCondition2.valueOf(it) }

    fun deEstadoCielo(estado: SkyCondition2?): String? = estado?.name

    fun aDireccionViento(valor: String?): WindDirection? = valor?.let { WindDirection.valueOf(it) }

    fun deDireccionViento(direccion: WindDirection?): String? = direccion?.name

    fun aNivelAviso(valor: String?): AlertLevel? = valor?.let { AlertLevel.valueOf(it) }

    fun deNivelAviso(nivel: AlertLevel?): String? = nivel?.name

    fun aTipoFenomeno(valor: String?): WarningType? = valor?.let { WarningType.valueOf(it) }

    fun deTipoFenomeno(tipo: WarningType?): String? = tipo?.name
}
