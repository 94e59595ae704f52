/*
 * Iterator with two modes chosen by the constructor. Kind 0 walks a PersistentHashMapBuilder's
 * entries through a PersistentHashMapIterator and supports remove. Kind 1 wraps the iterator of
 * source.k and is read-only. Each method switches on kind and forwards to the delegate.
 */
package app.collections.persistent;

import s0.F_2;
import s0.H_2;

import java.util.Iterator;
import java.util.Map;

public final class MapIterator implements Iterator, Rg.a_2 {
    public final int kind;
    public final Iterator delegate;

    public MapIterator(PersistentHashMapBuilder persistentHashMapBuilder) {
        this.kind = 0;
        // The path holds eight node iterators, each an EntryNodeIterator bound to this instance so
        // that the entries it yields can write values back through the builder.
        MapNodeIterator[] mapNodeIteratorArr = new MapNodeIterator[8];
        for (int i = 0; i < 8; i++) {
            mapNodeIteratorArr[i] = new EntryNodeIterator(this);
        }
        this.delegate = new PersistentHashMapIterator(persistentHashMapBuilder, mapNodeIteratorArr);
    }

    public MapIterator(F_2 source) {
        this.kind = 1;
        this.delegate = source.k.iterator();
    }

    @Override
    public final boolean hasNext() {
        switch (this.kind) {
            case 0:
                // Kind 0 reads the delegate's hasNext field instead of calling a method.
                return ((PersistentHashMapIterator) this.delegate).hasNext;
            default:
                return this.delegate.hasNext();
        }
    }

    @Override
    public final Object next() {
        switch (this.kind) {
            case 0:
                return (Map.Entry) ((PersistentHashMapIterator) this.delegate).next();
            default:
                return (H_2) this.delegate.next();
        }
    }

    @Override
    public final void remove() {
        switch (this.kind) {
            case 0:
                ((PersistentHashMapIterator) this.delegate).remove();
                return;
            default:
                // Kind 1 is read-only, so removal always throws.
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
        }
    }
}
