/*
 * Composable content that draws a single image from a drawable resource. One stateless shared
 * instance serves every call.
 */
package app.player.toolbar;

import androidx.compose.ui.graphics.painter.Painter;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import S.N_2;
import V.o;

public final class ContentLambda implements Function2<Object, Object, Object> {
   public static final ContentLambda instance = new ContentLambda();

   @Override
   public final Object invoke(Object composer, Object changed) {
      o composerImpl = (o) composer;
      // Skip when nothing changed and the composer allows skipping.
      if ((((Number) changed).intValue() & 11) == 2 && composerImpl.D()) {
         composerImpl.R();
      } else {
         Painter painter = a.a_2.a0(2131231139, composerImpl);
         // Only the painter is given; the other slots get null and 0L.
         N_2.a(painter, null, null, 0L, composerImpl, 56, 12);
      }

      return Unit.INSTANCE;
   }
}
