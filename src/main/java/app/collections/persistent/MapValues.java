/*
 * Read-only values view of a PersistentHashMap: size and membership go to the map, and iteration
 * walks the trie root with node iterators that yield values.
 */
package app.collections.persistent;

import java.util.Iterator;

public final class MapValues extends Eg.a_2 {
    public final PersistentHashMap map;

    public MapValues(PersistentHashMap persistentHashMap) {
        this.map = persistentHashMap;
    }

    @Override
    public final int c() {
        PersistentHashMap persistentHashMap = this.map;
        // getClass throws a NullPointerException if the map is null, before size is read.
        persistentHashMap.getClass();
        return persistentHashMap.size;
    }

    @Override
    public final boolean contains(Object obj) {
        return this.map.containsValue(obj);
    }

    @Override
    public final Iterator iterator() {
        TrieNode trieNode = this.map.root;
        MapNodeIterator[] mapNodeIteratorArr = new MapNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            // Kind 2 makes TypedNodeIterator return the value slot of each key/value pair.
            mapNodeIteratorArr[i] = new TypedNodeIterator(2);
        }
        return new ValueIterator(trieNode, mapNodeIteratorArr);
    }
}
