/*
 * Hilt_LoginActivity casts its component to this type and calls the no-argument method.
 */
package com.jalvolin.android.signin.logindialog;

public interface LoginActivity_GeneratedInjector {
    void injectLoginActivity();
}
