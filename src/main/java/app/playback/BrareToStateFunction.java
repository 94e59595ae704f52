package app.playback;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;

import app.audioplayer.AudioPlayerFacade;
import app.ui.util2.UiUtils;
import app.util.UiHelpers;

import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition;

import java.util.concurrent.TimeUnit;

public final class BrareToStateFunction extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public boolean playing;
    public AudioPlayerPosition position;
    public final PlayerViewModel owner;

    public BrareToStateFunction(PlayerViewModel playerViewModel, Continuation continuation) {
        super(3, continuation);
        this.owner = playerViewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Each call gets a fresh instance, so concurrent calls never share position or playing.
        BrareToStateFunction brareToStateFunction = new BrareToStateFunction(this.owner, (Continuation) obj3);
        brareToStateFunction.position = (AudioPlayerPosition) obj;
        // The second value ends up as hasDismissedBrareTo.
        brareToStateFunction.playing = ((Boolean) obj2).booleanValue();
        return brareToStateFunction.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        UiUtils.throwIfFailed(obj);
        AudioPlayerPosition audioPlayerPosition = this.position;
        boolean z = this.playing;
        PlayerViewModel playerViewModel = this.owner;
        // While casting, the percentage goes through toPercent and back to a 0–1 fraction. Only
        // showDismissBrareTo uses this value; the near-end check reads the raw percentage. Five
        // minutes is 300,000 ms.
        float percentage = ((Boolean) ((AudioPlayerFacade) playerViewModel.audioPlayer).casting.getValue()).booleanValue() ? UiHelpers.toPercent(audioPlayerPosition.getPercentage()) / 100.0f : audioPlayerPosition.getPercentage();
        // Near the end of the book: at least 99 % played and no more than five minutes left
        return new BrareToState(audioPlayerPosition.getPercentage() >= 0.99 && audioPlayerPosition.getTimeRemaining() <= TimeUnit.MINUTES.toMillis(5L), percentage >= 1.0f, z);
    }
}
