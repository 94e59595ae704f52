/*
 * Node iterator that yields each key/value pair of its buffer as a MapEntry tied to the owning
 * MapIterator, so that setValue on the entry can write back.
 */
package app.collections.persistent;

public final class EntryNodeIterator extends MapNodeIterator {
    public final MapIterator owner;

    public EntryNodeIterator(MapIterator mapIterator) {
        this.owner = mapIterator;
    }

    @Override
    public final Object next() {
        Object[] objArr = this.buffer;
        int i = this.index;
        MapEntry mapEntry = new MapEntry(this.owner, objArr[i], objArr[i + 1]);
        // Keys and values alternate in the buffer, so adding two moves to the next key.
        this.index += 2;
        return mapEntry;
    }
}
