/*
 * A read-only set view of a PersistentHashMap, showing its entries or its keys. Lookups go to the
 * map, size is the map's entry count in both modes, and each iterator call starts a new
 * PersistentMapIterator from the map's current root with eight ArrayIterators whose kind matches
 * the view: 0 for entries, 1 for keys.
 */
package persistentmap;

import immutable.PersistentSet;

import java.util.Iterator;
import java.util.Map;

import kotlin.collections.AbstractSet;

public final class PersistentMapView extends AbstractSet implements PersistentSet {
    // 0: entries of the map, otherwise its keys
    public final int kind;
    public final PersistentHashMap map;

    public PersistentMapView(PersistentHashMap persistentHashMap, int i) {
        super();
        this.kind = i;
        this.map = persistentHashMap;
    }

    @Override
    public final boolean contains(Object element) {
        switch (this.kind) {
            case 0:
                boolean z = false;
                if (element instanceof Map.Entry) {
                    Map.Entry entry = (Map.Entry) element;
                    if (entry instanceof Map.Entry) {
                        // A null from get needs a second check: the entry matches only when its
                        // value is null and the key exists, so {k=null} contains k=null but not
                        // j=null.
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
                // Key mode tests membership with containsKey alone.
                return this.map.containsKey(element);
        }
    }

    @Override
    public final int getSize() {
        switch (this.kind) {
            case 0:
                return this.map.size;
            default:
                return this.map.size;
        }
    }

    @Override
    public final Iterator iterator() {
        switch (this.kind) {
            case 0:
                {
                    Node root = this.map.root;
                    TrieIterator[] trieIteratorArr = new TrieIterator[8];
                    for (int i = 0; i < 8; i++) {
                        trieIteratorArr[i] = new ArrayIterator(0);
                    }
                    return new PersistentMapIterator(root, trieIteratorArr);
                }
            default:
                {
                    Node root = this.map.root;
                    TrieIterator[] trieIteratorArr = new TrieIterator[8];
                    for (int i = 0; i < 8; i++) {
                        trieIteratorArr[i] = new ArrayIterator(1);
                    }
                    return new PersistentMapIterator(root, trieIteratorArr);
                }
        }
    }
}
