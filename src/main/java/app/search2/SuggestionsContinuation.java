/*
 * Resumes SuspendMapper.invoke. Each resumption stores the result in savedKey, sets the top bit of
 * stateFlags and calls invoke again with null and this object.
 */
package app.search2;

import app.profile.SuspendMapper;

public final class SuggestionsContinuation extends Jg.c {
  public Object savedKey;
  public int stateFlags;
  public final SuspendMapper owner;

  public SuggestionsContinuation(SuspendMapper owner, Hg.d_2 continuation) {
    super(continuation);
    this.owner = owner;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.savedKey = result;
    this.stateFlags |= Integer.MIN_VALUE;
    return owner.invoke(null, this);
  }
}
