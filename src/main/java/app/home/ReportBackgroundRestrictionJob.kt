/*
 * Decides the background restriction dialog: when restricted and forceRefresh is set, it may count
 * and emit a showing, then logs the state; otherwise it resets the setting and emits false.
 */
package app.home

import logging.LogAttributes
import logging.LogLevel
import logging.LogValue
import logs.logEvent
import timber.log.Timber

class ReportBackgroundRestrictionJob(
	val viewModel: MainViewModel,
	val forceRefresh: Boolean,
) {

	suspend fun run() {
		with(viewModel) {
			if (session.backgroundRestriction.isRestricted() && forceRefresh) {
				if (settingsRepository.shouldShowBackgroundRestriction()) {
					// Incrementing before the log means the logged timesShown already includes
					// this showing.
					settingsRepository.dialogPreferences.incrementTimesShown()
					showBackgroundRestriction.emit(true)
				}
				Timber.logEvent(
					LogLevel.Info,
					"Background restriction",
					attributes = LogAttributes(
						mapOf(
							"enabled" to LogValue(),
							"timesShown" to LogValue(settingsRepository.dialogPreferences.timesShown())
						)
					)
				)
			} else {
				settingsRepository.resetBackgroundRestriction()
				showBackgroundRestriction.emit(false)
			}
		}
	}
}
