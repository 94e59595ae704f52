/*
 * Runs a prompt in a child coroutine for at most 30 seconds, and only if the enabled state is true
 * when runPrompt starts.
 */
package app.home

import androidx.compose.runtime.State
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ui.AppCoroutineScope

class DelayedPromptJob(private val enabledFlow: State<Boolean>, private val promptHandler: AppCoroutineScope, private val promptKey: String, private val promptTrigger: String) {
    suspend fun CoroutineScope.runPrompt() {
        val enabled = this@DelayedPromptJob.enabledFlow.value
        if (enabled) {
            val job = launch {
                SnackbarShower(this@DelayedPromptJob.promptHandler, this@DelayedPromptJob.promptKey, this@DelayedPromptJob.promptTrigger)
            }
            // Cancel the prompt job after 30 seconds
            delay(30000L)
            // runPrompt suspends for the whole delay; cancelling then stops the child if it is
            // still running.
            job.cancel(null)
        }
    }
}
