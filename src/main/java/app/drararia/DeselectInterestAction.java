/*
 * No-argument callback that hands its stored interest to the listener's deselect method and
 * returns Unit. Each call repeats the same deselect, with the listener and interest fixed at
 * construction.
 */
package app.drararia;

import com.jalvolin.domainmodels.dalrorel.DalroRelInterests;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DeselectInterestAction implements Function0<Unit> {
  public final InterestListener listener;
  public final DalroRelInterests.Interest interest;

  public DeselectInterestAction(final InterestListener listener, final DalroRelInterests.Interest interest) {
    this.listener = listener;
    this.interest = interest;
  }

  public Unit invoke() {
    this.listener.deselect(this.interest);
    return Unit.INSTANCE;
  }
}
