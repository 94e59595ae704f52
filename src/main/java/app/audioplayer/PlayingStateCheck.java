/*
 * Suspend predicate that reports whether a value is AudioPlaybackState.Playing. create copies the
 * lambda with the value in L$0. invoke runs that copy at once and returns a boxed Boolean, without
 * suspending.
 */
package app.audioplayer;

import app.ui.util2.UiUtils;
import com.jalvolin.domainmodels.audioplayer.AudioPlaybackState;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PlayingStateCheck extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object L$0;

  public PlayingStateCheck(int arity, Continuation completion) {
    super(arity, completion);
  }

  public final Object invokeSuspend(Object $result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();
    UiUtils.throwIfFailed($result);
    // A null value or any other state subtype gives false; only a Playing instance gives true.
    return this.L$0 instanceof AudioPlaybackState.Playing;
  }

  public final Continuation create(Object value, Continuation completion) {
    PlayingStateCheck check = new PlayingStateCheck(2, completion);
    check.L$0 = value;
    return (Continuation) check;
  }

  /**
   * Each call works on a new copy, so parallel calls do not share L$0.
   */
  public final Object invoke(Object value, Object continuation) {
    return ((PlayingStateCheck) this.create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }
}
