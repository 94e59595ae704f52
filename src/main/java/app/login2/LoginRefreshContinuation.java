/*
 * Carries the handler, user id and resume state of BookRatingHolder.refreshSession across
 * suspensions. invokeSuspend saves the incoming result and sets the sign bit of state without
 * touching its low bits. It then re-enters refreshSession with a null id and this object.
 */
package app.login2;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import app.cast2.BookRatingHolder;

public final class LoginRefreshContinuation extends ContinuationImpl {
  public BookRatingHolder authHandler;
  public String userId;
  public Object result;
  public int state;
  public final BookRatingHolder cachedHandler;

  public LoginRefreshContinuation(BookRatingHolder cachedHandler, Continuation completion) {
    super(completion);
    this.cachedHandler = cachedHandler;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.state |= Integer.MIN_VALUE;
    return this.cachedHandler.refreshSession((String)null, this);
  }
}
