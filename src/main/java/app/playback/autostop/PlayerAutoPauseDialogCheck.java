package app.playback.autostop;

import app.audioplayer.AudioPlayerFacade;

import app.audioplayer.CastConnectionState;

import com.jalvolin.audioplayer.autopause.PlayerAutoPauseDialog;

import log.LogLevel;

import logger.Logger2;

import app.ui.compose2.ComposeUiHelpers;

/**
 * Coroutine body that, once started, dismisses the auto-pause dialog if the cast connection has
 * dropped; the arity of 2 matches invoke's two arguments.
 */
public final class PlayerAutoPauseDialogCheck extends Jg.i_2 implements Qg.p_2 {
    public final AutoStopViewModel connectionHolder;
    public final PlayerAutoPauseDialog dialog;

    public PlayerAutoPauseDialogCheck(AutoStopViewModel autoStopViewModel, PlayerAutoPauseDialog playerAutoPauseDialog, Hg.d_2 continuation) {
        super(2, continuation);
        this.connectionHolder = autoStopViewModel;
        this.dialog = playerAutoPauseDialog;
    }

    @Override
    public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
        // Builds a fresh instance per run; the first argument is ignored and only the captured
        // view model and dialog are carried over.
        return new PlayerAutoPauseDialogCheck(this.connectionHolder, this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerAutoPauseDialogCheck) create((ah.D_2) obj, (Hg.d_2) obj2)).invokeSuspend(Dg.r_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        Ig.a_2 coroutineSingletons = Ig.a_2.COROUTINE_SUSPENDED;
        w0.c.d0(obj);
        // Any state other than Connected counts as lost, so the dialog closes and a warning is
        // logged first.
        if (((AudioPlayerFacade) this.connectionHolder.audioPlayer).connectionState.b.getValue() != CastConnectionState.Connected) {
            ComposeUiHelpers.log(Logger2.INSTANCE, LogLevel.Warn, "PlayerAutoPauseDialog was shown when player is no longer connected", null, null, 12);
            this.dialog.dismiss();
        }
        return Dg.r_2.a;
    }
}
