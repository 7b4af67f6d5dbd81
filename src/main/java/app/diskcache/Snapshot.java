/*
 * Abstract Closeable that pairs a WeatherUtils metadata accessor with a BufferedSource accessor
 * that may throw IOException.
 */
package app.diskcache;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;

import app.meteo.util.WeatherUtils;

public abstract class Snapshot implements Closeable {
    public abstract WeatherUtils metadata();

    public abstract BufferedSource source() throws IOException;
}
