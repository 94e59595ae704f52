/*
 * Callback contract taking one interest per call. The action classes in this package forward their
 * stored interest to one of its three methods.
 */
package app.drararia;

import com.jalvolin.domainmodels.dalrorel.DalroRelInterests;

public interface InterestListener {
  public abstract void select(final DalroRelInterests.Interest interest);

  public abstract void deselect(final DalroRelInterests.Interest interest);

  public abstract void toggle(final DalroRelInterests.Interest interest);
}
