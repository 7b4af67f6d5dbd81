/*
 * Enumerates five access restriction kinds, including NO_ESPECIFICADO for unstated cases.
 */
package app.weather;

public enum AccessRestriction {
    TODOS,
    TODOS_EXCEPTO,
    SOLO,
    SEGUN_AUTORIZACION,
    NO_ESPECIFICADO;
}
