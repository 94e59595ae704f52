/*
 * Suspend lambda that copies each received player position into the owner's sleep timer. create
 * makes a copy holding the owner and stores the position in L$0. invoke runs it at once: it reads
 * the current millisecond position and writes it to SleepTimerController.positionMs, without
 * suspending.
 */
package app.audioplayer;

import app.sleeptimer2.SleepTimerController;
import app.ui.util2.UiUtils;
import com.jalvolin.domainmodels.audioplayer.AudioPlayerPosition;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

public final class PositionUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
  public Object L$0;
  public final AudioPlayerFacade owner;

  public PositionUpdater(AudioPlayerFacade owner, Continuation completion) {
    super(2, completion);
    this.owner = owner;
  }

  public final Object invokeSuspend(Object $result) {
    IntrinsicsKt.getCOROUTINE_SUSPENDED();
    UiUtils.throwIfFailed($result);
    AudioPlayerPosition position = (AudioPlayerPosition) this.L$0;
    // owner.sleepTimer must really be a SleepTimerController, or the cast throws
    // ClassCastException before any write.
    SleepTimerController controller = (SleepTimerController) this.owner.sleepTimer;
    long currentPositionMs;
    // A missing position counts as the start.
    if (position != null) {
      currentPositionMs = position.getCurrentPositionMs();
    } else {
      currentPositionMs = 0L;
    }
    // For example, a position of 90000 ms stores 90000, and a null position stores 0. The last
    // write wins.
    controller.positionMs = currentPositionMs;
    return Unit.INSTANCE;
  }

  /**
   * The owner is carried over so every copy updates the same sleep timer.
   */
  public final Continuation create(Object value, Continuation completion) {
    PositionUpdater updater = new PositionUpdater(this.owner, completion);
    updater.L$0 = value;
    return (Continuation) updater;
  }

  public final Object invoke(Object value, Object continuation) {
    return ((PositionUpdater)this.create(value, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
  }
}
