/*
 * Immutable pair of forward and backward skip times in milliseconds, compared, hashed and printed
 * by both fields.
 */
package app.player3;

import app.text.SqlBuilder;

public final class SelectedSkipTime {
    public final long backwardMs;
    public final long forwardMs;

    /**
     * Takes forward first, then backward, which is the reverse of the field declaration order.
     */
    public SelectedSkipTime(long forwardMs, long backwardMs) {
        this.forwardMs = forwardMs;
        this.backwardMs = backwardMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SelectedSkipTime)) {
            return false;
        }
        SelectedSkipTime selectedSkipTime = (SelectedSkipTime) obj;
        return this.forwardMs == selectedSkipTime.forwardMs && this.backwardMs == selectedSkipTime.backwardMs;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(forward) + hash(backward). For example, 10000 forward and 5000
        // backward give 315000.
        return Long.hashCode(this.backwardMs) + (Long.hashCode(this.forwardMs) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("SelectedSkipTime(forward=");
        builder.append(this.forwardMs);
        builder.append(", backward=");
        return SqlBuilder.appendLong(this.backwardMs, ")", builder);
    }
}
