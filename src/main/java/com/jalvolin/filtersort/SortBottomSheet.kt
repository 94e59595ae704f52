/*
 * Base bottom-sheet dialog that inflates the sort layout and sets it as its content during
 * construction. It also adds a grey divider decoration between the rows of `sortList`. It sets no
 * adapter, so the rows come from subclasses or callers.
 */
package com.jalvolin.filtersort

import android.content.Context
import android.view.LayoutInflater
import com.jalvolin.android.R
import com.jalvolin.common.ui.TransparentBottomSheetDialog
import com.jalvolin.common.ui.VerticalListDividerDecorator
import com.jalvolin.filtersort.databinding.BottomSheetSortBinding

abstract class SortBottomSheet(context: Context) : TransparentBottomSheetDialog(context) {
    /**
     * Inflated with no parent and not attached, because `setContentView` in `init` places the root
     * in the dialog.
     */
    val binding: BottomSheetSortBinding = BottomSheetSortBinding.inflate(
        LayoutInflater.from(context), null, false
    )

    init {
        setContentView(binding.root)
        binding.apply {
            val itemDecoration = VerticalListDividerDecorator(
                context,
                R.color.bb_grey_02,
                context.resources.getDimension(R.dimen.default_separator_size),
                context.resources.getDimension(R.dimen.default_margin_medium)
            )
            sortList.addItemDecoration(itemDecoration)
        }
    }
}
