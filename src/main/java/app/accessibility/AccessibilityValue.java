/*
 * Holds one mutable int and compares instances by that number alone; the hash folds the number
 * among fixed constants, so two instances with equal value always hash alike.
 */
package app.accessibility;

import java.util.Arrays;

public final class AccessibilityValue {
   public int value = 0;

   @Override
   public final boolean equals(Object other) {
      boolean result = true;
      if (this != other) {
         if (!(other instanceof AccessibilityValue)) {
            return false;
         }

         AccessibilityValue that = (AccessibilityValue)other;
         if (this.value != that.value) {
            return false;
         }
      }

      return result;
   }

   @Override
   public final int hashCode() {
      return Arrays.hashCode(new Object[]{0, this.value, 0, 0, 0, Boolean.FALSE});
   }
}
