/*
 * Declares the one injector method for a RootDialogFragment instance.
 */
package com.jalvolin.android.signin;

public interface RootDialogFragment_GeneratedInjector {
    void injectRootDialogFragment(RootDialogFragment rootDialogFragment);
}
