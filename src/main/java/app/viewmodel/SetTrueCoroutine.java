/*
 * Stores Boolean.TRUE into its state field when run. invoke builds a fresh instance bound to the
 * same state from obj and obj2, runs its body at once and returns r_2.a whatever the body gave.
 * The body passes its input to w0.c.d0 before the store.
 */
package app.viewmodel;

import Dg.r_2;
import Jg.i_2;
import Qg.p_2;
import V.S_2;
import ah.D_2;

public final class SetTrueCoroutine extends i_2 implements p_2 {
  public final S_2 state;

  public SetTrueCoroutine(S_2 mutableState, Hg.d_2 continuation) {
    super(2, continuation);
    this.state = mutableState;
  }

  @Override
  public final Hg.d_2 create(Object obj, Hg.d_2 continuation) {
    return new SetTrueCoroutine(this.state, continuation);
  }

  @Override
  public final Object invoke(Object obj, Object obj2) {
    // obj must be a D_2 and obj2 an Hg.d_2, or the casts throw ClassCastException.
    SetTrueCoroutine coroutine =
        (SetTrueCoroutine) create((D_2) obj, (Hg.d_2) obj2);
    r_2 unit = r_2.a;
    coroutine.invokeSuspend(unit);
    return unit;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    Ig.a_2 coroutineSuspended = Ig.a_2.COROUTINE_SUSPENDED;
    w0.c.d0(obj);
    this.state.setValue(Boolean.TRUE);
    return r_2.a;
  }
}
