/*
 * Handles incoming values according to the integer id fixed at construction. Id 0 updates the view
 * model's location state, and every other id forwards the value to the activity's notifier as
 * alerts.
 */
package app.territory

import eus.ordunte.app.MainActivity
import app.weather.SystemAlert
import home.LocationPending
import home.LocationState
import app.widget.tick.NotificationSender

class StatusCollector(
    private val activity: MainActivity,
    private val id: Int,
) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        return when (id) {
            0 -> {
                // The cast throws if id 0 receives anything other than a LocationState.
                val estado = value as LocationState

                // Solo se sale del estado de localización en curso, nunca se vuelve a él.
                val locationState = activity.viewModel.locationState
                if (locationState.value is LocationPending && estado !is LocationPending) {
                    locationState.value = estado
                }
                Unit
            }

            else -> {
                (activity.notifier.value as NotificationSender).showNotifications(
                    value as List<SystemAlert>
                )
                Unit
            }
        }
    }
}
