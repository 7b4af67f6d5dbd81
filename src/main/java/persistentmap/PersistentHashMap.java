/*
 * A hash trie map whose fields are final: put asks the root node for a new root and wraps it with
 * the adjusted size, while reads hash the key and search from the root at shift 0.
 */
package persistentmap;

import immutable.PersistentMap;
import immutable.PersistentMapBuilder;

import kotlin.collections.AbstractMap;

import results.NodeResult;

import values.StoredValue;

public class PersistentHashMap extends AbstractMap implements PersistentMap {
    public static final PersistentHashMap EMPTY = new PersistentHashMap(Node.EMPTY, 0);
    public final Node root;
    public final int size;

    public PersistentHashMap(Node root, int size) {
        this.root = root;
        this.size = size;
    }

    public MapBuilder newBuilder() {
        return new MapBuilder(this);
    }

    public final PersistentHashMap put(Object key, StoredValue value) {
        // Null keys use hash 0, the same rule as containsKey and get.
        int hash = key != null ? key.hashCode() : 0;
        NodeResult result = this.root.put(key, hash, 0, value);
        // A null result returns this instance as is; otherwise size grows by sizeDelta, for
        // example 3 and 1 give 4.
        if (result == null) {
            return this;
        }
        return new PersistentHashMap((Node) result.node, this.size + result.sizeDelta);
    }

    @Override
    public boolean containsKey(Object key) {
        int hash = key != null ? key.hashCode() : 0;
        return this.root.containsKey(hash, 0, key);
    }

    @Override
    public PersistentMapBuilder builder() {
        return newBuilder();
    }

    @Override
    public Object get(Object key) {
        int hash = key != null ? key.hashCode() : 0;
        return this.root.get(hash, 0, key);
    }
}
