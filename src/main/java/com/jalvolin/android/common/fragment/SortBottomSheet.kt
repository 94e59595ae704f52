/*
 * Provides a shared base for sort-choice bottom sheets. On construction it inflates the sort
 * layout, installs it as the dialog content and adds a light-gray divider between rows of its sort
 * list. Subclasses fill that list through the public binding.
 */
package com.jalvolin.android.common.fragment

import android.content.Context
import android.view.LayoutInflater
import com.jalvolin.android.R
import com.jalvolin.android.databinding.BottomSheetSortBinding
import com.jalvolin.common.ui.TransparentBottomSheetDialog
import com.jalvolin.common.ui.VerticalListDividerDecorator

abstract class SortBottomSheet(context: Context) : TransparentBottomSheetDialog(context) {

    val binding: BottomSheetSortBinding

    init {

        val inflater = LayoutInflater.from(context)
        binding = BottomSheetSortBinding.inflate(inflater, null, false)
        setContentView(binding.root)

        // Divider thickness and inset both come from dimension resources, so they follow the app's
        // theme sizes.
        val separatorBook = VerticalListDividerDecorator(
            context,
            R.color.light_gray,
            context.resources.getDimension(R.dimen.separator_size),
            context.resources.getDimension(R.dimen.default_margin_medium)
        )

        binding.sortList.addItemDecoration(separatorBook)
    }
}
