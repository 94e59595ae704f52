/*
 * Gives a bottom sheet dialog one of two behaviours, fixed by hideOnCollapse at construction. In
 * one, the dialog is dismissed the first time the sheet reaches the collapsed state. In the other,
 * every state change pushes the sheet back to expanded.
 */
package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
  public final BottomSheetBehavior behavior;
  public final Dialog dialog;
  public final boolean hideOnCollapse;

  public BottomSheetDismissCallback(
      boolean hideOnCollapse, BottomSheetBehavior behavior, Dialog dialog) {
    this.hideOnCollapse = hideOnCollapse;
    this.behavior = behavior;
    this.dialog = dialog;
  }

  /**
   * Slide offsets are ignored; only state changes act.
   */
  @Override
  public final void onSlide(View view, float slideOffset) {}

  @Override
  public final void onStateChanged(View view, int newState) {
    if (this.hideOnCollapse) {
      // With hideOnCollapse set, every state but collapsed is ignored.
      if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
        // The callback is removed before dismiss, so state changes that happen during the
        // dismissal no longer reach it.
        this.behavior.removeBottomSheetCallback(this);
        try {
          this.dialog.dismiss();
          return;
        } catch (IllegalStateException e) {
          timber.log.Timber.Forest.w(e, "The bugfix for dismissing BottomSheetDialogFragment still throws on dismiss");
          return;
        }
      }
      return;
    }
    // Without hideOnCollapse, any state change forces the sheet back to expanded.
    this.behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
  }
}
