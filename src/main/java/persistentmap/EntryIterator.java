/*
 * Iterates map entries in one of two modes fixed by the constructor: over a MapBuilder through a
 * ConcurrentModificationCheckTrieIterator that yields writable entries and supports remove, or
 * over an EntryTable's entry collection, read-only. The kind field routes hasNext, next and remove
 * to the matching behaviour.
 */
package persistentmap;

import java.util.Iterator;
import java.util.Map;

import kotlin.jvm.internal.markers.KMappedMarker;

import ui.EntryTable;
import ui.TableEntry;

public final class EntryIterator implements Iterator, KMappedMarker {
    // 0: mutable entries of a builder, 1: read-only entries of a table
    public final int kind;
    public final Iterator iterator;

    public EntryIterator(MapBuilder map) {
        this.kind = 0;
        TrieIterator[] trieIteratorArr = new TrieIterator[8];
        // Eight node iterators form the path array of the wrapped iterator; each keeps this as
        // owner so the entries it makes can later reach the wrapper through owner.iterator, which
        // is assigned just after the loop.
        for (int i = 0; i < 8; i++) {
            trieIteratorArr[i] = new MutableEntryIterator(this);
        }
        this.iterator = new ConcurrentModificationCheckTrieIterator(map, trieIteratorArr);
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                return ((ConcurrentModificationCheckTrieIterator) this.iterator).hasNext;
            default:
                return this.iterator.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return (Map.Entry) ((ConcurrentModificationCheckTrieIterator) this.iterator).next();
            default:
                return (TableEntry) this.iterator.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                ((ConcurrentModificationCheckTrieIterator) this.iterator).remove();
                return;
            default:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }

    public EntryIterator(EntryTable table) {
        this.kind = 1;
        this.iterator = table.entries.iterator();
    }
}
