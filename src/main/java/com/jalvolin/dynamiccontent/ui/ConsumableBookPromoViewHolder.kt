/*
 * Book promo holder that, for consumable promos, places a ConsumeButtonsFragment for the item's id
 * into the row's consumableButtons container and removes it when the row is detached. Both steps
 * go through the hosting activity's support fragment manager and use the same tag, so the removal
 * looks up the fragment added by the binding step.
 */
package com.jalvolin.dynamiccontent.ui

import androidx.fragment.app.FragmentActivity
import androidx.core.os.bundleOf
import com.jalvolin.android.R
import com.jalvolin.common.consumebuttons.ConsumeButtonsFragment
import com.jalvolin.dynamiccontent.api.model.DynamicContent
import com.jalvolin.dynamiccontent.api.model.DynamicContentType
import com.jalvolin.dynamiccontent.databinding.DcConsumableBookPromoBinding
import com.jalvolin.userbooks.ui.BookDecorationViewModel

class ConsumableBookPromoViewHolder(
    binding: DcConsumableBookPromoBinding,
    bookDecorationViewModel: BookDecorationViewModel,
    viewModel: DynamicContentViewModel
) : BaseBookPromo(
    binding.root,
    binding.bookPromoView,
    bookDecorationViewModel,
    viewModel
) {
    override fun markDetached() {
        // The cast fails with ClassCastException when the view's context is not a
        // FragmentActivity.
        val activity = itemView.context as FragmentActivity
        val oldFragment =
            activity.supportFragmentManager.findFragmentByTag("ConsumeButtonsFragment")
        if (oldFragment != null) {
            // Removal runs before super.markDetached(); commit() schedules the transaction rather
            // than running it immediately.
            activity.supportFragmentManager.beginTransaction().remove(oldFragment).commit()
        }
        super.markDetached()
    }

    override fun setupSpecificItemBinding(item: DynamicContent) {
        if (item.type == DynamicContentType.ConsumableBookPromo) {
            val bookId = item.id
            ConsumeButtonsFragment().apply {
                // The item's id travels to the fragment as the bookId argument.
                arguments = bundleOf("bookId" to bookId)
            }.let { fragment ->
                (itemView.context as FragmentActivity).supportFragmentManager.beginTransaction()
                    .replace(R.id.consumableButtons, fragment, "ConsumeButtonsFragment").commit()
            }
        }
    }
}
