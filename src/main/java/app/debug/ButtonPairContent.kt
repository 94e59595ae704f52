/*
 * Composes a pair of settings action rows separated by a loading indicator, with firstAction wired
 * to the upper row and secondAction to the lower one. Type 0 draws both rows with one icon and the
 * pale red colour, while any other type draws test-tagged rows with a different icon and no
 * colour.
 */
package app.debug

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import app.booklist.compose.SettingsItems
import app.theme.ColorPalette
import app.ui.common3.ComposeHelpers
import app.api3.ComposeUtils

class ButtonPairContent(val firstAction: () -> Unit, val secondAction: () -> Unit, val type: Int) :
	(Any?, Any?, Any?) -> Unit {
	
	override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?) {
		when (type) {
			0 -> {
				val composer = composerArg as Composer
				val changed = (changedArg as Number).toInt()
				// When the masked changed flags equal 16 and the composer reports skipping, the
				// whole body is skipped and no rows are emitted again.
				if ((changed and 0x51) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					// Both rows in this branch reuse this icon and colour.
					val icon: Int? = 2131231466
					val color = ColorPalette.paleRed
					SettingsItems.actionItem(
						null,
						icon,
						color,
						ComposeUtils.string(2131952009, composer),
						null,
						false,
						0L,
						firstAction,
						composer,
						0,
						113
					)
					ComposeHelpers.loadingIndicator(0.0f, 0, 7, 0L, composer, null)
					SettingsItems.actionItem(
						null,
						2131231466,
						color,
						ComposeUtils.string(2131951994, composer),
						null,
						false,
						0L,
						secondAction,
						composer,
						0,
						113
					)
				}
			}
			else -> {
				val composer = composerArg as Composer
				val changed = (changedArg as Number).toInt()
				if ((changed and 0x51) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					val subtitle = ComposeUtils.string(2131952022, composer)
					// The test tags give UI tests stable handles on the offline-limit and
					// download-consumption rows.
					SettingsItems.actionItem(
						Modifier.testTag("trigger-offline-limit"),
						2131231103,
						0L,
						subtitle,
						null,
						false,
						0L,
						firstAction,
						composer,
						6,
						116
					)
					ComposeHelpers.loadingIndicator(0.0f, 0, 7, 0L, composer, null)
					val secondSubtitle = ComposeUtils.string(2131951984, composer)
					SettingsItems.actionItem(
						Modifier.testTag("check-download-consumption"),
						2131231103,
						0L,
						secondSubtitle,
						null,
						false,
						0L,
						secondAction,
						composer,
						6,
						116
					)
				}
			}
		}
	}
}
