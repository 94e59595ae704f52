/*
 * Keeps the store reference and resume state of LoginEventHandler.handleEvent across suspensions.
 * On resumption, it sets the sign bit of state and calls handleEvent again with a null string and
 * this object.
 */
package app.login2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class LogoutContinuation extends ContinuationImpl {
  public LoginEventHandler sessionStore;
  public Object result;
  public int state;
  public final LoginEventHandler cachedStore;

  public LogoutContinuation(LoginEventHandler cachedStore, Continuation completion) {
    super(completion);
    this.cachedStore = cachedStore;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    return this.cachedStore.handleEvent((String)null, this);
  }
}
