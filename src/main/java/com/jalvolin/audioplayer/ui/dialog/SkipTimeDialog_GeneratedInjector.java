package com.jalvolin.audioplayer.ui.dialog;

/**
 * Implemented by the fragment component; Hilt_SkipTimeDialog casts generatedComponent() to this
 * type.
 */
public interface SkipTimeDialog_GeneratedInjector {
  void injectSkipTimeDialog(SkipTimeDialog skipTimeDialog);
}
