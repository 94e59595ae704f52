/*
 * Immutable pair of flags, hasSyncMedia and isPlayingMedia, with value equality and a copy helper
 * driven by a bit mask.
 */
package app.reader.state;

public final class ReaderMediaOverlayState {
    public final boolean hasSyncMedia;
    public final boolean isPlayingMedia;

    public ReaderMediaOverlayState(boolean hasSyncMedia, boolean isPlayingMedia) {
        this.hasSyncMedia = hasSyncMedia;
        this.isPlayingMedia = isPlayingMedia;
    }

    // Each set bit in mask keeps the matching value of state instead of the given one.
    public static ReaderMediaOverlayState copy(ReaderMediaOverlayState state, boolean hasSyncMedia, boolean isPlayingMedia, int mask) {
        boolean newHasSyncMedia = (mask & 1) != 0 ? state.hasSyncMedia : hasSyncMedia;
        boolean newIsPlayingMedia = (mask & 2) != 0 ? state.isPlayingMedia : isPlayingMedia;
        return new ReaderMediaOverlayState(newHasSyncMedia, newIsPlayingMedia);
    }

    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ReaderMediaOverlayState)) {
            return false;
        }
        ReaderMediaOverlayState readerMediaOverlayState = (ReaderMediaOverlayState) other;
        return this.hasSyncMedia == readerMediaOverlayState.hasSyncMedia && this.isPlayingMedia == readerMediaOverlayState.isPlayingMedia;
    }

    public final int hashCode() {
        // Equals hasSyncMedia's hash times 31 plus isPlayingMedia's hash, matching the fields
        // compared in equals.
        return Boolean.hashCode(this.isPlayingMedia) + (Boolean.hashCode(this.hasSyncMedia) * 31);
    }

    public final String toString() {
        return "ReaderMediaOverlayState(hasSyncMedia=" + this.hasSyncMedia + ", isPlayingMedia=" + this.isPlayingMedia + ")";
    }
}
