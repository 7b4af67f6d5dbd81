package app.widget.tick

import android.content.Context
import app.database.obtenerInstancia
import eus.ordunte.core.database.OrdunteDatabase

/**
 * Lee de la base de datos el clima actual y el pronóstico diario.
 */
private class ClimaLoader(private val context: Context) {

    /**
     * Returns the current weather first and the daily forecast second, both typed Any?, so callers
     * must cast.
     */
    suspend fun load(): Pair<Any?, Any?> {
        val climaDao = OrdunteDatabase.obtenerInstancia(context).climaDao()
        val cache = climaDao.obtenerClimaActualDirecto()
        val pronostico = climaDao.obtenerPronosticoDiarioDirecto()
        return Pair(cache, pronostico)
    }
}
