/*
 * Stop reason carrying a book id. It is compared, hashed and printed by that id alone, so two
 * instances with the same id act as one value.
 */
package app.audioplayer;

public final class StoppedFinishedPlayback extends PlayerStopReason {
  public final int bookId;

  public StoppedFinishedPlayback(final int bookId) {
      this.bookId = bookId;
  }

    @Override
    public String toString() {
        return "StoppedFinishedPlayback(bookId=" + this.bookId + ")";
    }

    @Override
    public int hashCode() {
        // For example, bookId 7 hashes to 7, matching the hash of any equal instance.
        return Integer.hashCode(this.bookId);
    }

  @Override
  public boolean equals(final Object other) {
      if (this == other) {
          return true;
      }

      // Other PlayerStopReason subtypes and null are never equal, even with a matching id.
      if (!(other instanceof StoppedFinishedPlayback)) {
          return false;
      }

      StoppedFinishedPlayback playback = (StoppedFinishedPlayback) other;
      return this.bookId == playback.bookId;
  }
}
