package com.jalvolin.android.bralevel;

/**
 * Cast target of generatedComponent() in Hilt_BraleVelActivity; fills the given activity.
 */
public interface BraleVelActivity_GeneratedInjector {
  void injectBraleVelActivity(BraleVelActivity braleVelActivity);
}
