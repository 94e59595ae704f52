/*
 * Immutable state carrying downloaded bytes and total file size, extending Zc.e_2; both fields
 * must match for equality.
 */
package app.book.card;

public final class ShowProgressSize extends Zc.e_2 {
   public final long downloadedSize;
   public final long fileSize;

   public ShowProgressSize(long downloadedSize, long fileSize) {
      this.downloadedSize = downloadedSize;
      this.fileSize = fileSize;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShowProgressSize)) {
         return false;
      } else {
         ShowProgressSize that = (ShowProgressSize)other;
         if (this.downloadedSize != that.downloadedSize) {
            return false;
         } else {
            return this.fileSize == that.fileSize;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Each field goes through Long.hashCode and they combine as 31*downloaded + total; 100 of
      // 400 gives 31*100 + 400 = 3500.
      return Long.hashCode(this.downloadedSize) * 31 + Long.hashCode(this.fileSize);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ShowProgressSize(downloadedSize=");
      builder.append(this.downloadedSize);
      builder.append(", fileSize=");
      // X0.a_2.j receives the file size, the closing ")" and the builder holding the text so far,
      // and its result is returned as the string.
      return X0.a_2.j(this.fileSize, ")", builder);
   }
}
