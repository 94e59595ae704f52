/*
 * Supplies the composable bodies of the audio player settings screen as one Function2, with caseId
 * choosing the body. Case 0 draws a top bar whose title comes from a string resource and whose
 * last argument is a DispatchingLambda bound to the activity. Case 1 draws the activity's settings
 * screen. Any other caseId draws a themed surface whose content is a new instance with caseId 1,
 * so that branch nests the settings screen inside the theme.
 */
package app.audioplayer.inject;

import lang.Unit;

import functions.Function2;

import runtime.Composer;

import app.lambdas.DispatchingLambda;

import app.ui.ComposeUtils;

import app.ui2.UiHelpers;

import app.theme.ThemeKt;

import composables.ComposableLambdas;

import com.jalvolin.android.settings.audioplayer.AudioPlayerSettingsActivity;

public final class AudioPlayerSettingsContent2 implements Function2<Object, Object, Object> {
   public final int caseId;
   public final AudioPlayerSettingsActivity activity;

   public AudioPlayerSettingsContent2(AudioPlayerSettingsActivity activity, int caseId) {
      this.caseId = caseId;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object composer, Object changed) {
      AudioPlayerSettingsActivity activity = this.activity;
      Composer composer_ = (Composer)composer;
      // All three branches return Unit.INSTANCE; only their calls on the composer matter.
      Unit unit = Unit.INSTANCE;
      // Each case skips its content when the composer reports nothing to recompose.
      switch(this.caseId) {
         case 0:
            int changedFlags = ((Number)changed).intValue();
            // The test masks bits 0, 1 and 3 and matches only when bit 1 alone is set. For
            // example, changed 2 gives 2 & 11 = 2 and skips if the composer is skipping, while 3
            // gives 3 and 10 gives 10, so both compose.
            if((changedFlags & 11) == 2 && composer_.getSkipping()) {
               composer_.skipToGroupEnd();
            } else {
               UiHelpers.ScreenTopBar(null, null, ComposeUtils.stringResource(2131952163, composer_), 0.0F, null, null, null, false, 0, null,  new DispatchingLambda(activity, 5), composer_, 0, 0, 1019);
            }

            return unit;
         case 1:
            int screenFlags = ((Number)changed).intValue();
            if((screenFlags & 11) == 2 && composer_.getSkipping()) {
               composer_.skipToGroupEnd();
            } else {
               int stability = AudioPlayerSettingsActivity.stability;
               activity.AudioPlayerSettingsScreen(null, composer_, 64, 1);
            }

            return unit;
         default:
            int surfaceFlags = ((Number)changed).intValue();
            if((surfaceFlags & 11) == 2 && composer_.getSkipping()) {
               composer_.skipToGroupEnd();
            } else {
               // The nested instance is bound to the same activity and fixed to caseId 1, so the
               // surface always contains the settings screen.
               ThemeKt.ThemedSurface(false, ComposableLambdas.composableLambda(composer_, -476506629, new AudioPlayerSettingsContent2(this.activity, 1)), composer_, 48, 1);
            }

            return unit;
      }
   }
}
