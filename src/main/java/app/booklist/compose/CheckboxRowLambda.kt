/*
 * Replays SettingsItems.SettingItem, which takes two changed masks, with all its captured
 * arguments, including the three Boolean flags.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier
import app.ui.pointer.PointerTag

public class CheckboxRowLambda(
  private val modifier: Modifier?,
  private val iconRes: Int?,
  private val text: String,
  private val style: PointerTag?,
  private val letterSpacing: Long,
  private val lineHeight: Float,
  private val fontSize: Long,
  private val enabled: Boolean,
  private val onCheckedChange: Function1<Boolean, Unit>,
  private val flagA: Boolean,
  private val flagB: Boolean,
  private val flagC: Boolean,
  private val changedFlags: Int,
  private val changedFlags1: Int,
  private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    // Only the first mask, changedFlags, gets bit 0 set before updateChangedFlags. changedFlags1
    // goes through updateChangedFlags unaltered. defaultFlags is passed as stored, and the changed
    // parameter of invoke is unused.
    SettingsItems.SettingItem(this.modifier, this.iconRes, this.text, this.style, this.letterSpacing, this.lineHeight, this.fontSize, this.enabled, this.onCheckedChange, this.flagA, this.flagB, this.flagC, composer, updateChangedFlags(this.changedFlags or 1), updateChangedFlags(this.changedFlags1), this.defaultFlags)
  }
}
