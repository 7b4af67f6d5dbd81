/*
 * The same two constants as StationOrigin, without a Companion field.
 */
package app.weather;

public enum StationOriginLegacy {
    ESTACION,
    MODELO;
}
