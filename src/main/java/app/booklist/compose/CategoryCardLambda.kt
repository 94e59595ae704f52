/*
 * Re-invokes ComposeUiHelpers.GridViewItem with its captured arguments. The variant field is
 * forwarded as the first argument rather than used to pick a branch. The stored changedFlags goes
 * through updateChangedFlags with bit 0 set, and the incoming changed value is ignored.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

public class CategoryCardLambda(
  private val variant: Int,
  private val type: app.common.PlayerComposeKt,
  private val modifier: Modifier?,
  private val enabled: Boolean,
  private val shape: V.Q0_2?,
  private val onClick: Function0<Unit>,
  private val changedFlags: Int,
  private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  public override fun invoke(composer: Composer, changed: Int): Unit {
    ComposeUiHelpers.GridViewItem(this.variant, this.type, this.modifier, this.enabled, this.shape, this.onClick, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)
  }
}
