/*
 * Decides which main playback button to show from the playback state and position. Once
 * getPercentage reaches 1.0 it shows Replay; otherwise it shows Pause while playing or buffering,
 * else Play. invoke builds a fresh copy with the same variant, stores both inputs on it and runs
 * its body at once, so it returns a PlaybackMode without suspending. Variant 0 and every other
 * variant run the same logic.
 */
package app.player3;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState;
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackStateKt;
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition;

public final class PlaybackButtonAction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public AudioPlaybackState state;
    public AudioPlayerPosition position;
    /**
     * Selects the switch branch in both invoke and invokeSuspend. 0 has its own case, and every
     * other value falls to default.
     */
    public final int variant;

    public PlaybackButtonAction(int arity, int variant, Continuation continuation) {
        super(arity, continuation);
        this.variant = variant;
    }

    @Override
    public final Object invoke(Object stateArg, Object positionArg, Object continuationArg) {
        int variant = this.variant;
        AudioPlaybackState audioPlaybackState = (AudioPlaybackState) stateArg;
        AudioPlayerPosition audioPlayerPosition = (AudioPlayerPosition) positionArg;
        Continuation continuation = (Continuation) continuationArg;
        switch (variant) {
            case 0: {
                // The copy always has arity 3, matching the state, the position and the
                // continuation that invoke receives.
                PlaybackButtonAction playbackButtonAction = new PlaybackButtonAction(3, 0, continuation);
                playbackButtonAction.state = audioPlaybackState;
                playbackButtonAction.position = audioPlayerPosition;
                return playbackButtonAction.invokeSuspend(Unit.INSTANCE);
            }
            default: {
                PlaybackButtonAction playbackButtonAction = new PlaybackButtonAction(3, 1, continuation);
                playbackButtonAction.state = audioPlaybackState;
                playbackButtonAction.position = audioPlayerPosition;
                return playbackButtonAction.invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.variant) {
            case 0: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                AudioPlaybackState audioPlaybackState = this.state;
                AudioPlayerPosition audioPlayerPosition = this.position;
                // A null position counts as 0.0, so it can never select Replay. For example, 1.0
                // gives Replay even while playing, and 0.5 while buffering gives Pause.
                return (audioPlayerPosition != null ? audioPlayerPosition.getPercentage() : 0.0f) >= 1.0f ? PlaybackMode.Replay : AudioPlaybackStateKt.isPlayingOrBuffering(audioPlaybackState) ? PlaybackMode.Pause : PlaybackMode.Play;
            }
            default: {
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                ResultKt.throwOnFailure(result);
                AudioPlaybackState audioPlaybackState = this.state;
                AudioPlayerPosition audioPlayerPosition = this.position;
                return (audioPlayerPosition != null ? audioPlayerPosition.getPercentage() : 0.0f) >= 1.0f ? PlaybackMode.Replay : AudioPlaybackStateKt.isPlayingOrBuffering(audioPlaybackState) ? PlaybackMode.Pause : PlaybackMode.Play;
            }
        }
    }
}
