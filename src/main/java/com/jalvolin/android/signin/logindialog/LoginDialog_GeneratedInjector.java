/*
 * Hilt_LoginDialog casts its fragment component to this type to inject the dialog.
 */
package com.jalvolin.android.signin.logindialog;

public interface LoginDialog_GeneratedInjector {
    void injectLoginDialog(LoginDialog loginDialog);
}
