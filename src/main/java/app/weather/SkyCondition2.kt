/*
 * Serializable sky states, each with a display label; helper checks group them into storms, snow,
 * rain and any precipitation, and AGUANIEVE counts as both rain and snow.
 */
package app.weather

import kotlinx.serialization.Serializable

/**
 * Estado del cielo. The widget picks its icon by ordinal, so declaration order is fixed.
 */
@Serializable
enum class SkyCondition2(val label: String) {
    DESPEJADO("Despejado"),
    POCO_NUBOSO("Poco nuboso"),
    NUBOSO("Nuboso"),
    MUY_NUBOSO("Muy nuboso"),
    CUBIERTO("Cubierto"),
    NIEBLA_VALLE("Niebla en el valle"),
    BRUMA("Bruma"),
    LLUVIA_DEBIL("Lluvia débil"),
    LLUVIA_MODERADA("Lluvia moderada"),
    CHUBASCOS("Chubascos"),
    TORMENTA("Tormenta"),
    TORMENTA_GRANIZO("Tormenta con granizo"),
    NIEVE("Nieve"),
    AGUANIEVE("Aguanieve"),
    VIENTO_SUR_ABREGO("Viento sur (ábrego)"),
    DESCONOCIDO("Desconocido");

    val isStormy: Boolean get() = this == TORMENTA || this == TORMENTA_GRANIZO

    fun tieneNieve(): Boolean = this == NIEVE || this == AGUANIEVE

    /**
     * The range follows declaration order and covers the five constants from LLUVIA_DEBIL to
     * TORMENTA_GRANIZO, so a constant inserted inside that span would count as rain.
     */
    fun tieneLluvia(): Boolean = this in LLUVIA_DEBIL..TORMENTA_GRANIZO || this == AGUANIEVE

    fun esPrecipitacion(): Boolean = tieneLluvia() || tieneNieve()
}
