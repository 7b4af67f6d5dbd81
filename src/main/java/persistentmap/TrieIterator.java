/*
 * Base iterator over one node's buffer: reset sets the range from index up to end, hasNext tests
 * index < end, and subclasses decide what next returns and how far it moves.
 */
package persistentmap;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public abstract class TrieIterator implements Iterator, KMappedMarker {
    public int index;
    // Keys and values stored alternately
    public Object[] buffer = Node.EMPTY.buffer;
    /**
     * Starts at 0, so a new iterator reports no next element until reset is called.
     */
    public int end;

    public final void reset(Object[] buffer, int end, int index) {
        this.buffer = buffer;
        this.end = end;
        this.index = index;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
