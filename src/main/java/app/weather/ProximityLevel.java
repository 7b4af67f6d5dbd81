/*
 * Enum of three levels, HOY, CERCANO and LEJANO, with ordinals 0 through 2.
 */
package app.weather;

public enum ProximityLevel {
    HOY,
    CERCANO,
    LEJANO;

    ProximityLevel() {
    }
}
