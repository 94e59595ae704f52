package com.jalvolin.common.ui.dialogs;

/**
 * Implemented by the fragment component; Hilt_JalvoLinAlertDialog casts generatedComponent() to
 * this type.
 */
public interface JalvoLinAlertDialog_GeneratedInjector {
  void injectJalvoLinAlertDialog(JalvoLinAlertDialog jalvoLinAlertDialog);
}
