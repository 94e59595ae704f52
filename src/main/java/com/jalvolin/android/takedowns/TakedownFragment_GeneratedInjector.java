/*
 * Declares one parameterless method, injectTakedownFragment, for an injection component to
 * implement.
 */
package com.jalvolin.android.takedowns;

public interface TakedownFragment_GeneratedInjector {

  void injectTakedownFragment();

}
