/*
 * Exposes a MapBuilder's entries or keys as a mutable set whose operations read or change the
 * builder itself. Size, clear and lookups go straight to the builder, iteration builds fresh
 * iterators over its trie, and add throws UnsupportedOperationException in both modes.
 */
package persistentmap;

import java.util.Iterator;
import java.util.Map;

import kotlin.collections.AbstractMutableSet;

public final class MapEntrySet extends AbstractMutableSet {
    // 0: entries of the builder, otherwise its keys
    public final int kind;
    public final MapBuilder map;

    public MapEntrySet(int i, MapBuilder map) {
        super();
        this.kind = i;
        this.map = map;
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                // Both modes report the builder's entry count, since each key appears once.
                return this.map.size;
            default:
                return this.map.size;
        }
    }

    @Override
    public final boolean add(Object element) {
        switch (this.kind) {
            case 0:
                Map.Entry entry = (Map.Entry) element;
                throw new UnsupportedOperationException();
            default:
                throw new UnsupportedOperationException();
        }
    }

    @Override
    public final void clear() {
        switch (this.kind) {
            case 0:
                this.map.clear();
                return;
            default:
                this.map.clear();
                return;
        }
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                boolean z = false;
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    Object obj = (Map.Entry) (!(entry instanceof Object) ? null : entry);
                    if (obj instanceof Map.Entry) {
                        // A null from get is ambiguous, so the key must also be present and the
                        // entry's value null: with {a=null}, contains(a=null) is true while
                        // contains(b=null) is false.
                        Object obj2 = this.map.get(entry.getKey());
                        if (obj2 != null) {
                            if (!obj2.equals(entry.getValue())) {
                                return false;
                            }
                        } else if (entry.getValue() != null || !this.map.containsKey(entry.getKey())) {
                            return false;
                        }
                        return true;
                    }
                }
                return z;
            default:
                // In the key mode any element is looked up directly; membership is just
                // containsKey.
                return this.map.containsKey(element);
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                return new EntryIterator(this.map);
            default:
                // Key iteration uses eight key-mode ArrayIterators (kind 1) as the path of a
                // BuilderKeyIterator over the same builder.
                TrieIterator[] trieIteratorArr = new TrieIterator[8];
                for (int i = 0; i < 8; i++) {
                    trieIteratorArr[i] = new ArrayIterator(1);
                }
                return new BuilderKeyIterator(this.map, trieIteratorArr);
        }
    }

    @Override
    public final boolean remove(Object element) {
        switch (this.kind) {
            case 0:
                boolean z = false;
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    Object obj = (Map.Entry) (!(entry instanceof Object) ? null : entry);
                    if (obj instanceof Map.Entry) {
                        // Delegates to the two-argument remove, which removes the key only while
                        // it maps to that value, and returns its result.
                        return this.map.remove(entry.getKey(), entry.getValue());
                    }
                }
                return z;
            default:
                boolean removed;
                // Checking containsKey first keeps the result right for keys mapped to null, where
                // the return of remove alone could not tell a present key from an absent one.
                if (this.map.containsKey(element)) {
                    this.map.remove(element);
                    removed = true;
                } else {
                    removed = false;
                }
                return removed;
        }
    }
}
