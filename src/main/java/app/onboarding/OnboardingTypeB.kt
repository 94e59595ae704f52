/*
 * Parcelable marker that makes OnboardingContent show the single-button CompactDialog.
 */
package app.onboarding

import kotlinx.parcelize.Parcelize

@Parcelize
object OnboardingTypeB : OnboardingType()
