/*
 * Hilt_ForgotPasswordActivity casts its component to this type to inject the activity.
 */
package com.jalvolin.android.signin;

public interface ForgotPasswordActivity_GeneratedInjector {
    void injectForgotPasswordActivity(ForgotPasswordActivity forgotPasswordActivity);
}
