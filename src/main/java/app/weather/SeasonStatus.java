/*
 * Two season statuses: OK, or SIN_TEMPORADA when there is no season.
 */
package app.weather;

public enum SeasonStatus {
    OK,
    SIN_TEMPORADA;
}
