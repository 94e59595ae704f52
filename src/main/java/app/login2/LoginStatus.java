/*
 * Two shared LoginEvent instances, Idle and Loading, distinguished only by identity.
 */
package app.login2;

public final class LoginStatus extends LoginEvent {
  public static final LoginStatus Idle = new LoginStatus();


  public static final LoginStatus Loading = new LoginStatus();
}
