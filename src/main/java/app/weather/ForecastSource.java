/*
 * Two forecast sources; the order of the constants fixes their ordinals.
 */
package app.weather;

public enum ForecastSource {
    ESTACION,
    ESTIMADO;
}
