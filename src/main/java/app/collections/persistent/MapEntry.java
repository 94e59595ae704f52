/*
 * Mutable entry handed out while iterating a PersistentHashMapBuilder, where setValue changes both
 * the entry's own value and the builder. When the key is still present, the new value is put into
 * the builder. If iteration has elements left, the iterator's path is then rebuilt from its
 * current key, because put may restructure the trie. Last, the builder's modCount is copied into
 * the iterator's expected count.
 */
package app.collections.persistent;

import java.util.NoSuchElementException;

public final class MapEntry extends AbstractMapEntry implements Rg.d_2 {
    public final MapIterator owner;
    public Object value;

    public MapEntry(MapIterator mapIterator, Object obj, Object obj2) {
        super(obj, obj2);
        this.owner = mapIterator;
        this.value = obj2;
    }

    @Override
    public final Object getValue() {
        return this.value;
    }

    @Override
    public final Object setValue(Object obj) {
        Object obj2 = this.value;
        this.value = obj;
        PersistentHashMapIterator persistentHashMapIterator = (PersistentHashMapIterator) this.owner.delegate;
        PersistentHashMapBuilder persistentHashMapBuilder = persistentHashMapIterator.builder;
        Object obj3 = this.key;
        // If the key has since been removed from the builder, only the entry's own value changes
        // and the old value is still returned.
        if (persistentHashMapBuilder.containsKey(obj3)) {
            if (persistentHashMapIterator.hasNext) {
                if (!persistentHashMapIterator.hasNext) {
                    throw new NoSuchElementException();
                }
                MapNodeIterator mapNodeIterator = persistentHashMapIterator.path[persistentHashMapIterator.pathIndex];
                // Key at the iterator's current position, read before put changes the trie and
                // then used to find that position again.
                Object obj4 = mapNodeIterator.buffer[mapNodeIterator.index];
                persistentHashMapBuilder.put(obj3, obj);
                // A null key hashes to 0 here, the same as in the map's lookups.
                persistentHashMapIterator.rebuildPath(obj4 != null ? obj4.hashCode() : 0, persistentHashMapBuilder.root, obj4, 0);
            } else {
                persistentHashMapBuilder.put(obj3, obj);
            }
            persistentHashMapIterator.expectedModCount = persistentHashMapBuilder.modCount;
        }
        return obj2;
    }
}
