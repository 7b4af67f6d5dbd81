/*
 * A map entry handed out while iterating a MapBuilder; setValue keeps the new value in the entry
 * and also writes it into the builder, then brings the iterator back in step.
 */
package persistentmap;

import java.util.NoSuchElementException;

import kotlin.jvm.internal.markers.KMutableMap;

public final class MutableNodeEntry extends MapEntry implements KMutableMap.Entry {
    public final EntryIterator owner;
    public Object setValue;

    public MutableNodeEntry(EntryIterator entryIterator, Object key, Object value) {
        super(key, value);
        this.owner = entryIterator;
        this.setValue = value;
    }

    @Override
    public final Object getValue() {
        return this.setValue;
    }

    @Override
    public final Object setValue(Object newValue) {
        Object oldValue = this.setValue;
        this.setValue = newValue;
        ConcurrentModificationCheckTrieIterator base = (ConcurrentModificationCheckTrieIterator) this.owner.iterator;
        MapBuilder builder = base.builder;
        Object key = this.key;
        // If the key has left the builder meanwhile, only the entry's own value changes.
        if (builder.containsKey(key)) {
            boolean hasNext = base.hasNext;
            if (hasNext) {
                if (!hasNext) {
                    throw new NoSuchElementException();
                }
                // Write through the builder, then re-seat the iterator on the entry it was at
                TrieIterator current = base.path[base.pathLastIndex];
                // The key at the iterator's position is read before put, and its hash uses 0 for
                // null as PersistentHashMap does, so resetPath can find it again from the new
                // root.
                Object currentKey = current.buffer[current.index];
                builder.put(key, newValue);
                base.resetPath(currentKey != null ? currentKey.hashCode() : 0, builder.root, currentKey, 0);
            } else {
                builder.put(key, newValue);
            }
            // Recording the builder's modCount lets the iterator accept this write as its own
            // rather than as a concurrent change.
            base.expectedModCount = builder.modCount;
        }
        return oldValue;
    }
}
