/*
 * Inflates the book's detailed-info layout, looks up its labels, containers and contributor lists,
 * and routes user clicks to one outside listener. A tap on the series label calls onSeriesClicked.
 * Taps in the author, narrator and translator lists reach this view as their contributor listener,
 * and it passes them on unchanged. The outside listener is supplied through
 * setDetailedInfoListener; until then, or after it is cleared with null, the safe calls do nothing
 * and clicks have no effect.
 */
package com.jalvolin.android.bookdetails.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book

class DetailedInfoView(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs, 0), ContributorsView.OnContributorClickedListener {

    interface DetailedInfoListener {
        fun onSeriesClicked()
        fun onContributorClicked(contributor: Book.Contributor)
    }

    private val audio: TextView
    private val ebook: TextView

    private val quickInfo: View
    private val quickInfoSeparator: View

    private val languageContainer: LinearLayout
    private val audioContainer: View
    private val ebookContainer: View

    private val formatLabel: TextView
    private val seriesLabel: TextView

    /**
     * Nullable so the view still builds when the inflated layout has no view with this id.
     */
    private val midDivider: View?

    private val languageLabel: TextView
    private val publishedLabel: TextView
    private val seriesContainer: LinearLayout
    private val categoryContainer: LinearLayout
    private val editorContainer: ContributorsView
    private val authorContainer: ContributorsView
    private val narratorContainer: ContributorsView
    private val translatorContainer: ContributorsView

    /**
     * Holds the outside receiver; every relay calls it through a safe call.
     */
    private var listener: DetailedInfoListener? = null

    init {
        inflate(context, R.layout.view_detailed_info, this)

        audio = findViewById(R.id.audio)
        ebook = findViewById(R.id.ebook)

        quickInfo = findViewById(R.id.quickInfo)
        quickInfoSeparator = findViewById(R.id.quickInfoSeparator)

        languageContainer = findViewById(R.id.book_details_language_container)
        audioContainer = findViewById(R.id.audioContainer)
        ebookContainer = findViewById(R.id.ebookContainer)

        formatLabel = findViewById(R.id.book_details_format)
        seriesLabel = findViewById(R.id.book_details_series)

        midDivider = findViewById(R.id.mid_divider)

        languageLabel = findViewById(R.id.book_details_language)
        publishedLabel = findViewById(R.id.book_details_published)
        seriesContainer = findViewById(R.id.book_details_series_container)
        categoryContainer = findViewById(R.id.book_details_genres_container)

        editorContainer = findViewById(R.id.book_details_editor_container)
        authorContainer = findViewById(R.id.book_details_author_container)
        narratorContainer = findViewById(R.id.book_details_narrator_container)
        translatorContainer = findViewById(R.id.book_details_translator_container)

        // The series label's click goes straight to the outer listener and carries no data.
        seriesLabel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                listener?.onSeriesClicked()
            }
        })

        // This view becomes the contributor listener for these three lists, so their taps come
        // back through onContributorClicked below.
        authorContainer.onContributorClickedListener = this
        narratorContainer.onContributorClickedListener = this
        translatorContainer.onContributorClickedListener = this
    }

    override fun onContributorClicked(contributor: Book.Contributor) {
        listener?.onContributorClicked(contributor)
    }

    /**
     * Passing null detaches the current receiver.
     */
    fun setDetailedInfoListener(listener: DetailedInfoListener?) {
        this.listener = listener
    }
}
