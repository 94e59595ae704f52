/*
 * Draws a remote image inside a shaped background when invoked with a composer and changed flags.
 * It picks a placeholder drawable id, builds an image request for the URL through g9.a_2.a, and
 * hands the request, description, modifier, alignment, scale and a remembered ImageStateListener
 * to n4.p_2.c.
 */
package app.book.card;

public final class ButtonRenderer implements kotlin.jvm.functions.Function2 {
   public final boolean $useBackgroundColor;
   public final long $backgroundColor;
   public final i0.l_2 $modifier;
   public final String $imageUrl;
   public final String $contentDescription;
   public final kotlin.jvm.functions.Function1 $onState;
   public final i0.d_2 $alignment;
   public final B0.k_2 $contentScale;

   public ButtonRenderer(boolean useBackgroundColor, long backgroundColor, i0.l_2 modifier, String imageUrl, String contentDescription, kotlin.jvm.functions.Function1 onState, i0.d_2 alignment, B0.k_2 contentScale) {
      this.$useBackgroundColor = useBackgroundColor;
      this.$backgroundColor = backgroundColor;
      this.$modifier = modifier;
      this.$imageUrl = imageUrl;
      this.$contentDescription = contentDescription;
      this.$onState = onState;
      this.$alignment = alignment;
      this.$contentScale = contentScale;
   }

   @Override
   public final Object invoke(Object composerArg, Object changedArg) {
      V.o composer = (V.o)composerArg;
      // When the changed flags masked with 11 equal 2 and composer.D() returns true, only
      // composer.R() runs and nothing below executes.
      if ((((Number)changedArg).intValue() & 11) == 2 && composer.D()) {
         composer.R();
      } else {
         composer.X(-181882712);
         long backgroundColor = this.$backgroundColor;
         boolean useBackgroundColor = this.$useBackgroundColor;
         // placeholder drawable, picked from the background color or else from the current theme
         int placeholder = 2131231394;
         // Both non-default outcomes give 2131231395: with the background color in use, when
         // g9.b_2.F accepts the color; otherwise, when the i flag from i9.b_2.a(composer) is
         // false.
         if (useBackgroundColor) {
            if (g9.b_2.F(backgroundColor)) {
               placeholder = 2131231395;
            }
         } else {
            // Each composer.X call in this method is followed by its own composer.u(false) in the
            // same branch, nested like brackets.
            composer.X(-962713676);
            if (!i9.b_2.a(composer).i) {
               placeholder = 2131231395;
            }

            composer.u(false);
         }

         composer.u(false);
         g.G_2 shape = o0.E_2.a;
         i0.l_2 backgroundModifier = androidx.compose.foundation.a_2.b(this.$modifier, backgroundColor, shape);
         y4.g_2 imageSize = g9.a_2.a;
         String imageUrl = this.$imageUrl;
         x4.i_2 request = g9.a_2.a(imageUrl, imageSize, placeholder, composer, 4).a();
         composer.X(-181862198);
         boolean urlChanged = composer.h(imageUrl);
         kotlin.jvm.functions.Function1 onState = this.$onState;
         boolean invalid = urlChanged | composer.h(onState);
         Object remembered = composer.M();
         // A new listener is built when composer.h reports true for the URL or the callback, or
         // when composer.M() returns V.k_2.a; otherwise the stored one is reused.
         if (invalid || remembered == V.k_2.a) {
            remembered = new ImageStateListener(imageUrl, onState);
            composer.j0(remembered);
         }

         kotlin.jvm.functions.Function1 stateListener = (kotlin.jvm.functions.Function1)remembered;
         composer.u(false);
         n4.p_2.c(request, this.$contentDescription, backgroundModifier, stateListener, this.$alignment, this.$contentScale, composer, 8, 0, 14712);
      }

      return kotlin.Unit.INSTANCE;
   }
}
