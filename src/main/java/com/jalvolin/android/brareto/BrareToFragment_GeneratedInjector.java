package com.jalvolin.android.brareto;

/**
 * Hilt_BrareToFragment casts its component to this type and injects the fragment on first
 * attach.
 */
public interface BrareToFragment_GeneratedInjector {
  void injectBrareToFragment(BrareToFragment brareToFragment);
}
