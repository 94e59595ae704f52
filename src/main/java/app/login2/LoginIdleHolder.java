/*
 * Single shared LoginAction instance, reached through INSTANCE, with no own state.
 */
package app.login2;

public final class LoginIdleHolder extends LoginAction {
  public static final LoginIdleHolder INSTANCE = new LoginIdleHolder();
}
