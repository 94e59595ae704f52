/*
 * Reports an ErrorClickAction for any tap on a card whose promo failed to load.
 */
package com.jalvolin.dynamiccontent.ui

import android.view.View

internal class InvalidBookIdClickListener(val holder: BaseBookPromo) :
    View.OnClickListener {
    override fun onClick(view: View) {
        holder.viewModel.performAction(ErrorClickAction(IllegalArgumentException("Invalid book id")))
    }
}
