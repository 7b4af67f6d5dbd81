/*
 * Builds one of the app's dependencies on demand, chosen by the integer id fixed at construction.
 * Invoking the factory returns the result typed as Any, so each caller must cast it to the type it
 * expects. Ids 0, 3 and 4 construct a new object on every call.
 */
package app.territory

import app.client.CazaEspeciesCache
import app.client.CazaHoyCache
import app.client.HuntingRepository
import app.client.WeatherRepository
import app.widget.tick.NotificationSender
import eus.ordunte.app.MainActivity
import eus.ordunte.core.database.OrdunteDatabase

class AppDependencyFactory(
    private val activity: MainActivity,
    private val id: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (id) {
            0 -> LocationProvider(activity.applicationContext)
            1 -> OrdunteDatabase.getInstance(activity.applicationContext)
            2 -> {
                // Id 2 reads the activity's dataSource and casts it, so that value must already be
                // an OrdunteDatabase or the cast throws.
                val db = activity.dataSource.value as OrdunteDatabase

                val repository =
                    WeatherRepository(
                        climaDao = db.climaDao(),
                        avisosDao = db.avisosDao(),
                        mareasDao = db.mareasDao(),
                        emisionAvisosDao = db.emisionAvisosDao(),
                    )

                repository
            }

            3 -> NotificationSender(activity.applicationContext)
            4 -> {
                val cache1 = CazaHoyCache(activity.applicationContext)
                val cache2 = CazaEspeciesCache(activity.applicationContext)
                HuntingRepository(cache1, cache2)
            }

            // Ids 5 and 6 and every other id, negatives included, return a DependencyLambda with
            // 2, 1 or 0 respectively instead of a built object.
            5 -> DependencyLambda(activity, 2)
            6 -> DependencyLambda(activity, 1)
            else -> DependencyLambda(activity, 0)
        }
    }
}
