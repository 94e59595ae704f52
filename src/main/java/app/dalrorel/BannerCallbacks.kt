/*
 * Zero-argument callback for the banner fragment whose action is fixed by an index given at
 * construction: 0 shows content, 1 dismisses, and any other value opens the dialog.
 */
package app.dalrorel

import app.util.UiHelpers
import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment
import com.jalvolin.android.dalrorel.DalroRelDialogFragment

class BannerCallbacks(
    private val fragment: DalroRelBannerBottomSheetFragment,
    private val index: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (index) {
            0 -> {
                val bannerFragment = fragment
                // Swaps the fragment's callback to an index-2 instance before showing content, so
                // a later run of that callback opens the dialog instead of repeating this step.
                bannerFragment.callback = BannerCallbacks(bannerFragment, 2)
                bannerFragment.showContent()
            }
            1 -> {
                fragment.dismiss()
            }
            else -> {
                // requireActivity throws if the fragment is detached; the dialog goes through
                // showDialogOnce under the tag taste_profile.
                val activity = fragment.requireActivity()
                UiHelpers.showDialogOnce(
                    dialog = DalroRelDialogFragment(),
                    fragmentManager = activity.supportFragmentManager,
                    tag = "taste_profile",
                )
            }
        }
    }
}
