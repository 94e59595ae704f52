/*
 * Badge state holding one int, stringRes; instances are equal when the ints match, hash as
 * Integer.hashCode of it, and print as UpcomingEdition(stringRes=N) with that number.
 */
package app.book.card;

public final class UpcomingEdition extends BadgeState {
   public final int stringRes;

   public UpcomingEdition(int stringRes) {
      this.stringRes = stringRes;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof UpcomingEdition)) {
         return false;
      } else {
         UpcomingEdition that = (UpcomingEdition)other;
         return this.stringRes == that.stringRes;
      }
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.stringRes);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("UpcomingEdition(stringRes=");
      builder.append(this.stringRes);
      builder.append(")");
      return builder.toString();
   }
}
