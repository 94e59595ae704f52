/*
 * Value type for a promo card image size, pairing an int size with a float size in dp.
 */
package app.bookcard;

import Y0.e_2;

public final class TopListPromoBookCardImageSize {
   public final float sizeDp;
   public final int size;

   /**
    * Argument order is (size, sizeDp), the reverse of the field order.
    */
   public TopListPromoBookCardImageSize(int size, float sizeDp) {
      this.sizeDp = sizeDp;
      this.size = size;
   }

   @Override
   public final boolean equals(Object var1) {
      if(this == var1) {
         return true;
      } else if(!(var1 instanceof TopListPromoBookCardImageSize)) {
         return false;
      } else {
         TopListPromoBookCardImageSize var4 = (TopListPromoBookCardImageSize)var1;
         float var3 = var4.sizeDp;
         boolean var2;
         // sizeDp is compared through e_2.a rather than ==, and size is checked only when that
         // passes; any mismatch ends at the shared false return.
         if(e_2.a(this.sizeDp, var3)) {
            if(this.size == var4.size) {
               var2 = true;
            } else {
               var2 = false;
            }

            if(var2) {
               return var2;
            }
         }

         var2 = false;
         return var2;
      }
   }

   @Override
   public final int hashCode() {
      // Combines the same two fields that equals compares, with sizeDp weighted by 31.
      return (Float.hashCode(this.sizeDp) * 31 + Integer.hashCode(this.size));
   }

   @Override
   public final String toString() {
      return "TopListPromoBookCardImageSize(sizeDp=" + e_2.b(this.sizeDp) + ", size=" + this.size + ")";
   }
}
