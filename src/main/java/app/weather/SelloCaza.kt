/*
 * Holds a hunting document's type, source, hash, size and extraction details.
 */
package app.weather

data class SelloCaza(
    val documento: String,
    val tipo: String,
    val url: String?,
    val sha256: String?,
    val bytes: Long?,
    val descargadoEn: String?,
    val publicacionOficial: String?,
    val extraidoEn: String?,
    val extraidoCon: String?,
)
