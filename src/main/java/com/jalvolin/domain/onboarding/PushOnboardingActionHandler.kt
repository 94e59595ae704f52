/*
 * Decides whether a push soft prompt may show, using the remote behaviour, login state and local
 * history. That history is an underscore-joined string of trigger names plus a last-shown time. A
 * configured behaviour either allows each trigger once after a wait, or caps all showings at three
 * with a wait between them, and triggerDate measures each wait.
 */
package com.jalvolin.domain.onboarding

import com.jalvolin.domain.config.RemoteConfig
import com.jalvolin.domain.config.RemoteConfig.PushPromptBehaviour
import com.jalvolin.domain.datasource.local.PushOnboardingLocalDataStore
import com.jalvolin.domain.repository.AuthRepository
import kotlinx.coroutines.flow.first
import org.joda.time.DateTime

class PushOnboardingActionHandler(
    val remoteConfig: RemoteConfig,
    val pushOnboardingLocalDataStore: PushOnboardingLocalDataStore,
    val authRepository: AuthRepository,
) {
    suspend fun shouldShowPushSoftPromptAfterUserLogin(): Boolean {
        // Either the unconfigured first prompt or the configured Login rule allows it.
        return shouldShowDefaultLoginPrompt() || shouldShowPushPromptBehaviour(PushTrigger.Login)
    }

    suspend fun shouldShowDefaultLoginPrompt(): Boolean {
        val behaviour = remoteConfig.pushPromptBehaviour()
        // Needs no remote behaviour and no stored history, and skips the login check.
        return behaviour == null &&
            pushOnboardingLocalDataStore.getSoftPromptShownInfo().first == null
    }

    internal suspend fun shouldShowPushPromptBehaviour(pushTrigger: PushTrigger): Boolean {
        if (!authRepository.isLoggedIn()) return false
        val behaviour = remoteConfig.pushPromptBehaviour() ?: return false
        val (rawAlreadyShownOn, lastShown) = pushOnboardingLocalDataStore.getSoftPromptShownInfo()
        val alreadyShownOn = rawAlreadyShownOn?.split("_")
        // A null history means no prompt has been recorded, so it returns true.
        if (alreadyShownOn.isNullOrEmpty()) return true
        return when (behaviour.counterType) {
            PushPromptBehaviour.PER_PROMPT -> {
                val hasShownBefore = alreadyShownOn.contains(pushTrigger.name)
                // Parses as lastShown == null || (wait elapsed && !hasShownBefore), so a missing
                // time alone allows it.
                lastShown == null || DateTime.now() >
                    triggerDate(
                        lastShown = lastShown,
                        days = behaviour.daysBetweenShowingPrompt,
                    ) && !hasShownBefore
            }

            PushPromptBehaviour.MAX -> {
                // The prompt is shown at most this many times in total
                val maxLimit = 3
                when {
                    // Example: history Login_Follow_SaveOrDownload splits into 3 names, so it
                    // returns false.
                    alreadyShownOn.size >= maxLimit -> false
                    lastShown == null -> true
                    else -> DateTime.now() > triggerDate(
                        lastShown = lastShown,
                        days = behaviour.daysBetweenShowingPrompt,
                    )
                }
            }
        }
    }

    suspend fun triggerDate(lastShown: DateTime, days: Int): DateTime {
        // Example: lastShown 10:00 and days 2 give 10:02 with the minutes flag, otherwise two days
        // later.
        return if (pushOnboardingLocalDataStore.isDateMinutes().first()) {
            lastShown.plusMinutes(days)
        } else {
            lastShown.plusDays(days)
        }
    }
}
