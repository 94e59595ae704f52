/*
 * Immutable pair of position and duration in milliseconds, with equality, hashing and text built
 * from both fields.
 */
package app.player3;

import app.text.SqlBuilder;

public final class MetadataAudioPosition {
    public final long durationMs;
    public final long positionMs;

    /**
     * Takes position first, then duration, which is the reverse of the field declaration order.
     */
    public MetadataAudioPosition(long positionMs, long durationMs) {
        this.positionMs = positionMs;
        this.durationMs = durationMs;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof MetadataAudioPosition)) {
            return false;
        }
        MetadataAudioPosition metadataAudioPosition = (MetadataAudioPosition) obj;
        return this.positionMs == metadataAudioPosition.positionMs && this.durationMs == metadataAudioPosition.durationMs;
    }

    @Override
    public final int hashCode() {
        // Computes 31 * hash(position) + hash(duration), so swapped values usually hash
        // differently. For example, (5, 10) gives 165 while (10, 5) gives 315.
        return Long.hashCode(this.durationMs) + (Long.hashCode(this.positionMs) * 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("MetadataAudioPosition(positionMs=");
        builder.append(this.positionMs);
        builder.append(", durationMs=");
        return SqlBuilder.appendLong(this.durationMs, ")", builder);
    }
}
