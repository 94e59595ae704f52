/*
 * Acts as a one-argument callback tied to a host activity. The index fixed at construction chooses
 * the branch, and the argument is cast to that branch's type without a check, so a mismatch
 * throws.
 */
package app.finish

import app.alertdialog.AlertDialogLauncher
import app.ui.support.HostActivity
import app.util.UiHelpers
import app.player.bundleOf
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.SkipBackDialogFragment
import com.jalvolin.audioplayer.ui.fullscreen.sleeptimer.timer.SkipBack
import com.jalvolin.common.ui.dialogs.DialogType

// caseIndex 0 shows the remote bookmark dialog, any other value opens the skip-back dialog.
class ActivityActionLambda(val activity: HostActivity, val caseIndex: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when(caseIndex){
            0->{
                // The argument must be a Long; null or any other type throws here.
                AlertDialogLauncher.show(activity,
                    DialogType.RemoteBookmark(p1 as Long), false)
            }
            else->{
                val skipBack = p1 as SkipBack
                UiHelpers.showDialogOnce(
                    SkipBackDialogFragment().apply {
                        // The fragment reads the SkipBack back from its arguments under this key.
                        arguments = bundleOf("arg-skip-back" to skipBack)
                    },
                    activity.supportFragmentManager,
                    "sleep_timer_skip_back",
                )
            }
        }
    }
}
