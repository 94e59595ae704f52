/*
 * Applies a seek request at most once. When a SeekRequest arrives that is not yet consumed, it
 * seeks the controller's audio player to that position and then marks the value in the
 * controller's seekRequestFlow as consumed. A request already marked consumed does nothing, so
 * re-delivering the flow's current value does not seek twice.
 */
package app.sleeptimer;

import app.audioplayer.AudioPlayerFacade;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SeekRequestConsumeLambda extends SuspendLambda implements Function2<Object, Object, Object> {
    public Object request;
    public final SleepTimerController owner;

    public SeekRequestConsumeLambda(final SleepTimerController owner, final Continuation continuation) {
        super(2, continuation);
        this.owner = owner;
    }

    public final Continuation create(final Object request, final Continuation continuation) {
        final SeekRequestConsumeLambda seekRequestConsumeLambda = new SeekRequestConsumeLambda(this.owner, continuation);
        seekRequestConsumeLambda.request = request;
        return seekRequestConsumeLambda;
    }

    public final Object invoke(final Object o, final Object o2) {
        final SeekRequestConsumeLambda seekRequestConsumeLambda = (SeekRequestConsumeLambda)this.create((SeekRequest)o, (Continuation)o2);
        final Unit unit = Unit.INSTANCE;
        // Runs the body directly and always returns Unit, whatever invokeSuspend yields.
        seekRequestConsumeLambda.invokeSuspend(unit);
        return unit;
    }

    public final Object invokeSuspend(final Object o) {
        final CoroutineSingletons coroutine_SUSPENDED = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        final SeekRequest seekRequest = (SeekRequest)this.request;
        if (!seekRequest.hasBeenConsumed) {
            final SleepTimerController controller = this.owner;
            ((AudioPlayerFacade)controller.audioPlayer).seekTo(seekRequest.positionMs);
            MutableStateFlow mutableStateFlow;
            Object value;
            SeekRequest seekRequest2;
            // Compare-and-set loop: it rereads the flow's value and retries if another writer
            // changed it between the read and the write, so a concurrent update is not overwritten
            // by a stale copy.
            do {
                mutableStateFlow = controller.seekRequestFlow;
                value = mutableStateFlow.getValue();
                seekRequest2 = (SeekRequest)value;
            } while (!mutableStateFlow.compareAndSet(value, (seekRequest2 != null) ? new SeekRequest(seekRequest2.positionMs, true) : null));
        }
        return Unit.INSTANCE;
    }
}
