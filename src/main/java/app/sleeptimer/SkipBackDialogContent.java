/*
 * Compose content for the skip-back dialog fragment, with two modes chosen by kind. Mode 1 wraps
 * the content in AppTheme, passing a Boolean read from the sleep timer settings flow, and uses a
 * mode 0 instance as the themed body. Mode 0 reads the play button, buffering and speed flows of
 * the player view model and several sleep timer view model flows. It hands them, with click and
 * event handlers built on the fragment, to PlayerControlsLayout.
 */
package app.sleeptimer;

import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.Composer;
import androidx.lifecycle.z0_2;

import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SkipBackDialogFragment;
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack;

import V.p_2;
import app.miretor.ActionInvoker;
import app.player.ui.PlayerComposablesKt;
import app.playback.PlayerViewModel;
import app.theme.ThemeKt;
import app.ui.callbacks.StateCallback;
import app.util.ViewUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkipBackDialogContent implements Function2<Object, Object, Object> {
    public final int kind;
    public final SkipBackDialogFragment fragment;
    public final SkipBack back;

    public SkipBackDialogContent(SkipBackDialogFragment skipBackDialogFragment, SkipBack skipBack, int i) {
        this.kind = i;
        this.fragment = skipBackDialogFragment;
        this.back = skipBack;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0: {
                final Composer composer = (Composer)o;
                // When the changed bits masked with 0xB equal 2 and the composer is skipping, the
                // group is skipped, so no flow is read and no handlers are built again.
                if ((((Number)o2).intValue() & 0xB) == 0x2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                }
                else {
                    // Each state is read through the same fragment, so both modes always show that
                    // fragment's view models.
                    final SkipBackDialogFragment fragment = this.fragment;
                    final MutableState collectAsState = p_2.w(((PlayerViewModel)fragment.skipBackViewModel.getValue()).playButtonFlow, composer);
                    final MutableState collectAsState2 = p_2.w(fragment.getSleepTimerViewModel().skipBackState, composer);
                    final MutableState collectAsState3 = p_2.w(fragment.getSleepTimerViewModel().sleepTimerStatus, composer);
                    final MutableState collectAsState4 = p_2.w(fragment.getSleepTimerViewModel().skipForwardDuration, composer);
                    final MutableState collectAsState5 = p_2.w(fragment.getSleepTimerViewModel().autoPlayEnabled, composer);
                    final MutableState collectAsState6 = p_2.w(fragment.getSleepTimerViewModel().skipTimeOptions, composer);
                    // Values of remainingTimeState go to FragmentEventHandler mode 0 for as long
                    // as this content is composed.
                    ViewUtils.CollectWithLifecycle(fragment.getSleepTimerViewModel().remainingTimeState, null, new FragmentEventHandler(fragment, 0), composer, 8, 2);
                    final z0_2 skipBackViewModel = fragment.skipBackViewModel;
                    // The fragment's two FragmentEventHandler modes, two FragmentClickHandler
                    // modes, a StateCallback and an ActionInvoker are created anew on each
                    // recomposition that is not skipped.
                    PlayerComposablesKt.PlayerControlsLayout(this.back, p_2.w(((PlayerViewModel)skipBackViewModel.getValue()).bufferingFlow, composer), collectAsState, collectAsState2, collectAsState3, new StateCallback(fragment, collectAsState, collectAsState6, 12), collectAsState5, new FragmentEventHandler(fragment, 1), new FragmentClickHandler(fragment, 0), new ActionInvoker(fragment, 8), new FragmentClickHandler(fragment, 1), collectAsState4, p_2.w(((PlayerViewModel)skipBackViewModel.getValue()).speedFlow, composer), composer, 0, 0);
                }
                return Unit.INSTANCE;
            }
            default: {
                final Composer composer2 = (Composer)o;
                if ((((Number)o2).intValue() & 0xB) == 0x2 && composer2.getSkipping()) {
                    composer2.skipToGroupEnd();
                }
                else {
                    final SkipBackDialogFragment fragment2 = this.fragment;
                    // A fresh mode 0 instance with the same fragment and SkipBack becomes the
                    // themed body, so mode 1 adds only the theme.
                    ThemeKt.AppTheme((Boolean)fg.g_2.C(fragment2.getSleepTimerViewModel().sleepTimerSettings, composer2).getValue(), d0.h_2.b(composer2, 1545721699, new SkipBackDialogContent(fragment2, this.back, 0)), composer2, 48, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
