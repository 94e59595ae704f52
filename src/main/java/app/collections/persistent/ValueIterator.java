/*
 * TrieIterator over a trie root and a path of node iterators, adding nothing of its own.
 */
package app.collections.persistent;

public final class ValueIterator extends TrieIterator {
    public ValueIterator(TrieNode trieNode, MapNodeIterator[] mapNodeIteratorArr) {
        super(trieNode, mapNodeIteratorArr);
    }
}
