/*
 * Keeps the title, enabled state, two Float values, colors and click handler, and calls
 * ComposeUiHelpers.SpeedEditSheet with them on each invocation. The stored changedFlags, with bit
 * 0 set and run through updateChangedFlags, replaces the caller's changed value.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import app.ui.pointer.PointerTag

public class ButtonTitleLambda(
  private val title: String,
  private val enabled: Boolean,
  private val elevation: Float,
  private val contentPadding: Float,
  private val colors: PointerTag?,
  private val onClick: Function0<Unit>,
  private val changedFlags: Int,
  private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    ComposeUiHelpers.SpeedEditSheet(this.title, this.enabled, this.elevation, this.contentPadding, this.colors, this.onClick, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)
  }
}
