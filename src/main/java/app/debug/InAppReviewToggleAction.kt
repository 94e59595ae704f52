/*
 * Handles boolean toggles for in-app review debug settings, chosen by actionId. Each branch saves
 * the value with a synchronous commit and then copies it into the matching view model state. Only
 * id 0 restarts the process afterwards.
 */
package app.debug

import android.content.Context
import androidx.core.content.edit
import app.developersettings.DeveloperSettingsViewModel
import app.dispatch3.InAppReviewSectionClickListener
import app.ui.support2.ProcessHelpers

class InAppReviewToggleAction(
    private val viewModelAlias: InAppReviewSectionClickListener,
    private val actionId: Int,
) : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        when (actionId) {
            0 -> {
                val viewModel = viewModelAlias.viewModel as DeveloperSettingsViewModel
                viewModel.sharedStorage.apply {
                    this.sharedPrefs.edit(commit = true) {
                        // This is the same key that InAppReviewDebugAction reads to pick a 1-day
                        // or 3-day backdate.
                        putBoolean("bonnierforlagen.se.anfango.review_prompt_reduce_upper_thresholds", value)
                    }
                }
                viewModel.reviewPromptReduceThresholds.value = value
                // The restart comes after both the commit and the state update.
                ProcessHelpers.restartProcess(viewModelAlias.context as Context)
            }
            else -> {
                // Any other id writes to the separate debug settings preferences instead, and does
                // not restart.
                val viewModel = viewModelAlias.viewModel as DeveloperSettingsViewModel
                viewModel.debugSettingsStorage.sharedPreferences.edit(commit = true) {
                    putBoolean("jalvolin.com.app.debug_settings.show_google_play_prompt_toast", value)
                }
                viewModel.googlePlayPromptToast.value = value
            }
        }
    }
}
