/*
 * Serializable status enum; kotlinx.serialization encodes constants by name, so renames break
 * decoding.
 */
package app.weather

import kotlinx.serialization.Serializable

@Serializable
enum class SowingStatus {
    APTO,
    LIMITE,
    FRIO,
    TARDIO,
    COSECHA_FAVORABLE,
    COSECHA_PRECAUCION,
    COSECHA_DESFAVORABLE,
    SIN_DATOS;
}
