/*
 * Shows a bottom-sheet dialog that lists sort options and passes the tapped one to onSort before
 * closing. The caller must set activeSortingOption and availableSortingOptions, and may set
 * onSort, before calling show(). The list's layout manager and divider are set up once at
 * construction. The adapter is rebuilt on every show(), so it always reflects the current values.
 * After the dialog is displayed, the sheet's background is made transparent and, on tablets, the
 * window is resized.
 */
package com.jalvolin.android.bookcollection

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvolin.android.R
import com.jalvolin.android.databinding.BottomSheetSortBinding
import com.jalvolin.api.model.Link
import com.jalvolin.common.ui.VerticalListDividerDecorator
import com.jalvolin.common.util.DeviceUtils
import com.google.android.material.bottomsheet.BottomSheetDialog

class SortBottomSheet(context: Context) : BottomSheetDialog(context) {
    val binding = BottomSheetSortBinding.inflate(LayoutInflater.from(context), null, false)
    var onSort: ((Link) -> Unit)? = null
    var activeSortingOption: String? = null
    var availableSortingOptions: List<Link>? = null

    init {
        setContentView(binding.mRoot)
        binding.sortList.run {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

            val separator = VerticalListDividerDecorator(
                context,
                R.color.light_gray,
                context.resources.getDimension(R.dimen.separator_size),
                context.resources.getDimension(R.dimen.default_margin_medium)
            )

            addItemDecoration(separator)
        }
    }

    override fun show() {
        // If either field is null, show() returns silently and the dialog never appears.
        activeSortingOption ?: return
        availableSortingOptions ?: return

        binding.sortList.adapter =
            SortAdapter(activeSortingOption!!, availableSortingOptions!!) { sortingOption ->
                onSort?.invoke(sortingOption)
                // The callback runs before dismiss(), so it fires while the dialog is still
                // showing.
                dismiss()
            }

        super.show()

        // The window and the sheet view are looked up only after super.show(), once the dialog is
        // displayed.
        val window = this.window
        val view = window?.findViewById<View>(R.id.design_bottom_sheet)
        view?.setBackgroundResource(android.R.color.transparent)

        if (DeviceUtils.isTablet(context)) {
            // On a tablet wider than 1280 px, the width is capped, so a 1600 px screen gets a 1280
            // px sheet while a 1024 px screen gets full width. Height fills the screen in both
            // cases.
            if (DeviceUtils.getScreenWidthPx() > 1280) {
                window?.setLayout(1280, ViewGroup.LayoutParams.MATCH_PARENT)
            } else {
                window?.setLayout(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                )
            }
        }
    }
}
