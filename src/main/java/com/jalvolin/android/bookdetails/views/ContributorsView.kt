/*
 * Shows a titled list of book contributors, one inflated row each, and reports row taps through a
 * listener. Styled attributes read once at construction set the title and whether rows are
 * clickable. setContributors then builds rows using that flag and stores each contributor in its
 * row's tag. onClick reads the contributor back from that tag and hands it to the listener. An
 * empty list hides the whole view.
 */
package com.jalvolin.android.bookdetails.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.jalvolin.android.R
import com.jalvolin.domainmodels.Book
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.visible

class ContributorsView(context: Context, attrs: AttributeSet?) :
    LinearLayout(context, attrs, 0), View.OnClickListener {

    interface OnContributorClickedListener {
        fun onContributorClicked(contributor: Book.Contributor)
    }

    private val contributorsContainer: LinearLayout
    private val titleTextView: TextView

    /**
     * Read only in setAttributes, so it shapes rows built later by setContributors; rows already
     * built keep their styling.
     */
    private var isViewClickable: Boolean = false
    var onContributorClickedListener: OnContributorClickedListener? = null

    init {
        inflate(context, R.layout.view_contributors, this)

        isClickable = true
        orientation = LinearLayout.HORIZONTAL
        contributorsContainer = findViewById(R.id.contributor_container)
        titleTextView = findViewById(R.id.contributor_title_text_view)
        setAttributes(attrs)
    }

    private fun setAttributes(attributes: AttributeSet?) {
        context.theme.obtainStyledAttributes(
            attributes,
            R.styleable.ContributorsView, 0, 0
        )
            .apply {
                try {
                    // A missing title attribute hides the title view; setTitle can show it again
                    // later.
                    val text = getText(2)
                    text?.let {
                        titleTextView.text = it
                    } ?: titleTextView.gone()

                    // Rows default to clickable when the attribute is absent.
                    isViewClickable = getBoolean(0, true)
                } finally {
                    // Runs in finally so the typed array is recycled even if reading an attribute
                    // throws.
                    recycle()
                }
            }
    }

    override fun onClick(view: View) {
        // Only rows built while isViewClickable was true get this click listener, and each of
        // those rows has its tag set to its contributor in setContributors.
        onContributorClickedListener?.onContributorClicked(view.tag as Book.Contributor)
    }

    fun setContributors(contributors: List<Book.Contributor>) {
        if (contributors.isEmpty()) {
            gone()
        } else {
            visible()
            // Clears earlier rows so repeated calls replace the list instead of appending to it.
            contributorsContainer.removeAllViews()
            for (i in 0 until contributors.size) {
                val contributorView =
                    View.inflate(
                        context,
                        R.layout.item_contributor, null
                    )

                val contributor = contributors[i]

                val nameTextView: TextView =
                    contributorView.findViewById(R.id.contributor_text_view)
                nameTextView.text = contributor.displayName
                contributorView.tag = contributor

                if (isViewClickable) {
                    nameTextView.setTextColor(context.getColor(R.color.text_on_surface))
                    nameTextView.typeface =
                        ResourcesCompat.getFont(context, R.font.cera_round_bold)
                    contributorView.setOnClickListener(this)
                } else {
                    nameTextView.typeface =
                        ResourcesCompat.getFont(context, R.font.cera_round_regular)
                    nameTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
                }

                // Spaces each row after the first by twice this view's own top padding, e.g. a
                // paddingTop of 4 px gives those rows 8 px.
                if (i > 0) {
                    contributorView.setPadding(
                        0,
                        paddingTop * 2,
                        0,
                        0
                    ) // Add padding to the views below the first one
                }
                contributorsContainer.addView(contributorView)
            }
        }
    }

    /**
     * Makes the title visible again even if the attributes left it hidden.
     */
    fun setTitle(titleId: Int) {
        titleTextView.setText(titleId)
        titleTextView.visible()
    }
}
