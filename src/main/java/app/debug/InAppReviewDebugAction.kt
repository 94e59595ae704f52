/*
 * Runs in-app review debug operations selected by actionId, taking the view model and context out
 * of an InAppReviewSectionClickListener by casting them. Ids 0 and 1 rewrite the review-prompt
 * preferences with synchronous commits and then restart the process. Id 2 and any other id launch
 * suspend work in the view model's scope instead.
 */
package app.debug

import android.content.Context
import androidx.core.content.edit
import androidx.lifecycle.viewModelScope
import app.developersettings.DeveloperSettingsViewModel
import app.dispatch3.InAppReviewSectionClickListener
import app.ui.support2.ProcessHelpers
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch

class InAppReviewDebugAction(
    private val viewModelAlias: InAppReviewSectionClickListener,
    private val actionId: Int,
) : () -> Unit {

    override fun invoke() {
        when (actionId) {
            0 -> {
                (viewModelAlias.viewModel as DeveloperSettingsViewModel).sharedStorage.apply {
                    // commit = true writes synchronously, so both values are stored before the
                    // restart below runs.
                    this.sharedPrefs.edit(commit = true) {
                        putBoolean("bonnierforlagen.se.anfango.review_prompt_seen_2", false)
                    }
                    this.sharedPrefs.edit(commit = true) {
                        putLong("bonnierforlagen.se.anfango.install_date", System.currentTimeMillis())
                    }
                }
                // The casts here throw if the listener holds a different view model or context
                // type.
                ProcessHelpers.restartProcess(viewModelAlias.context as Context)
            }
            1 -> {
                (viewModelAlias.viewModel as DeveloperSettingsViewModel).sharedStorage.apply {
                    val reduceThreshold = this.sharedPrefs.getBoolean(
                        "bonnierforlagen.se.anfango.review_prompt_reduce_upper_thresholds",
                        false
                    )
                    // Backdate the install date so the review prompt thresholds are already met
                    val thresholdDays = if (reduceThreshold) 1L else 3L
                    // For example, with reduceThreshold true the stored install date becomes now
                    // minus 86,400,000 ms (1 day); otherwise it becomes now minus 259,200,000 ms
                    // (3 days).
                    val timeDelta = System.currentTimeMillis() - TimeUnit.DAYS.toMillis(thresholdDays)
                    this.sharedPrefs.edit(commit = true) {
                        // As in id 0, the seen flag is cleared together with the date change.
                        putBoolean("bonnierforlagen.se.anfango.review_prompt_seen_2", false)
                    }
                    this.sharedPrefs.edit(commit = true) {
                        putLong("bonnierforlagen.se.anfango.install_date", timeDelta)
                    }
                }

                ProcessHelpers.restartProcess(viewModelAlias.context as Context)
            }
            2 -> {
                val viewModel = viewModelAlias.viewModel as DeveloperSettingsViewModel
                viewModel.viewModelScope.launch {
                    // Runs in the view model's scope, so invoke returns immediately.
                    viewModel.tryBooksFinished()
                }
            }
            else -> {
                // Any id other than 0 to 2 resets the review counters.
                val viewModel = viewModelAlias.viewModel as DeveloperSettingsViewModel
                viewModel.viewModelScope.launch {
                    viewModel.resetReviewsCounters()
                }
            }
        }
    }
}
