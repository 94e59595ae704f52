/*
 * Reports a tap on a promo without a usable series link as an ErrorClickAction sent to the
 * holder's view model.
 */
package com.jalvolin.dynamiccontent.ui

import android.view.View

class SeriesPromoErrorClickListener(private val holder: SeriesPromoViewHolder) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.viewModel.performAction(ErrorClickAction(IllegalArgumentException("Clicked on series with invalid id")))
    }
}
