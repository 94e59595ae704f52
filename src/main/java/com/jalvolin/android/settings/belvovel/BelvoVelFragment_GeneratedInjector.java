package com.jalvolin.android.settings.belvovel;

/**
 * Injection entry point that takes the BelvoVelFragment instance to fill.
 */
public interface BelvoVelFragment_GeneratedInjector {
  void injectBelvoVelFragment(BelvoVelFragment belvoVelFragment);
}
