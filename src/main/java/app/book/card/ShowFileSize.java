/*
 * Immutable state carrying a file size as a long, extending Zc.e_2; two instances are equal when
 * their sizes match.
 */
package app.book.card;

public final class ShowFileSize extends Zc.e_2 {
   public final long fileSize;

   public ShowFileSize(long fileSize) {
      this.fileSize = fileSize;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShowFileSize)) {
         return false;
      } else {
         ShowFileSize that = (ShowFileSize)other;
         return this.fileSize == that.fileSize;
      }
   }

   @Override
   public final int hashCode() {
      // Long.hashCode XORs the high and low 32-bit halves, so for a size below 2^31 the hash
      // equals the size, e.g. 1024 gives 1024.
      return Long.hashCode(this.fileSize);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ShowFileSize(fileSize=");
      builder.append(this.fileSize);
      builder.append(")");
      return builder.toString();
   }
}
