/*
 * Captures the arguments of ComposeUiHelpers.TitleBanner, including the checked state and two
 * Float values, and calls it again on each invocation. The stored changedFlags, with its lowest
 * bit set and run through updateChangedFlags, stands in for the unused changed argument.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.pointer.PointerTag

public class SwitchRowLambda(
  private val title: String,
  private val enabled: Boolean,
  private val checked: Boolean,
  private val elevationA: Float,
  private val elevationB: Float,
  private val colors: PointerTag?,
  private val onClick: Function0<Unit>,
  private val changedFlags: Int,
  private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    ComposeUiHelpers.TitleBanner(this.title, this.enabled, this.checked, this.elevationA, this.elevationB, this.colors, this.onClick, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)
  }
}
