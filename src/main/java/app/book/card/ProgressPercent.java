/*
 * Supplies an integer percent as a float fraction on each call, e.g. 45 gives 0.45f; values
 * outside 0..100 are not clamped.
 */
package app.book.card;

public final class ProgressPercent implements kotlin.jvm.functions.Function0 {
   public final int percent;

   public ProgressPercent(int percent) {
      super();
      this.percent = percent;
   }

   @Override
   public final Object invoke() {
      return (float)this.percent / 100.0F;
   }
}
