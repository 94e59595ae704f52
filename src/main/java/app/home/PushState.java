/*
 * Visibility state of the Push kind, equal to another only when both are PushState with the same
 * visible flag.
 */
package app.home;

public final class PushState extends VisibilityState {

    public final boolean visible;

    public PushState(boolean z) {
        super(z);
        // The flag is also kept in this class's own field, which equality, hash and text read.
        this.visible = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof PushState)) {
            return false;
        }
        return this.visible == ((PushState) obj).visible;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.visible);
    }

    @Override
    public final String toString() {
        return "Push(visible=" + this.visible + ")";
    }
}
