package com.jalvolin.android;

/**
 * Cast target of generatedComponent() in Hilt_JalvoLinApplication; fills the application's
 * injected fields.
 */
public interface JalvoLinApplication_GeneratedInjector {
  void injectJalvoLinApplication(JalvoLinApplication jalvoLinApplication);
}
