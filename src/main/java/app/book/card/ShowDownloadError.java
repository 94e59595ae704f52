/*
 * Immutable state recording whether a download error can be retried; equality and hash depend on
 * that flag alone, and toString prints it, e.g. ShowDownloadError(isErrorRetryable=true).
 */
package app.book.card;

public final class ShowDownloadError {
   public final boolean isErrorRetryable;

   public ShowDownloadError(boolean isErrorRetryable) {
      this.isErrorRetryable = isErrorRetryable;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof ShowDownloadError)) {
         return false;
      } else {
         ShowDownloadError that = (ShowDownloadError)other;
         return this.isErrorRetryable == that.isErrorRetryable;
      }
   }

   @Override
   public final int hashCode() {
      // Boolean.hashCode gives 1231 for true and 1237 for false, so the two possible states never
      // share a hash.
      return Boolean.hashCode(this.isErrorRetryable);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("ShowDownloadError(isErrorRetryable=");
      builder.append(this.isErrorRetryable);
      builder.append(")");
      return builder.toString();
   }
}
