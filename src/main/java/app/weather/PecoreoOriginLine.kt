package app.weather

import eus.ordunte.core.model.ClimaActual

data class PecoreoOriginLine(val text: String, val showChipModel: Boolean) {
    /**
     * showChipModel is a plain flag kept beside the text and printed as muestraChipModelo.
     */
    override fun toString(): String = "LineaProcedenciaPecoreo(texto=$text, muestraChipModelo=$showChipModel)"
}

/** De dónde sale la lectura de ahora: la estación del valle, o el modelo, que lleva su chip. */
internal fun lineaProcedenciaPecoreo(actual: ClimaActual): PecoreoOriginLine =
    if (actual.origenAhora == ForecastSource.ESTACION) {
        PecoreoOriginLine("Medido en la estación ${actual.fuenteEstacion ?: actual.nombreEstacion.orEmpty()}".trim(), false)
    } else {
        PecoreoOriginLine("Estimado por el modelo, sin estación", true)
    }
