/*
 * Visibility state of the DalroRel kind, equal to another only when both are DalroRelState with
 * the same visible flag.
 */
package app.home;

public final class DalroRelState extends VisibilityState {

    public final boolean visible;

    public DalroRelState(boolean z) {
        super(z);
        // The flag is kept in this class's own field as well as the parent's, and equality, hash
        // and text read this copy.
        this.visible = z;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof DalroRelState)) {
            return false;
        }
        return this.visible == ((DalroRelState) obj).visible;
    }

    @Override
    public final int hashCode() {
        return Boolean.hashCode(this.visible);
    }

    @Override
    public final String toString() {
        return "DalroRel(visible=" + this.visible + ")";
    }
}
