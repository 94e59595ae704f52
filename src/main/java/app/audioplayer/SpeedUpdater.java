/*
 * Suspend lambda that applies a received speed to the owner player. create unboxes the value into
 * the float F$0 on a new copy. invoke runs it at once, calling setPlaybackRate with that float,
 * without suspending.
 */
package app.audioplayer;

import app.ui.util2.UiUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class SpeedUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public float F$0;
    public final AudioPlayerFacade owner;

    public SpeedUpdater(AudioPlayerFacade owner, Continuation completion) {
        super(2, completion);
        this.owner = owner;
    }

  public final Object invokeSuspend(Object $result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();
    UiUtils.throwIfFailed($result);
    this.owner.setPlaybackRate(this.F$0);
    return Unit.INSTANCE;
  }

  public final Continuation create(Object value, Continuation completion) {
    SpeedUpdater updater = new SpeedUpdater(this.owner, completion);
    // Any Number is accepted. For example, an Integer 2 becomes 2.0f and a Double 1.5 becomes
    // 1.5f.
    updater.F$0 = ((Number) value).floatValue();
    return (Continuation) updater;
  }

  public final Object invoke(Object value, Object continuation) {
    // A null value throws NullPointerException here during unboxing, before create runs.
    return ((SpeedUpdater) this.create(((Number) value).floatValue(), (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }
}
