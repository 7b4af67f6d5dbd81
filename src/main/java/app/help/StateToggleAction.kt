/*
 * Acts as a click callback that writes one fixed change into a shared MutableState, picked by
 * actionId; the caller must pair each id with a state whose value has the type that branch
 * expects.
 */
package app.help

import androidx.compose.runtime.MutableState
import app.meteo.util.WeatherUtils
import app.weather.ui.ErrorReproduccion
import app.weather.ui.ignoredPhrases

class StateToggleAction(
    private val state: MutableState<Any?>,
    private val actionId: Int
) : () -> Unit {
    override fun invoke(): Unit {
        // Ids outside 0 to 21 fall through to the last branch and set the value to false.
        when (actionId) {
            // Negation ids cast the current value to Boolean, so a null or non-Boolean value makes
            // the call throw.
            0 -> state.value = !(state.value as Boolean)
            1 -> state.value = !(state.value as Boolean)
            2 -> state.value = true
            3 -> state.value = false
            4 -> state.value = false
            5 -> state.value = null
            6 -> state.value = !(state.value as Boolean)
            7 -> state.value = !(state.value as Boolean)
            8 -> state.value = !(state.value as Boolean)
            9 -> state.value = ErrorReproduccion(WeatherUtils.cameraErrorMessage("error_reproductor"))
            // Choosing the same key again clears it to null, while any other String or null
            // switches it to this key, e.g. humedad becomes viento.
            10 -> state.value = if (state.value as String? == "viento") null else "viento" // Toggle
            11 -> state.value = if (state.value as String? == "humedad") null else "humedad" // Toggle
            12 -> state.value = if (state.value as String? == "presion") null else "presion" // Toggle
            13 -> state.value = if (state.value as String? == "uv") null else "uv" // Toggle
            14 -> state.value = !(state.value as Boolean)
            15 -> state.value = false
            16 -> state.value = null
            17 -> state.value = true
            18 -> {
                ignoredPhrases // read only, value unused
                state.value = false
            }
            19 -> {
                ignoredPhrases // read only, value unused
                state.value = !(state.value as Boolean)
            }
            20 -> state.value = !(state.value as Boolean)
            21 -> state.value = true
            else -> state.value = false
        }
    }
}
