/*
 * Holds every argument of one n0_2.a call and replays it when invoked with a composer; the int
 * passed to invoke is unboxed and then ignored.
 */
package app.book.card;

import Te.n0_2;

public final class SeriesContentRenderer implements kotlin.jvm.functions.Function2 {
   public final i0.l_2 $modifier;
   public final long $backgroundColor;
   public final String $imageUrl;
   public final String $contentDescription;
   public final B0.k_2 $contentScale;
   public final i0.d_2 $alignment;
   public final boolean $useBackgroundColor;
   public final kotlin.jvm.functions.Function1 $onState;
   public final int $changed;
   public final int $default;

   public SeriesContentRenderer(i0.l_2 modifier, long backgroundColor, String imageUrl, String contentDescription, B0.k_2 contentScale, i0.d_2 alignment, boolean useBackgroundColor, kotlin.jvm.functions.Function1 onState, int changed, int defaultFlags) {
      this.$modifier = modifier;
      this.$backgroundColor = backgroundColor;
      this.$imageUrl = imageUrl;
      this.$contentDescription = contentDescription;
      this.$contentScale = contentScale;
      this.$alignment = alignment;
      this.$useBackgroundColor = useBackgroundColor;
      this.$onState = onState;
      this.$changed = changed;
      this.$default = defaultFlags;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      V.o composer = (V.o)composerArg;
      ((Integer)changedArg).intValue();
      // The stored changed flags get bit 0 set before V.p_2.Z transforms them, e.g. 4 becomes 5;
      // the default flags go through untouched.
      int updatedChanged = V.p_2.Z(this.$changed | 1);
      // Arguments keep the constructor's order, with the composer inserted before the two flag
      // ints.
      n0_2.a(this.$modifier, this.$backgroundColor, this.$imageUrl, this.$contentDescription, this.$contentScale, this.$alignment, this.$useBackgroundColor, this.$onState, composer, updatedChanged, this.$default);
      return kotlin.Unit.INSTANCE;
   }
}
