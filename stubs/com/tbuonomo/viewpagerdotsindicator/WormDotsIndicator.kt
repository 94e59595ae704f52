// Stand-in for com.tbuonomo:dotsindicator's WormDotsIndicator (its pom imports a Compose BOM that
// no registry serves): a row of page dots under a ViewPager2, the current page's dot filled.
package com.tbuonomo.viewpagerdotsindicator

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.viewpager2.widget.ViewPager2

class WormDotsIndicator @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : LinearLayout(context, attrs) {

    /**
     * Unlike the library's indicator, this one reads no colour or size attributes: dots are a
     * fixed 8 dp with a dark grey stroke and fill, they do not animate, and tapping a dot does not
     * turn the page.
     */
    fun setViewPager2(viewPager2: ViewPager2) {
        removeAllViews()
        val size = (8 * resources.displayMetrics.density).toInt()
        repeat(viewPager2.adapter?.itemCount ?: 0) {
            addView(View(context), LayoutParams(size, size).apply { setMargins(size / 2, 0, size / 2, 0) })
        }
        select(viewPager2.currentItem)
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = select(position)
        })
    }

    private fun select(position: Int) {
        for (i in 0 until childCount) {
            getChildAt(i).background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setStroke(2, Color.DKGRAY)
                setColor(if (i == position) Color.DKGRAY else Color.TRANSPARENT)
            }
        }
    }
}
