/*
 * Stores a modifier, a progress value and two flag ints, and on invoke calls TopBarKt.renderTopBar
 * with them and the composer; the int given to invoke is ignored, and the stored changed flags get
 * bit 0 set before V.p_2.Z transforms them.
 */
package app.book.card;

public final class TopBarRenderer implements kotlin.jvm.functions.Function2 {
   public final i0.l_2 $modifier;
   public final double $progress;
   public final int $changed;
   public final int $default;

   public TopBarRenderer(i0.l_2 modifier, double progress, int changed, int defaultFlags) {
      this.$modifier = modifier;
      this.$progress = progress;
      this.$changed = changed;
      this.$default = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      V.o composer = (V.o)composerArg;
      ((Integer)changedArg).intValue();
      int updatedChanged = V.p_2.Z(this.$changed | 1);
      TopBarKt.renderTopBar(this.$modifier, this.$progress, composer, updatedChanged, this.$default);
      return kotlin.Unit.INSTANCE;
   }
}
