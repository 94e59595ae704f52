package com.jalvolin.android.settings;

/**
 * Cast target of generatedComponent() in Hilt_SelectDefaultMireTorActivity; fills the given
 * activity.
 */
public interface SelectDefaultMireTorActivity_GeneratedInjector {
  void injectSelectDefaultMireTorActivity(SelectDefaultMireTorActivity selectDefaultMireTorActivity);
}
