package app.weather

data class PecoreoOriginLine(val text: String, val showChipModel: Boolean) {
    /**
     * showChipModel is a plain flag kept beside the text and printed as muestraChipModelo.
     */
    override fun toString(): String = "LineaProcedenciaPecoreo(texto=$text, muestraChipModelo=$showChipModel)"
}
