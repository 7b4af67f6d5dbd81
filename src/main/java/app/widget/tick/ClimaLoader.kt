package app.widget.tick

import android.content.Context
import eus.ordunte.core.database.OrdunteDatabase
import eus.ordunte.core.database.entity.ClimaActualEntity
import eus.ordunte.core.database.entity.PronosticoDiarioEntity

/**
 * Lee de la base de datos el clima actual y el pronóstico diario.
 */
internal class ClimaLoader(private val context: Context) {

    /**
     * Returns the current weather first (null when none is stored) and the daily forecast second.
     */
    suspend fun load(): Pair<ClimaActualEntity?, List<PronosticoDiarioEntity>> {
        val climaDao = OrdunteDatabase.getInstance(context).climaDao()
        val cache = climaDao.obtenerClimaActualDirecto()
        val pronostico = climaDao.obtenerPronosticoDiarioDirecto()
        return Pair(cache, pronostico)
    }
}
