package app.dalrorel

import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.Dp
import app.onboarding.OnboardingType
import app.onboarding.OnboardingTypeAlternative
import app.onboarding.OnboardingTypeDefault
import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment

fun DalroRelBannerBottomSheetFragment.applyBannerPadding(paddingState: MutableState<Dp>) {
    val argument = arguments
    // Missing arguments or a missing "argument_type" entry fall back to OnboardingTypeDefault.
    val onboardingType = argument?.getParcelable<OnboardingType>("argument_type") ?: OnboardingTypeDefault
    // This `when` has no `else`, so every new OnboardingType needs a case here.
    val padding = when (onboardingType) {
        OnboardingTypeAlternative -> Dimens.ZERO_DP
        OnboardingTypeDefault -> Dimens.LARGE_SIZE_DP
    }
    paddingState.value = Dp(padding)
}
