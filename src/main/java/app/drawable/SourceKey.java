package app.drawable;

/** All instances are equal to each other. */
public final class SourceKey {
    public final ByteSource source;
    public final kh.i_2 buffer;

    public SourceKey(int permits, ByteSource source) {
        this.source = source;
        // Touches kh.j_2 so that its static state is initialized.
        int classInit = kh.j_2.a;
        this.buffer = new kh.i_2(permits, 0);
    }

    /**
     * Equality ignores source and buffer, so any two keys collide in a set or map.
     */
    @Override public boolean equals(Object other) {
        return other instanceof SourceKey;
    }

    /**
     * A constant hash keeps hashCode consistent with that equals.
     */
    @Override public int hashCode() {
        return SourceKey.class.hashCode();
    }
}
