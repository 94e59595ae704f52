/*
 * Runs one of three navigation targets for a debug screen, picked by actionId, and takes a single
 * untyped argument whose expected type depends on that id. Each branch casts the argument, so
 * passing the wrong type for an id throws a ClassCastException.
 */
package app.debug

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import app.alertdialog.AlertDialogLauncher
import app.extensions.requireActivity
import app.onboarding.OnboardingType
import app.util.UiHelpers
import com.jalvolin.android.dalrorel.DalroRelBannerBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.FullScreenPlayerActivity
import com.jalvolin.common.ui.dialogs.DialogType

class DebugNavigationAction(
    private val context: Context,
    private val actionId: Int,
) : (Any) -> Unit {

    override fun invoke(p1: Any) {
        when (actionId) {
            0 -> {
                // Id 0 expects an OnboardingType, which is handed to the bottom sheet under the
                // key argument_type.
                val onboardingType = p1 as OnboardingType
                val supportFragmentManager = context.requireActivity().supportFragmentManager
                DalroRelBannerBottomSheetFragment().apply {
                    arguments = bundleOf("argument_type" to onboardingType)
                    UiHelpers.showDialogOnce(this, supportFragmentManager, "taste_profile_banner")
                }
            }
            1 -> {
                // The cast only checks that id 1 was given Unit; the value itself is not used.
                val unit = p1 as Unit
                context.startActivity(Intent(context, FullScreenPlayerActivity::class.java))
            }
            else -> {
                // Any id other than 0 or 1 expects a Long, which is used as the remote bookmark id
                // shown in the alert dialog.
                val id = p1 as Long
                AlertDialogLauncher.show(
                    context.requireActivity(),
                    DialogType.RemoteBookmark(id),
                    false,
                )
            }
        }
    }
}
