/*
 * Sets the banner's Compose padding state from the onboarding type stored in the fragment
 * arguments.
 */
package app.dalrorel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.onboarding.OnboardingType
import app.onboarding.OnboardingTypeA
import app.onboarding.OnboardingTypeB
import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment

fun DalroRelBannerBottomSheetFragment.applyBannerPadding(paddingState: MutableState<Dp>) {
    val argument = arguments
    // Missing arguments or a missing "argument_type" entry fall back to OnboardingTypeA.
    val onboardingType = argument?.getParcelable<OnboardingType>("argument_type") ?: OnboardingTypeA
    // OnboardingTypeB gives zero padding and OnboardingTypeA the large size; as a when expression
    // with no else branch, these two cases must cover every OnboardingType.
    val padding = when (onboardingType) {
        OnboardingTypeB -> Dimens.ZERO_DP
        OnboardingTypeA -> Dimens.LARGE_SIZE_DP
    }
    // Compose readers of this state recompose with the new value.
    paddingState.value = Dp(padding)
}
