/*
 * Suspend lambda that maps a CastStatus to a CastConnectionState. create copies the lambda and
 * stores the incoming status in L$0. invoke then runs the mapping at once on that copy, with no
 * suspension point, so the new state is the return value.
 */
package app.audioplayer;

import app.cast.CastStatus;
import app.ui.util2.UiUtils;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class ConnectionStateMapper extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object L$0;

  public ConnectionStateMapper(int arity, Continuation completion) {
    super(arity, completion);
  }

  public final Object invokeSuspend(Object $result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();
    UiUtils.throwIfFailed($result);
    CastConnectionState state;
    // The first two ordinals collapse into NotConnected. Ordinal 2 gives Connecting and ordinal 3
    // gives Connected.
    switch (((CastStatus) this.L$0).ordinal()) {
      case 0:
      case 1:
        state = CastConnectionState.NotConnected;
        break;
      case 2:
        state = CastConnectionState.Connecting;
        break;
      case 3:
        state = CastConnectionState.Connected;
        break;
      // Any ordinal above 3 throws instead of falling back to a default state.
      default:
        throw new NoWhenBranchMatchedException();
    }

    return state;
  }

  /**
   * A fresh instance per value keeps L$0 from being shared between calls.
   */
  public final Continuation create(Object value, Continuation completion) {
    ConnectionStateMapper mapper = new ConnectionStateMapper(2, completion);
    mapper.L$0 = value;
    return (Continuation) mapper;
  }

  /**
   * The continuation argument must be a Continuation, or the cast fails.
   */
  public final Object invoke(Object value, Object continuation) {
    return ((ConnectionStateMapper)this.create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }
}
