package app.onboarding2

import app.ui.common3.ComposeHelpers
import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import push.PushTriggerHandler
import push.SendPushTrigger

class PushPromptTriggerJob(private val dialog: PushSoftPromptDialog) {
    suspend fun run() {
        val triggerKey = dialog.requireArguments().getString("key-push-trigger")
        // A missing trigger key is a caller error, so this fails loudly rather than sending a
        // trigger without a key.
        val triggerKey0 = if (triggerKey != null) triggerKey else throw IllegalStateException("Did not send argument KEY_PUSH_TRIGGER")
        val onboardingBuilder = dialog.pushOnboardingActionHandler
        // The cast throws if the target is not a PushTriggerHandler.
        val builderHelpers = onboardingBuilder.target as PushTriggerHandler
        ComposeHelpers.runInScope(builderHelpers.dispatcher, SendPushTrigger(triggerKey0))
    }
}
