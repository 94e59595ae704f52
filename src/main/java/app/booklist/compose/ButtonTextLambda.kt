/*
 * Captures every argument of SettingsItems.ActionItem and calls it again with the same values when
 * invoked with a Composer. The changed argument is not used. In its place goes the stored
 * changedFlags, with the lowest bit set and passed through updateChangedFlags, while defaultFlags
 * passes through as stored.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.shape.ShapeKey

public class ButtonTextLambda(
  private val modifier: Modifier?,
  private val containerColor: Int?,
  private val textColor: Long,
  private val text: String,
  private val textStyle: ShapeKey?,
  private val enabled: Boolean,
  private val shape: Long,
  private val onClick: Function0<Unit>,
  private val changedFlags: Int,
  private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    SettingsItems.ActionItem(this.modifier, this.containerColor, this.textColor, this.text, this.textStyle, this.enabled, this.shape, this.onClick, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)
  }
}
