package app.widget.tick

import androidx.datastore.preferences.core.MutablePreferences
import eus.ordunte.feature.widget.ArtilugioOrdunteGlance

/**
 * Estado concreto que alimenta al artilugio meteo.
 */
internal data class InstantaneaArtilugio(
    val hora: String,
    val fecha: String,
    val temperatura: String,
    val lugarODato: String,
    val iconoActual: Int,
    val descripcionActual: String,
    val dias: List<DiaArtilugio>,
) {
    /** Guarda en el estado Glance de un artilugio lo que sus claves recogen; los días no. */
    fun writeTo(prefs: MutablePreferences) {
        prefs[ArtilugioOrdunteGlance.CLAVE_HORA] = hora
        prefs[ArtilugioOrdunteGlance.CLAVE_FECHA] = fecha
        prefs[ArtilugioOrdunteGlance.CLAVE_TEMP] = temperatura
        prefs[ArtilugioOrdunteGlance.CLAVE_LUGAR] = lugarODato
        prefs[ArtilugioOrdunteGlance.CLAVE_ICONO] = iconoActual
        prefs[ArtilugioOrdunteGlance.CLAVE_DESC] = descripcionActual
    }
}
