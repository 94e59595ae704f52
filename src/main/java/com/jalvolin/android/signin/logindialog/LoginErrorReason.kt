package com.jalvolin.android.signin.logindialog

/**
 * Why a login from the login dialog failed, in the order of the codes that
 * LoginErrorReason$EnumUnboxingLocalUtility names (1 to 5).
 */
enum class LoginErrorReason {
    DeviceLimitReached,
    UnauthorizedMagicLinkLogin,
    UnauthorizedPasswordLogin,
    NetworkError,
    General,
}
