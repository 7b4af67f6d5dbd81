/*
 * Forwards reads to a wrapped okio Source and records any exception a read throws, then rethrows
 * it unchanged so callers still see the failure.
 */
package app.diskcache;

import java.io.IOException;

import okio.Buffer;
import okio.ForwardingSource;
import okio.Source;

public final class ErrorRecordingSource extends ForwardingSource {
    /**
     * Keeps only the latest failure and stays null until a read fails.
     */
    public Exception lastError;

    public ErrorRecordingSource(Source delegate) {
        super(delegate);
    }

    @Override
    public final long read(Buffer sink, long byteCount) throws IOException {
        try {
            return super.read(sink, byteCount);
        } catch (Exception e) {
            this.lastError = e;
            throw e;
        }
    }
}
