/*
 * Walks one trie node's buffer of alternating keys and values, returning entries, keys or values
 * depending on $kind.
 */
package persistentmap;

public final class ArrayIterator extends TrieIterator {
    // 0: entries, 1: keys, otherwise values
    public final int $kind;

    public ArrayIterator(int i) {
        super();
        this.$kind = i;
    }

    @Override
    public final Object next() {
        switch (this.$kind) {
            case 0:
                {
                    int currentIndex = this.index;
                    // Every kind advances index by 2 to the next key slot: from index 4 the entry
                    // kind returns buffer[4] and buffer[5] as a MapEntry and leaves index at 6.
                    this.index = currentIndex + 2;
                    Object[] buffer = this.buffer;
                    return new MapEntry(buffer[currentIndex], buffer[currentIndex + 1]);
                }
            case 1:
                {
                    int currentIndex2 = this.index;
                    this.index = currentIndex2 + 2;
                    return this.buffer[currentIndex2];
                }
            default:
                {
                    int currentIndex3 = this.index;
                    this.index = currentIndex3 + 2;
                    return this.buffer[currentIndex3 + 1];
                }
        }
    }
}
