/*
 * Marker state with no data: a shared INSTANCE is built with kind 26, every MarkedAsRead equals
 * every other, and the hash is a fixed constant.
 */
package app.book.card;

public final class MarkedAsRead extends Ee.b_2 {
   public static final MarkedAsRead INSTANCE = new MarkedAsRead(26);

   public MarkedAsRead(int kind) {
      super(kind);
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else {
         return !(other instanceof MarkedAsRead) ? false : true;
      }
   }

   @Override
   public final int hashCode() {
      return 947354764;
   }

   @Override
   public final String toString() {
      return "MarkedAsRead";
   }
}
