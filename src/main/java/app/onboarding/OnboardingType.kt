package app.onboarding

import android.os.Parcelable

/**
 * Which onboarding dialog layout is shown: OnboardingTypeA or the compact OnboardingTypeB.
 */
sealed class OnboardingType : Parcelable
