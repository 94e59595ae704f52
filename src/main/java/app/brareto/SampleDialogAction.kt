/*
 * Serves as a no-argument action for the sample book sheet: kind 0 opens LoginActivity and then
 * closes the sheet, and any other kind only closes it.
 */
package app.brareto

import android.content.Intent
import com.jalvolin.android.brareto.BrareToSampleBottomSheetDialog
import com.jalvolin.android.signin.LoginActivity

internal class SampleDialogAction(
    private val sampleBookSheetDialog: BrareToSampleBottomSheetDialog,
    private val kind: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (kind) {
            0 -> {
                // The intent and the start call both use the sheet's hosting activity, and both
                // read it before dismiss is called.
                val intent = Intent(
                    sampleBookSheetDialog.requireActivity(),
                    LoginActivity::class.java,
                )
                sampleBookSheetDialog.requireActivity().startActivity(intent)
                sampleBookSheetDialog.dismiss()
            }
            else -> {
                sampleBookSheetDialog.dismiss()
            }
        }
    }
}
