/*
 * Holds the arguments of one of two composables and replays them when called with a Composer.
 * Variant 0 draws ComposeUiHelpers.ImageCard, and any other value draws SettingsItems.SwitchItem.
 * Each public constructor fixes the variant and packs its arguments into shared fields, so what a
 * field holds depends on which constructor built the object.
 */
package app.booklist.compose

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Modifier

public class BookCardContentLambda private constructor(
  private val variant: Int,
  private val subtitleOrModifier: Any?,
  private val lengthOrPadding: Long,
  private val imageUrlsOrType: Any?,
  private val title: String,
  private val sizeOrWidth: Long,
  private val enabled: Boolean,
  private val onClick: Any,
  private val changedFlags: Int,
  private val defaultFlags: Int,
) : Function2<Composer, Int, Unit> {
  /**
   * Builds variant 1. The modifier goes into subtitleOrModifier, icon into imageUrlsOrType, text
   * into title, and the Function1 callback into onClick.
   */
  public constructor(
    modifier: Modifier?,
    lengthOrPadding: Long,
    icon: Int?,
    text: String,
    sizeOrWidth: Long,
    enabled: Boolean,
    onCheckedChange: Function1<Boolean, Unit>,
    changedFlags: Int,
    defaultFlags: Int,
  ) : this(1, modifier, lengthOrPadding, icon, text, sizeOrWidth, enabled, onCheckedChange, changedFlags, defaultFlags)

  /**
   * Builds variant 0. The subtitle String, the imageUrls list and the Function0 click handler fill
   * the shared Any-typed fields.
   */
  public constructor(
    title: String,
    subtitle: String,
    lengthOrPadding: Long,
    sizeOrWidth: Long,
    imageUrls: List<String>,
    enabled: Boolean,
    onClick: Function0<Unit>,
    changedFlags: Int,
    defaultFlags: Int,
  ) : this(0, subtitle, lengthOrPadding, imageUrls, title, sizeOrWidth, enabled, onClick, changedFlags, defaultFlags)

  /**
   * The incoming changed value is ignored. The stored changedFlags is passed with its lowest bit
   * set, through updateChangedFlags. The casts match because only the paired constructor sets each
   * variant.
   */
  public override fun invoke(composer: Composer, changed: Int): Unit {
    when (this.variant) {
      0 -> ComposeUiHelpers.ImageCard(this.title, this.subtitleOrModifier as String, this.lengthOrPadding, this.sizeOrWidth, this.imageUrlsOrType as List<String>, this.enabled, this.onClick as Function0<Unit>, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)

      else -> SettingsItems.SwitchItem(this.subtitleOrModifier as Modifier?, this.lengthOrPadding, this.imageUrlsOrType as Int?, this.title, this.sizeOrWidth, this.enabled, this.onClick as Function1<Boolean, Unit>, composer, updateChangedFlags(this.changedFlags or 1), this.defaultFlags)
    }
  }
}
