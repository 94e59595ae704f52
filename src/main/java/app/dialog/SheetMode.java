/*
 * Two shared EditMode instances, COLLAPSED and EXPANDED; no other instance is created here.
 */
package app.dialog;

public final class SheetMode extends EditMode {
  public static final SheetMode COLLAPSED = new SheetMode();
  public static final SheetMode EXPANDED = new SheetMode();
}
