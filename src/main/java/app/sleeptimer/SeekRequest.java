/*
 * Immutable value pairing a seek target in milliseconds with whether that seek has already been
 * applied.
 */
package app.sleeptimer;

public final class SeekRequest {
    public final boolean hasBeenConsumed;
    public final long positionMs;

    public SeekRequest(final long positionMs, final boolean hasBeenConsumed) {
        this.positionMs = positionMs;
        this.hasBeenConsumed = hasBeenConsumed;
    }

    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof SeekRequest)) {
            return false;
        }
        final SeekRequest seekRequest = (SeekRequest)o;
        // Equal only when both the position and the consumed flag match; the same position with a
        // different flag is a different request.
        return this.positionMs == seekRequest.positionMs && this.hasBeenConsumed == seekRequest.hasBeenConsumed;
    }

    @Override
    public final int hashCode() {
        // Hash is 31 times the position hash plus the flag hash, consistent with equals.
        return Boolean.hashCode(this.hasBeenConsumed) + Long.hashCode(this.positionMs) * 31;
    }

    @Override
    public final String toString() {
        // The text is labelled SeekRequestPosition, not SeekRequest.
        final StringBuilder sb = new StringBuilder("SeekRequestPosition(positionMs=");
        sb.append(this.positionMs);
        sb.append(", hasBeenConsumed=");
        sb.append(this.hasBeenConsumed);
        sb.append(')');
        return sb.toString();
    }
}
