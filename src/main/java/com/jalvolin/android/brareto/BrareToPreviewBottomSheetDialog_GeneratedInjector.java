package com.jalvolin.android.brareto;

/**
 * Hilt_BrareToPreviewBottomSheetDialog casts its component to this type during attach.
 */
public interface BrareToPreviewBottomSheetDialog_GeneratedInjector {
  void injectBrareToPreviewBottomSheetDialog();
}
