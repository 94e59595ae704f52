package com.jalvolin.android.brareto;

/**
 * Hilt_StartBrareToBottomSheetActivity casts its component to this type to inject the activity.
 */
public interface StartBrareToBottomSheetActivity_GeneratedInjector {
  void injectStartBrareToBottomSheetActivity(
      StartBrareToBottomSheetActivity startBrareToBottomSheetActivity);
}
