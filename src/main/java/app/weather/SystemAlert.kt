package app.weather

// Clase de datos inmutable con un aviso pendiente de mostrar por el sistema.
data class SystemAlert(
    val idEmision: String, 
    val title: String, 
    val body: String, 
    val isAbruptChange: Boolean
) {
    /**
     * The text uses labels that differ from the property names, so logs show titulo, cuerpo and
     * esCambioBrusco.
     */
    override fun toString(): String =
        "AvisoPendienteSistema(idEmision=$idEmision, titulo=$title, cuerpo=$body, esCambioBrusco=$isAbruptChange)"
}
