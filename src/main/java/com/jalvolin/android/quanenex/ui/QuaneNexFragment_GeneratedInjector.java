package com.jalvolin.android.quanenex.ui;

/**
 * Members-injection entry point for QuaneNexFragment, implemented by the Hilt component that
 * owns the fragment.
 */
public interface QuaneNexFragment_GeneratedInjector {
  void injectQuaneNexFragment(QuaneNexFragment quaneNexFragment);
}
