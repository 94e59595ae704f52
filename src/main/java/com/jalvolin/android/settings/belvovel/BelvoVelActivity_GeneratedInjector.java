package com.jalvolin.android.settings.belvovel;

/**
 * Cast target of generatedComponent() in Hilt_BelvoVelActivity; takes no argument.
 */
public interface BelvoVelActivity_GeneratedInjector {
  void injectBelvoVelActivity();
}
