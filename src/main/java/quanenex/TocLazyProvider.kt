/*
 * Supplies the table-of-contents dialog's lazily built parts by kind. Kind 0 returns the parent
 * fragment cast to QuaneNex. Kind 1 returns an adapter whose clicks go to TocCallback kind 3,
 * which jumps to the locator. Anything else returns a vertical LinearLayoutManager.
 */
package quanenex

import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvolin.android.quanenex.QuaneNex
import com.jalvolin.android.quanenex.ui.QuaneNexTableOfContentDialog

class TocLazyProvider(val dialog: QuaneNexTableOfContentDialog, val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        when(kind)
        {
            0 -> {
                return dialog.parentFragment as QuaneNex
            }
            1 -> {
                return TocAdapter(dialog.requireContext(), TocCallback(dialog, 3))
            }
            else -> {
                return LinearLayoutManager(dialog.context)
            }
        }
    }

}
