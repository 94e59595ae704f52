package com.jalvolin.dynamiccontent.ui.booklist

import com.jalvolin.common.view.onboarding.PushSoftPromptDialog
import com.jalvolin.domain.onboarding.PushTrigger

/**
 * Shows the push soft prompt if it should be shown after a follow
 */
suspend fun SeriesBookListFragment.showPushPromptOnFollow() {
    val trigger = PushTrigger.Follow
    // The prompt behaviour for the follow trigger decides whether the dialog is offered.
    if (followViewModel.pushOnboardingActionHandler.shouldShowPushPromptBehaviour(trigger)) {
        PushSoftPromptDialog.tryShow(requireContext(), parentFragmentManager, trigger)
    }
}
