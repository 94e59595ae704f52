/*
 * Maps codes 1 to 5 to reason names; for example, 1 gives "DeviceLimitReached", and any other int
 * gives "null".
 */
package com.jalvolin.android.signin.logindialog;

public final class LoginErrorReason$EnumUnboxingLocalUtility {
    public static String stringValueOf(int i) {
        return i != 1 ? i != 2 ? i != 3 ? i != 4 ? i != 5 ? "null" : "General" : "NetworkError" : "UnauthorizedPasswordLogin" : "UnauthorizedMagicLinkLogin" : "DeviceLimitReached";
    }
}
