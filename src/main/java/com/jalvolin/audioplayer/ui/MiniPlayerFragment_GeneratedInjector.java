/*
 * Component-side injection method that fills a MiniPlayerFragment's injected members.
 */
package com.jalvolin.audioplayer.ui;

public interface MiniPlayerFragment_GeneratedInjector {
  void injectMiniPlayerFragment(MiniPlayerFragment miniPlayerFragment);
}
