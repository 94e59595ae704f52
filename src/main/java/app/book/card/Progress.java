/*
 * Progress state carrying a double, passing kind 26 to Ee.b_2 as MarkedAsRead's INSTANCE does.
 */
package app.book.card;

public final class Progress extends Ee.b_2 {
   public final double progress;

   public Progress(double progress) {
      super(26);
      this.progress = progress;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof Progress)) {
         return false;
      } else {
         Progress that = (Progress)other;
         // Double.compare treats NaN as equal to NaN and 0.0 as unequal to -0.0, which keeps
         // equals consistent with Double.hashCode below.
         return Double.compare(this.progress, that.progress) == 0;
      }
   }

   @Override
   public final int hashCode() {
      return Double.hashCode(this.progress);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("Progress(progress=");
      builder.append(this.progress);
      builder.append(")");
      return builder.toString();
   }
}
