/*
 * Replays SettingsItems.AnimatedToggle with the stored checked state, alpha, enabled flag,
 * callback and extra flag. Unlike the sibling lambdas, it passes no defaultFlags, only the stored
 * changedFlags with bit 0 set through updateChangedFlags.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags

public class SwitchLambda(
  private val checked: Boolean,
  private val alpha: Float,
  private val enabled: Boolean,
  private val onCheckedChange: Function1<Boolean, Unit>,
  private val flag: Boolean,
  private val changedFlags: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    SettingsItems.AnimatedToggle(this.checked, this.alpha, this.enabled, this.onCheckedChange, this.flag, composer, updateChangedFlags(this.changedFlags or 1))
  }
}
