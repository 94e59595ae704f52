/*
 * Immutable pair of visibility and checked flags, equal only when both flags match; toString lists
 * both fields by name.
 */
package app.book.card;

public final class CheckBoxState {
   public final boolean isVisible;
   public final boolean isChecked;

   public CheckBoxState(boolean isVisible, boolean isChecked) {
      this.isVisible = isVisible;
      this.isChecked = isChecked;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof CheckBoxState)) {
         return false;
      } else {
         CheckBoxState that = (CheckBoxState)other;
         if (this.isVisible != that.isVisible) {
            return false;
         } else {
            return this.isChecked == that.isChecked;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Combines the two Boolean hashes as 31*visible + checked; for visible true and checked
      // false that is 1231*31 + 1237 = 39398.
      return Boolean.hashCode(this.isVisible) * 31 + Boolean.hashCode(this.isChecked);
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder("CheckBoxState(isVisible=");
      builder.append(this.isVisible);
      builder.append(", isChecked=");
      builder.append(this.isChecked);
      builder.append(")");
      return builder.toString();
   }
}
