package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class WindDirection(
    @JvmField val abbreviation: String,
    /**
     * degrees is 0 for NORTE, CALMA and VARIABLE, so degrees alone cannot tell them apart. The
     * eight compass points step by 45 clockwise.
     */
    @JvmField val degrees: Int,
) {
    NORTE("N", 0),
    NORESTE("NE", 45),
    ESTE("E", 90),
    SURESTE("SE", 135),
    SUR("S", 180),
    SUROESTE("SO", 225),
    OESTE("O", 270),
    NOROESTE("NO", 315),
    /** Sin viento apreciable. */
    CALMA("Calma", 0),
    /** Dirección cambiante. */
    VARIABLE("Var", 0);

    /** Nombre entero del rumbo para el lector de pantalla: "Noroeste". */
    val labelSpanish: String get() = name.lowercase().replaceFirstChar { it.uppercase() }

    /** Rumbo opuesto, hacia donde sopla el viento: NORTE da 180. */
    fun oppositeDegrees(): Int = (degrees + 180) % 360

    companion object {
        /**
         * Accepts any int, including negative values and values of 360 or more.
         */
        @JvmStatic
        fun fromDegrees(degrees: Int): WindDirection {
            // The double modulo maps every input into 0..359: -30 gives 330, and 725 gives 5.
            val normalized = ((degrees % 360) + 360) % 360
            // North wraps around zero, covering 338..359 and 0..22; each sector spans 45 degrees,
            // for example, 90 falls in ESTE.
            return when (normalized) {
                in 338..359, in 0..22 -> NORTE
                in 23..67 -> NORESTE
                in 68..112 -> ESTE
                in 113..157 -> SURESTE
                in 158..202 -> SUR
                in 203..247 -> SUROESTE
                in 248..292 -> OESTE
                in 293..337 -> NOROESTE
                else -> VARIABLE
            }
        }
    }
}
