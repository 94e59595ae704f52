/*
 * Immutable hash map kept as a trie root plus an entry count. Lookups hash the key, using 0 for
 * null, and search the trie starting at shift 0. mutate passes a mutation to root.update and
 * returns either this map unchanged or a new map built from the returned node and size change.
 * builder returns a mutable PersistentHashMapBuilder made from this map.
 */
package app.collections.persistent;

import app.media.session.MultiTypeHolder;

public class PersistentHashMap extends Eg.g_2 implements Y.e_2 {
    public static final PersistentHashMap EMPTY = new PersistentHashMap(TrieNode.EMPTY, 0);
    public final TrieNode root;

    public final int size;

    public PersistentHashMap(TrieNode trieNode, int i) {
        this.root = trieNode;
        this.size = i;
    }

    public PersistentHashMapBuilder createBuilder() {
        return new PersistentHashMapBuilder(this);
    }

    public final PersistentHashMap mutate(Object obj, b0.a_2 mapMutation) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        MultiTypeHolder updateWithStatus = this.root.update(i, obj, mapMutation, 0);
        // A null result means the mutation changed nothing, so the same instance is returned.
        if (updateWithStatus == null) {
            return this;
        }
        // The holder carries the new root in intHashCode and the size change in nextState; for
        // example, size 3 with a change of 1 gives a map of size 4.
        return new PersistentHashMap((TrieNode) updateWithStatus.intHashCode, this.size + updateWithStatus.nextState);
    }

    @Override
    public Y.d_2 builder() {
        return createBuilder();
    }

    @Override
    public boolean containsKey(Object obj) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        return this.root.contains(i, 0, obj);
    }

    @Override
    public Object get(Object obj) {
        int i;
        if (obj != null) {
            i = obj.hashCode();
        } else {
            i = 0;
        }
        return this.root.get(i, 0, obj);
    }
}
