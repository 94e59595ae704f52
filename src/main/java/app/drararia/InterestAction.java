/*
 * Four shared constant instances. They carry no fields, so they are told apart only by identity.
 */
package app.drararia;

import app.ui.util2.UiUtils;

public final class InterestAction extends UiUtils {
  public static final InterestAction SELECT = new InterestAction();
  public static final InterestAction DESELECT = new InterestAction();
  public static final InterestAction TOGGLE = new InterestAction();
  public static final InterestAction CLEAR = new InterestAction();
}
