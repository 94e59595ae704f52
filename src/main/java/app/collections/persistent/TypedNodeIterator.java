/*
 * Node iterator whose next depends on kind: 0 yields an AbstractMapEntry of key and value, 1
 * yields the key, and any other value yields the value.
 */
package app.collections.persistent;

public final class TypedNodeIterator extends MapNodeIterator {
    public final int kind;

    public TypedNodeIterator(int i) {
        this.kind = i;
    }

    @Override
    public final Object next() {
        // Each pair takes two slots, so every branch moves index by two; for example, at index 4
        // the key is buffer[4], the value is buffer[5], and the next pair starts at 6.
        switch (this.kind) {
            case 0:
                Object[] objArr = this.buffer;
                int i = this.index;
                AbstractMapEntry abstractMapEntry = new AbstractMapEntry(objArr[i], objArr[i + 1]);
                this.index += 2;
                return abstractMapEntry;
            case 1:
                Object[] objArr2 = this.buffer;
                int i2 = this.index;
                Object obj = objArr2[i2];
                this.index = i2 + 2;
                return obj;
            default:
                Object[] objArr3 = this.buffer;
                int i3 = this.index;
                Object obj2 = objArr3[i3 + 1];
                this.index = i3 + 2;
                return obj2;
        }
    }
}
