/*
 * Keeps AudioPlayerController.pollPlayerPositions resumable, saving the controller and two locals
 * across suspension.
 */
package app.audioplayer;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

// Continuation state for AudioPlayerController.pollPlayerPositions.
public final class PlayerSuspendSaver extends ContinuationImpl {
  /**
   * L$0 and L$1 hold values saved across a suspension point. The controller field holds the one
   * this object was built with.
   */
  public AudioPlayerController L$0;
  public n3.x_2 L$1;
  public Object result;
  public int label;
  public final AudioPlayerController controller;

  public PlayerSuspendSaver(
      final AudioPlayerController controller, final Continuation continuation) {
    super(continuation);
    this.controller = controller;
  }

  @Override
  public final Object invokeSuspend(final Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    // The static poll is called again with a null middle argument and this object, so it continues
    // from the stored label.
    return AudioPlayerController.pollPlayerPositions(
        controller,
        null,
        this
    );
  }
}
