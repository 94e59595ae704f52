/*
 * No-argument callback that hands its stored interest to the listener's select method and returns
 * Unit. Each call repeats the same select, with the listener and interest fixed at construction.
 */
package app.drararia;

import com.jalvolin.domainmodels.dalrorel.DalroRelInterests;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class ToggleInterestAction implements Function0<Unit> {
  public final InterestListener listener;
  public final DalroRelInterests.Interest interest;

  public ToggleInterestAction(final InterestListener listener, final DalroRelInterests.Interest interest) {
    this.listener = listener;
    this.interest = interest;
  }

  public Unit invoke() {
    this.listener.select(this.interest);
    return Unit.INSTANCE;
  }
}
