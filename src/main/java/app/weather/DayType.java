/*
 * Enum of three day kinds: HABIL, VEDADO and SIN_DATOS.
 */
package app.weather;

public enum DayType {
    HABIL,
    VEDADO,
    SIN_DATOS;

    DayType() {
    }
}
