/*
 * Gives the NullToEmptyList annotation interface a plain object form, usable wherever an
 * annotation instance is expected. Every method returns the same result whatever kind holds, so
 * kind changes nothing here.
 */
package app.api3;

import com.jalvolin.api.converters.NullToEmptyList;

public final class NullToEmptyAnnotation implements NullToEmptyList {
    public final int kind;

    public NullToEmptyAnnotation(int kind) {
        this.kind = kind;
    }

    @Override
    public final Class annotationType() {
        switch (this.kind) {
            case 0:
                return NullToEmptyList.class;
            default:
                return NullToEmptyList.class;
        }
    }

    /**
     * True for any NullToEmptyList instance, including other implementations, and false for null,
     * since instanceof rejects null.
     */
    @Override
    public final boolean equals(Object other) {
        switch (this.kind) {
            case 0:
                return other instanceof NullToEmptyList;
            default:
                return other instanceof NullToEmptyList;
        }
    }

    /**
     * Always zero, the hash the Annotation contract gives an annotation with no members.
     */
    @Override
    public final int hashCode() {
        switch (this.kind) {
            case 0:
            default:
                return 0;
        }
    }

    @Override
    public final String toString() {
        switch (this.kind) {
            case 0:
                return "@com.jalvolin.api.converters.NullToEmptyList()";
            default:
                return "@com.jalvolin.api.converters.NullToEmptyList()";
        }
    }
}
