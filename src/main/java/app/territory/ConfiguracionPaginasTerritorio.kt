/*
 * Holds a list of text entries with optional numbers, plus a target index.
 */
package app.territory

data class ConfiguracionPaginasTerritorio(
    val paginas: List<Pair<String, Int?>>,
    val paginaDestino: Int,
)
