/*
 * Produces writable entries from a node buffer: reads a key and the value after it, moves index
 * two slots on, and tags each MutableNodeEntry with the owning EntryIterator so setValue can reach
 * the builder.
 */
package persistentmap;

public final class MutableEntryIterator extends TrieIterator {
    public final EntryIterator owner;

    public MutableEntryIterator(EntryIterator entryIterator) {
        this.owner = entryIterator;
    }

    @Override
    public final Object next() {
        int currentIndex = this.index;
        this.index = currentIndex + 2;
        Object[] buffer = this.buffer;
        Object key = buffer[currentIndex];
        Object value = buffer[currentIndex + 1];
        EntryIterator owner = this.owner;
        return new MutableNodeEntry(owner, key, value);
    }
}
