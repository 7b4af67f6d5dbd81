/*
 * Three series states; the order of the constants fixes their ordinals.
 */
package app.weather;

public enum SeriesState {
    TRAMOS,
    SIN_VENTANA,
    SIN_SERIE;
}
