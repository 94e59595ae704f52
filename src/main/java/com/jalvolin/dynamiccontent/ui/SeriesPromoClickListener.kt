/*
 * Turns a tap on a series promo into a SeriesPromoClickAction carrying the series link, name and
 * image, sent through the holder's view model.
 */
package com.jalvolin.dynamiccontent.ui

import android.view.View
import com.jalvolin.dynamiccontent.api.model.Series

class SeriesPromoClickListener(
    private val holder: SeriesPromoViewHolder,
    private val seriesUrl: String,
    private val embeddedSeries: Series,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        holder.viewModel.performAction(SeriesPromoClickAction(seriesUrl, embeddedSeries.name, embeddedSeries.image))
    }
}
