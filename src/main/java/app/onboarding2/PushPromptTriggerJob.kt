package app.onboarding2

import com.jalvolin.common.view.onboarding.PushSoftPromptDialog

class PushPromptTriggerJob(private val dialog: PushSoftPromptDialog) {
    suspend fun run() {
        // A missing trigger key is a caller error, so this fails loudly rather than sending a
        // trigger without a key.
        val triggerKey = dialog.requireArguments().getString("key-push-trigger")
            ?: throw IllegalStateException("Did not send argument KEY_PUSH_TRIGGER")
        // Records this showing under its trigger; the prompt behaviour counts these records.
        dialog.pushOnboardingActionHandler.pushOnboardingLocalDataStore.setSoftPromptShown(triggerKey)
    }
}
