/*
 * Replays one of two speed controls from ComposeUiHelpers with stored arguments. Variant 0 calls
 * SpeedControl with a ColumnScope content lambda, and any other variant calls SpeedControlButton
 * with a ButtonParams. Both public constructors share the iconOrContent field and differ only in
 * which type they place there and in argument order.
 */
package app.booklist.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.bottomsheet.CustomSheet
import app.ui.button.ButtonParams

public class ContentCardLambda private constructor(
  private val variant: Int,
  private val modifier: Modifier?,
  private val title: String,
  private val type: CustomSheet,
  private val sizeOrWidth: Int,
  private val enabled: Boolean,
  private val selected: Boolean,
  private val onClick: Function0<Unit>,
  private val iconOrContent: Any?,
  private val changedFlags: Int,
  private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * Builds variant 0. iconContent is kept in iconOrContent and later cast back to a Function3 over
   * ColumnScope.
   */
  public constructor(
    modifier: Modifier?,
    title: String,
    type: CustomSheet,
    sizeOrWidth: Int,
    enabled: Boolean,
    selected: Boolean,
    onClick: Function0<Unit>,
    iconContent: Function3<ColumnScope, Composer, Int, Unit>,
    changedFlags: Int,
    defaultFlags: Int,
  ) : this(0, modifier, title, type, sizeOrWidth, enabled, selected, onClick, iconContent, changedFlags, defaultFlags)

  /**
   * Builds variant 1. Note that content comes before onClick here, while SpeedControlButton
   * receives them in the same order at the call below.
   */
  public constructor(
    modifier: Modifier?,
    title: String,
    type: CustomSheet,
    sizeOrWidth: Int,
    enabled: Boolean,
    selected: Boolean,
    content: ButtonParams?,
    onClick: Function0<Unit>,
    changedFlags: Int,
    defaultFlags: Int,
  ) : this(1, modifier, title, type, sizeOrWidth, enabled, selected, onClick, content, changedFlags, defaultFlags)

  /**
   * The cast of iconOrContent in each branch holds only because the variant was set by the
   * matching constructor. The caller's changed value is replaced by the stored changedFlags with
   * bit 0 set, passed through updateChangedFlags.
   */
  public override fun invoke(composer: Composer, changed: Int): Unit {
    when (this.variant) {
      0 -> ComposeUiHelpers.SpeedControl(this.modifier, this.title, this.type, this.sizeOrWidth, this.enabled, this.selected, this.onClick, this.iconOrContent as Function3<ColumnScope, Composer, Int, Unit>, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)

      else -> ComposeUiHelpers.SpeedControlButton(this.modifier, this.title, this.type, this.sizeOrWidth, this.enabled, this.selected, this.iconOrContent as ButtonParams?, this.onClick, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)
    }
  }
}
