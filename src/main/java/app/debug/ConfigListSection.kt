/*
 * Builds the config lists of the remote config debug screen. The fallback type composes three
 * titled sections whose content is itself a ConfigListSection over the same view model, and types
 * 0, 1 and 2 walk flagMapA, flagMapB and flagMapC against the prefs in debugSettingsStorage. Every
 * branch first checks the composer's changed flags and skips its group when nothing needs
 * recomposing.
 */
package app.debug

import androidx.compose.runtime.Composer
import debug.settings.RemoteConfigViewModel
import app.booklist.compose.SettingsItems

class ConfigListSection(val viewModel: RemoteConfigViewModel, val type: Int) : (Any?, Any?, Any?) -> Unit {
	
	override fun invoke(scope: Any?, composerArg: Any?, changedArg: Any?) {
		when (type) {
			0 -> {
				val composer = composerArg as Composer
				val changed = (changedArg as Number).toInt()
				// A masked value of 16 together with composer.skipping leaves the section list as
				// it was last composed.
				if ((changed and 0x51) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					for ((key, _) in viewModel.flagMapA) {
						val prefs = viewModel.debugSettingsStorage.prefs
						if (prefs.contains(key.key)) {
							prefs.getBoolean(key.key, false)
						}
						throw NullPointerException()
					}
				}
			}
			1 -> {
				val composer = composerArg as Composer
				val changed = (changedArg as Number).toInt()
				if ((changed and 0x51) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					for ((key, _) in viewModel.flagMapB) {
						val prefs = viewModel.debugSettingsStorage.prefs
						val string = prefs.getString(key.key, null)
						string?.length
						throw NullPointerException()
					}
				}
			}
			2 -> {
				val composer = composerArg as Composer
				val changed = (changedArg as Number).toInt()
				if ((changed and 0x51) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					for (config in viewModel.flagMapC) {
						val prefs = viewModel.debugSettingsStorage.prefs
						if (prefs.contains("app_review_prompt_finished_books_threshold")) {
							prefs.getInt("app_review_prompt_finished_books_threshold", 3)
						}
						throw NullPointerException()
					}
				}
			}
			else -> {
				val composer = composerArg as Composer
				val changed = (changedArg as Number).toInt()
				if ((changed and 0x51) == 16 && composer.skipping) {
					composer.skipToGroupEnd()
				} else {
					// The call order fixes the display order: boolean, then string, then int
					// sections. Each nested lambda is passed along with its own integer key and
					// the composer.
					SettingsItems.SimpleListSection(
						"Boolean configs",
						d0.h_2.b(composer, 2092863482, ConfigListSection(viewModel, 0)),
						composer,
						54
					)
					SettingsItems.SimpleListSection(
						"String configs",
						d0.h_2.b(composer, -403426077, ConfigListSection(viewModel, 1)),
						composer,
						54
					)
					SettingsItems.SimpleListSection(
						"Int configs",
						d0.h_2.b(composer, 1094020034, ConfigListSection(viewModel, 2)),
						composer,
						54
					)
				}
			}
		}
	}
}
