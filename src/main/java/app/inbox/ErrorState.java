/*
 * Error case of BookIdRepository that wraps a GetChaptersContinuation, with equals, hashCode and
 * toString all based on that one field.
 */
package app.inbox;

public final class ErrorState extends BookIdRepository {
    public final GetChaptersContinuation reason;

    public ErrorState(GetChaptersContinuation reason) {
        this.reason = reason;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ErrorState)) {
            return false;
        }
        ErrorState errorState = (other instanceof ErrorState) ? (other instanceof ErrorState) ? (ErrorState) other : null : null;
        // Equality compares reason by reference, and hashCode uses reason.hashCode(), so two equal
        // states always hash alike.
        return this.reason == errorState.reason;
    }

    @Override
    public final int hashCode() {
        // Throws NullPointerException when reason is null, whereas equals and toString still work
        // in that case.
        return this.reason.hashCode();
    }

    @Override
    public final String toString() {
        return "Error(reason=" + this.reason + ')';
    }
}
