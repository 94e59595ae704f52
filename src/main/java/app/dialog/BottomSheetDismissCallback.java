package app.dialog;

import android.app.Dialog;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
  public final BottomSheetBehavior behavior;
  public final Dialog dialog;
  public final boolean hideOnCollapse;

  public BottomSheetDismissCallback(
      boolean z, BottomSheetBehavior bottomSheetBehavior, Dialog dialog) {
    this.hideOnCollapse = z;
    this.behavior = bottomSheetBehavior;
    this.dialog = dialog;
  }

  @Override
  public final void onSlide(View view, float f) {}

  @Override
  public final void onStateChanged(View view, int i) {
    boolean z = this.hideOnCollapse;
    BottomSheetBehavior bottomSheetBehavior = this.behavior;
    if (z) {
      // State 4 is collapsed. With hideOnCollapse set, every other state is ignored.
      if (i == 4) {
        // Drop this callback from the behavior before dismissing so it cannot dismiss a second
        // time.
        bottomSheetBehavior.removeBottomSheetCallback(this);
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
    // Without hideOnCollapse, any state change forces the sheet back to expanded (3).
    bottomSheetBehavior.setState(3);
  }
}
