/*
 * Decides whether onboarding hints show, keeping a per-hint attempt count and a presented flag in
 * OnboardingStorage's shared preferences. Each notification-hint check first asks
 * PushOnboardingActionHandler about its trigger, and only then counts an attempt.
 */
package com.jalvolin.hints.repository

import com.jalvolin.domain.onboarding.PushOnboardingActionHandler
import com.jalvolin.domain.onboarding.PushTrigger
import com.jalvolin.hints.prefs.OnboardingStorage

class HintsRepository(
    val onboardingStorage: OnboardingStorage,
    val pushOnboardingActionHandler: PushOnboardingActionHandler,
) {

    /**
     * Writes false to the flag that shouldBePresented returns past the threshold, so the hint then
     * stops showing.
     */
    fun registerHasBeenPresented(hint: Hint){
        with(onboardingStorage.sharedPrefs.edit()){
            putBoolean("${hint.presentationAttemptsKey}_presented", false)
            apply()
        }
    }

    // Counts attempts until the hint's threshold is reached, then falls back to the stored presented flag.
    fun shouldBePresented(hint: Hint): Boolean{
        // With threshold 3, the first two calls store counts 1 and 2 and return false. The third
        // sees 2 + 1 >= 3 and returns the flag, which stays true until registered, and the count
        // stops growing from then on.
        return if(onboardingStorage.sharedPrefs.getInt(hint.presentationAttemptsKey,0) + 1 >= hint.showHintThreshold) {
            onboardingStorage.sharedPrefs.getBoolean("${hint.presentationAttemptsKey}_presented",true)
        } else {
            with(onboardingStorage.sharedPrefs.edit()){
                putInt(hint.presentationAttemptsKey,onboardingStorage.sharedPrefs.getInt(hint.presentationAttemptsKey,0) + 1)
                apply()
            }
            false
        }
    }

    suspend fun shouldPresentFollowSeriesNotificationHint(): Boolean {
        // A false answer from the handler returns false without touching the attempt count.
        return if(pushOnboardingActionHandler.shouldShowPushPromptBehaviour(PushTrigger.Follow)){
            shouldBePresented(Hint.SAVING_A_BOOK_IN_A_FOLLOWED_SERIES_TO_DOWNLOAD_LATER)
        }else{
            false
        }
    }

    suspend fun shouldPresentUpcomingBookNotificationHint(): Boolean {
        return if(pushOnboardingActionHandler.shouldShowPushPromptBehaviour(PushTrigger.SaveUpcomingBook)){
            shouldBePresented(Hint.SAVING_UPCOMING_BOOK_TO_DOWNLOAD_LATER)
        }else{
            false
        }
    }
}
