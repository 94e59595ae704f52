/*
 * Composable content for a player toolbar item. It draws an icon whose tint depends on the enabled
 * flag, then shows ZalvaRaShownC for the stored state with an action that wraps the listener.
 */
package app.player.toolbar;

import androidx.compose.ui.graphics.painter.Painter;

import app.common.PlayerComposeKt;
import app.finish.LayoutDefaults;
import app.zalvara.ZalvaRaState;
import app.ui.screens.PlayerHintsDismissAction;
import app.webview.resource.ResourceRequestHandler;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import S.N_2;
import V.o;

public final class ToggleContent implements Function2<Object, Object, Object> {
   public final boolean enabled;
   public final ZalvaRaState state;
   public final ResourceRequestHandler listener;

   public ToggleContent(boolean enabled, ZalvaRaState state, ResourceRequestHandler listener) {
      this.enabled = enabled;
      this.state = state;
      this.listener = listener;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      o composerImpl = (o) composer;

      // Skip when nothing changed and the composer allows skipping.
      if ((((Number) changed).intValue() & 11) == 2 && composerImpl.D()) {
         composerImpl.R();
      } else {
         Painter painter = a.a_2.a0(2131231241, composerImpl);
         float spacing = LayoutDefaults.spacing;
         // The enabled flag is read only here, so it affects nothing but the tint that
         // LayoutDefaults.tintColor returns.
         N_2.a(painter, null, null, LayoutDefaults.tintColor(enabled, composerImpl), composerImpl, 56, 4);
         ResourceRequestHandler listener = this.listener;
         // The listener is wrapped on every recomposition, so a new action object is created each
         // time the body runs.
         PlayerHintsDismissAction action = new PlayerHintsDismissAction(listener, 4);
         PlayerComposeKt.ZalvaRaShownC(this.state, action, composerImpl, 0);
      }

      return Unit.INSTANCE;
   }
}
