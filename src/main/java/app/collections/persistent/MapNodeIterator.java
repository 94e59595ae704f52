/*
 * Base iterator over one trie node's flat buffer from index up to end; subclasses decide what next
 * returns, and removal always throws.
 */
package app.collections.persistent;

import java.util.Iterator;

public abstract class MapNodeIterator implements Iterator, Rg.a_2 {
    /**
     * Starts on the shared empty node's buffer until reset assigns a real one.
     */
    public Object[] buffer = TrieNode.EMPTY.buffer;
    public int end;
    public int index;

    /**
     * The arguments are end first, then the start index, then the buffer.
     */
    public final void reset(int i, int i2, Object[] objArr) {
        this.buffer = objArr;
        this.end = i;
        this.index = i2;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.end;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
