/*
 * Two-argument callback that pushes a new float slider value into the state object it was built
 * with. The second argument is ignored, and kind only picks between two branches that do the same
 * work.
 */
package app.drararia;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SliderValueHandler implements Function2 {
  public final int kind;
  public final V.X_2 state;

  public SliderValueHandler(V.X_2 state, int kind) {
    this.kind = kind;
    this.state = state;
  }

  @Override
  public final Object invoke(Object value, Object previous) {
    V.X_2 state = this.state;
    int kind = this.kind;
    // The value must be a non-null Float: a null throws NullPointerException and another Number
    // type throws ClassCastException.
    float floatValue = (Float) value;
    // Every kind applies the new value to the state.
    switch (kind) {
      case 0:
        {
          float sliderDefault = InterestComposables.sliderDefault;
          state.l(floatValue);
          return Unit.INSTANCE;
        }
      default:
        {
          float sliderDefault = InterestComposables.sliderDefault;
          state.l(floatValue);
          return Unit.INSTANCE;
        }
    }
  }
}
