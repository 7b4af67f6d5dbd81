/*
 * Three trend directions; the order of the constants fixes their ordinals.
 */
package app.weather;

public enum TrendDirection {
    MEJORA,
    EMPEORA,
    ESTABLE;
}
