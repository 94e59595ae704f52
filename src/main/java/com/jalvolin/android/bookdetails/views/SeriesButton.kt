/*
 * A clickable series button that shows a title between an icon and an arrow. update formats the
 * title and can add a part number. onMeasure limits the title's width so the row fits within the
 * screen's shorter side.
 */
package com.jalvolin.android.bookdetails.views

import android.content.Context
import android.content.res.Resources
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvolin.android.R

class SeriesButton(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0) {

    private val titleTextView: TextView
    private val arrowView: View
    private val iconView: View

    init {
        inflate(context, R.layout.btn_series, this)

        setBackgroundResource(R.drawable.btn_wet_asphalt_with_shadow)

        orientation = LinearLayout.HORIZONTAL

        isClickable = true

        titleTextView = findViewById(R.id.title_text_view)
        arrowView = findViewById(R.id.series_arrow_view)
        iconView = findViewById(R.id.series_icon_view)
    }

    private fun getPortraitScreenWidthPx(): Int {
        // Reads the whole display's metrics and takes the smaller dimension, so the limit is the
        // same in either orientation.
        return Resources.getSystem().displayMetrics.let {
            kotlin.math.min(it.widthPixels, it.heightPixels)
        }
    }

    private fun setTitle(title: String) {
        titleTextView.text = title
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        // Skips the width adjustment until a positive width has been measured.
        if (measuredWidth <= 0) return

        val currentWidth = measuredWidth
        val titleText = titleTextView.text.toString()
        val textBounds = Rect().also { rect ->
            titleTextView.paint.getTextBounds(titleText, 0, titleText.length, rect)
        }
        val textWidth = textBounds.width()

        // E.g. a short side of 1080 px, an icon of 48+8+8, an arrow of 24+0+0 and 16 px padding on
        // each side give 1080-64-24-32 = 960 px.
        val maxLength = getPortraitScreenWidthPx() - 0 - (iconView.measuredWidth + iconView.paddingRight + iconView.paddingLeft) - (arrowView.measuredWidth + arrowView.paddingRight + arrowView.paddingLeft) - paddingLeft - paddingRight

        // Resizes only when the button is wider than the limit or not wider than its text. The
        // title then gets the smaller of the limit and the text width, e.g. text 1200 px with a
        // limit of 960 px gives a width of 960 px.
        if (currentWidth > maxLength || currentWidth <= textWidth) {
            if (maxLength < textWidth) {
                // Set after super.onMeasure has already measured the children, so the new width
                // applies on a later layout pass.
                titleTextView.width = maxLength
                titleTextView.invalidate()
            } else {
                titleTextView.width = textWidth
                titleTextView.invalidate()
            }
        }
    }

    fun update(partNumber: Int, title: String) {
        // A part number of 0 or less shows the bare title; a positive one goes into the formatted
        // string together with the title.
        val seriesTitle = if (partNumber > 0) {
            resources.getString(R.string.general_series_part_and_title, partNumber, title)
        } else {
            title
        }

        setTitle(seriesTitle)
    }
}
