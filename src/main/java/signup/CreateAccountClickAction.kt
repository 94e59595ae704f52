/*
 * Zero-argument action bound to a CreateAccountBottomSheet, where kind sets the behaviour. Kind 0
 * dismisses the sheet, kind 1 decides whether leaving is allowed, kind 2 asks the sheet to close
 * with an animation, and any other kind calls onDone when it is set. Only kind 1 returns a
 * Boolean; the others return Unit.
 */
package signup

import androidx.fragment.app.DialogFragment
import com.jalvolin.android.signup.CreateAccountBottomSheet
import com.jalvolin.common.ui.JalvoLinDialogType
import dialogs.showBookBeatDialog
import sections.AnimatedSection

class CreateAccountClickAction(
    private val target: CreateAccountBottomSheet,
    private val kind: Int,
) : () -> Any {

    override fun invoke(): Any {
        when (kind) {
            0 -> {
                val fragment = target as DialogFragment
                fragment.dismiss()
                return Unit
            }
            1 -> {
                val fragment = target
                if (fragment.viewModel.isSubmitting) {
                    // While a submission is in progress, a leave-confirmation dialog opens whose
                    // action is a kind 0 instance, so confirming it dismisses the sheet. The
                    // method then returns false; when nothing is being submitted it returns true.
                    val jalvoLinDialogType = JalvoLinDialogType.LeaveCreateAccount(CreateAccountClickAction(fragment, 0))
                    showBookBeatDialog(fragment.requireActivity(), jalvoLinDialogType)
                }
                return !fragment.viewModel.isSubmitting
            }
            2 -> {
                val fragment = target
                fragment.requestClose(true, AnimatedSection(16))
                return Unit
            }
            else -> {
                val fragment = target
                val callback = fragment.onDone
                if (callback != null) {
                    callback.invoke()
                }
                return Unit
            }
        }
    }
}
