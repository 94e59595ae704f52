/*
 * Shows onboarding content in a bottom sheet that opens fully expanded and keeps its content above
 * the navigation bar. The onboarding type comes from the fragment arguments, with a default as
 * fallback. Both close callbacks passed to the content go to the injected manager, and one of them
 * marks the close as not coming from the close button. When the sheet is dismissed, an empty
 * fragment result is posted under a fixed key before the base dismissal runs.
 */
package com.jalvolin.android.dalrorel

import app.analytics.BookListCallbacks
import android.content.DialogInterface
import android.os.Bundle
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.cast2.DalroRelManager
import onboarding.DefaultOnboardingType
import app.onboarding.OnboardingContent
import app.onboarding.OnboardingType
import app.dalrorel.Dimens
import app.ui.util2.UiUtils

@AndroidEntryPoint
class DalroRelBannerBottomSheetFragment : Hilt_DalroRelBannerBottomSheetFragment() {

    @Inject
    lateinit var navigator: DalroRelManager
    @Inject
    lateinit var tracker: BookListCallbacks

    @Composable
    override fun Content() {
        // Padding starts at the default value and is replaced once the insets are read; holding it
        // in Compose state makes the Box recompose with the new value.
        val bottomPadding = remember { mutableStateOf(Dimens.DefaultBottomPadding) }
        // Keyed on Unit, each effect runs once when Content enters composition, not on every
        // recomposition.
        LaunchedEffect(Unit) {
            (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
        }
        LaunchedEffect(Unit) {
            // Keeps the content above the navigation bar
            val insets = ViewCompat.getRootWindowInsets(requireView())
                ?.getInsets(WindowInsetsCompat.Type.navigationBars())
            if (insets != null) {
                // Insets come in pixels, so dividing by density gives dp; for example, 126 px at
                // density 3.0 gives 42.dp.
                bottomPadding.value = (insets.bottom / resources.displayMetrics.density).dp
            }
        }
        Box(modifier = Modifier.fillMaxSize().padding(bottom = bottomPadding.value)) {
            // A missing argument bundle and a missing value both fall back to
            // DefaultOnboardingType.
            val onboardingType = arguments?.getParcelable<OnboardingType>("argument_type")
                ?: DefaultOnboardingType
            OnboardingContent(
                onboardingType,
                tracker,
                { navigator.onBannerClosed(isCloseButtonClick = false) },
                { navigator.onBannerClosed() },
            )
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        UiUtils.setFragmentResult(
            Bundle(),
            this,
            "taste_profile_banner_bottom_sheet",
        )

        super.onDismiss(dialog)
    }
}
