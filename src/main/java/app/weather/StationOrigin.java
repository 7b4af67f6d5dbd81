/*
 * Two station origin values plus a shared StationOriginCompanion instance held in Companion.
 */
package app.weather;

public enum StationOrigin {
    ESTACION,
    MODELO;

    public static final StationOriginCompanion Companion = new StationOriginCompanion();
}
