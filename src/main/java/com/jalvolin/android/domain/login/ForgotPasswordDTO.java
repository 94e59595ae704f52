/*
 * Carries the email address for a password-reset request.
 */
package com.jalvolin.android.domain.login;

public class ForgotPasswordDTO {
    public String email;

    public ForgotPasswordDTO(String email) {
        this.email = email;
    }
}
