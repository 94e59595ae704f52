/*
 * Runs as a coroutine body that, when started, checks whether the audio player's cast connection
 * is still Connected; if it is not, it logs a warning and dismisses the auto-pause dialog. create
 * copies the view model and dialog into a new instance for each run, and invoke builds that
 * instance and calls invokeSuspend at once, so the check runs on each launch.
 */
package app.playback.autostop;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;
import app.audioplayer.AudioPlayerFacade;

import com.jalvolin.chromecast.CastConnectionState;

import com.jalvolin.audioplayer.autopause.PlayerAutoPauseDialog;

import log.LogLevel;

import timber.log.Timber;

import app.ui.compose2.ComposeUiHelpers;

public final class PlayerAutoPauseDialogCheck extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AutoStopViewModel connectionHolder;
    public final PlayerAutoPauseDialog dialog;

    public PlayerAutoPauseDialogCheck(AutoStopViewModel autoStopViewModel, PlayerAutoPauseDialog playerAutoPauseDialog, Continuation continuation) {
        super(2, continuation);
        this.connectionHolder = autoStopViewModel;
        this.dialog = playerAutoPauseDialog;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        return new PlayerAutoPauseDialogCheck(this.connectionHolder, this.dialog, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PlayerAutoPauseDialogCheck) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the value passed in carries a failure, before any state is read.
        ResultKt.throwOnFailure(obj);
        // Reads the current connection state value; any value other than Connected, null included,
        // leads to the warning and dismissal.
        if (((AudioPlayerFacade) this.connectionHolder.audioPlayer).connectionState.b.getValue() != CastConnectionState.Connected) {
            ComposeUiHelpers.log(Logger2.INSTANCE, LogLevel.Warn, "PlayerAutoPauseDialog was shown when player is no longer connected", null, null, 12);
            this.dialog.dismiss();
        }
        return Unit.INSTANCE;
    }
}
