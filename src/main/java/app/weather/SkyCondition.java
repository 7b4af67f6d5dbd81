/*
 * Eleven sky conditions, with DESCONOCIDO as the last constant.
 */
package app.weather;

public enum SkyCondition {
    SOL,
    LUNA,
    SOL_NUBE,
    LUNA_NUBE,
    NUBE,
    NIEBLA,
    LLUVIA,
    TORMENTA,
    NIEVE,
    ABREGO,
    DESCONOCIDO;
}
