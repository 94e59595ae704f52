/*
 * Immutable value holding a series part number; two states are equal exactly when their numbers
 * match, the hash is Integer.hashCode of the number (the number itself), and toString prints part
 * 3 as BookCardSeriesState(seriesPartNumber=3).
 */
package app.book.card;

public final class BookCardSeriesState {
   public final int seriesPartNumber;

   public BookCardSeriesState(int seriesPartNumber) {
      this.seriesPartNumber = seriesPartNumber;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof BookCardSeriesState)) {
         return false;
      } else {
         BookCardSeriesState that = (BookCardSeriesState)other;
         return this.seriesPartNumber == that.seriesPartNumber;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.seriesPartNumber);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("BookCardSeriesState(seriesPartNumber=");
      builder.append(this.seriesPartNumber);
      builder.append(")");
      return builder.toString();
   }
}
