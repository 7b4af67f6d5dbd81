/*
 * Serializable warning kinds, each carrying a Spanish display label. JvmField exposes the label to
 * Java as a plain field instead of a getter. GENERICO is the general phenomenon entry.
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class WarningType(@JvmField val label: String) {
    VIENTO_SUR_RACHAS("Rachas de viento sur"),
    LLUVIA_PERSISTENTE("Lluvias persistentes"),
    NIEVE_COTAS_BAJAS("Nieve en cotas bajas"),
    HELADAS_VALLE("Heladas en fondo de valle"),
    TORMENTAS_SEVERAS("Tormentas"),
    TEMPERATURAS_MAXIMAS("Altas temperaturas"),
    GALERNA_COSTERA("Galerna"),
    COSTERO_MARITIMO("Riesgo maritimo costero"),
    GENERICO("Fenomeno meteorologico");
}
