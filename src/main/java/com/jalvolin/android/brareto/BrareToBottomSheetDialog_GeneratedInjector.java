package com.jalvolin.android.brareto;

/**
 * Members-injection entry point for BrareToBottomSheetDialog, implemented by the Hilt component
 * that owns the dialog.
 */
public interface BrareToBottomSheetDialog_GeneratedInjector {
  void injectBrareToBottomSheetDialog(BrareToBottomSheetDialog brareToBottomSheetDialog);
}
