/*
 * Single-method callback that receives a DismissReason.
 */
package app.ui.sheet;

public interface SheetEventListener {

  void handle(DismissReason dismissReason);
}
