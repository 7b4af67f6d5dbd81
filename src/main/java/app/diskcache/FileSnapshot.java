/*
 * Gives access to one file on an okio FileSystem as a Snapshot. source() opens a buffered source
 * on its first call and caches it, so later calls share that same stream. close() marks the
 * snapshot closed and passes the cached source and the extra Closeable from the constructor, each
 * only when non-null, to q3.e_2.a. Both methods are synchronized on the instance, so opening and
 * closing cannot interleave.
 */
package app.diskcache;

import java.io.Closeable;
import java.io.IOException;

import okio.BufferedSource;
import okio.FileSystem;
import okio.Okio;
import okio.Path;

import app.meteo.util.WeatherUtils;

public final class FileSnapshot extends Snapshot {
    public boolean closed;
    public final Path file;
    public final FileSystem fileSystem;
    public final String key;
    public final Closeable resource;
    public BufferedSource source;

    public FileSnapshot(Path path, FileSystem fileSystem, String key, Closeable closeable) {
        this.file = path;
        this.fileSystem = fileSystem;
        this.key = key;
        this.resource = closeable;
    }

    @Override
    public final WeatherUtils metadata() {
        // No metadata is kept, so callers always get null.
        return null;
    }

    @Override
    public final synchronized void close() {
        this.closed = true;
        BufferedSource bufferedSource = this.source;
        if (bufferedSource != null) {
            q3.e_2.a(bufferedSource);
        }
        Closeable closeable = this.resource;
        if (closeable != null) {
            q3.e_2.a(closeable);
        }
    }

    @Override
    public final synchronized BufferedSource source() throws IOException {
        // Once close() has run, every call fails with IllegalStateException, even if a source was
        // cached before.
        if (!(!this.closed)) {
            throw new IllegalStateException("closed".toString());
        }
        BufferedSource bufferedSource = this.source;
        if (bufferedSource != null) {
            return bufferedSource;
        }
        BufferedSource buffer = Okio.buffer(this.fileSystem.source(this.file));
        this.source = buffer;
        return buffer;
    }
}
