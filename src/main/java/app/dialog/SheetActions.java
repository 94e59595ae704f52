/*
 * Callbacks for a sheet's cancel, show and stop events; nothing here sets their order.
 */
package app.dialog;

public interface SheetActions {
  void onCancel();

  void onShow();

  void onStop();
}
