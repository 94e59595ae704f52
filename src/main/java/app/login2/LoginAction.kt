package app.login2

/**
 * What the login screen asks its sheet to do next: close (LoginIdleHolder), or open the email
 * login or forgot password screen.
 */
abstract class LoginAction
