/*
 * Four-argument lambda that uses kind to render one of three composables. Kind 0 shows the account
 * form for a CreateAccountBottomSheet, kind 1 shows the taste profile screen for a
 * DalroRelDialogFragment, and any other kind draws a Profile's icon image. target must have the
 * type its kind expects, or the cast throws. p1 is never read, and only the last branch reads p2
 * and changed.
 */
package signup

import androidx.compose.foundation.Image
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import app.ui2.UiHelpers
import com.jalvolin.android.common.extensions.getProfileIconResId
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.android.dalrorel.DalroRelDialogFragment
import com.jalvolin.domainmodels.Profile
import screens.TasteProfileScreen
import tasteprofileui.FinishedBookEntry

class ComposeHomeButtonLambda(
    private val target: Any,
    private val kind: Int,
) : (Any?, Any?, Any?, Any?) -> Unit {
    override operator fun invoke(
        p1: Any?,
        p2: Any?,
        composer: Any?,
        changed: Any?,
    ) {
        when (kind) {
            0 -> {
                val fragment = target as CreateAccountBottomSheet
                UiHelpers.AccountFormScreen(fragment.viewModel, fragment.navigator, (composer as Composer), 72)
            }
            1 -> {
                val fragment = target as DalroRelDialogFragment
                TasteProfileScreen(fragment.viewModel, fragment.navigator, FinishedBookEntry(fragment, 5), (composer as Composer), 72, 0)
            }
            else -> {
                val currentComposer = composer as Composer
                val modifier = p2 as Modifier
                var mod: Int = (changed as Number).toInt()
                // If none of the bits in 112 are set, the modifier's change state is still
                // unknown, so the composer is asked: 32 means changed, 16 means unchanged. For
                // example, changed 0 with an unchanged modifier gives mod 16.
                if ((mod and 112) == 0) {
                    mod = mod or if (currentComposer.changed(modifier)) 32 else 16
                }
                // Mask 721 keeps bits 512, 128, 64, 16 and 1. For example, mod 144 (128 plus 16)
                // masks to 144, so the image is skipped whenever the composer is skipping.
                if (((mod and 721) != 144 || !currentComposer.skipping)) {
                    // The modifier's change bits move up three places: mod 16 becomes 128, and or
                    // 56 then gives 184.
                    Image(painterResource((target as Profile).getProfileIconResId(), currentComposer), null, modifier, null, null, 0f, null, currentComposer, mod shl 3 and 896 or 56, 120)
                } else {
                    currentComposer.skipToGroupEnd()
                }
            }
        }
    }
}
