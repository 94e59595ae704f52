/*
 * Replays ComposeUiHelpers.SwitchableTexts with a modifier, the selected and unselected labels,
 * the selected state, colors, the width and height values, a text style and a click handler. The
 * caller's changed value is ignored. The stored changedFlags is passed with bit 0 set after
 * updateChangedFlags, and defaultFlags is passed unchanged.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.pointer.PointerTag
import app.theme.SelectableButtonColors

public class ToggleTabLambda(
  private val modifier: Modifier?,
  private val selectedText: String,
  private val unselectedText: String,
  private val selected: Boolean,
  private val colors: SelectableButtonColors,
  private val widthDp: Float,
  private val heightDp: Float,
  private val textStyle: PointerTag?,
  private val onClick: Function0<Unit>,
  private val changedFlags: Int,
  private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    ComposeUiHelpers.SwitchableTexts(this.modifier, this.selectedText, this.unselectedText, this.selected, this.colors, this.widthDp, this.heightDp, this.textStyle, this.onClick, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)
  }
}
