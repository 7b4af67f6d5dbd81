package app.weather;

/** Companion of StationOrigin; it has no members. */
public final class StationOriginCompanion {
}
