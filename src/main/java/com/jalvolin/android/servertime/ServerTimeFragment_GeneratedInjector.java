/*
 * Declares the server time fragment's injection method, which takes no arguments.
 */
package com.jalvolin.android.servertime;

public interface ServerTimeFragment_GeneratedInjector {
  void injectServerTimeFragment();
}
