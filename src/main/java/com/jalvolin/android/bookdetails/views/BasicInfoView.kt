package com.jalvolin.android.bookdetails.views

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.FragmentActivity
import com.jalvolin.android.R
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.common.extensions.getUnpublishedMessage
import com.jalvolin.android.common.extensions.toUpcomingEditionsText
import com.jalvolin.android.common.util.BookCopyrightStringHelper
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.domainmodels.Book
import com.jalvolin.domainmodels.decoration.BookRatings
import com.jalvolin.domainmodels.decoration.RatingDecoration
import com.jalvolin.extensions.gone
import com.jalvolin.extensions.setDrawableStart
import com.jalvolin.extensions.setTextFromHtml
import com.jalvolin.extensions.setVisible
import com.jalvolin.extensions.visible
import com.jalvolin.hints.di.OnboardingComponent
import com.jalvolin.hints.prefs.Onboarding
import com.jalvolin.hints.ui.UserHint
import com.skydoves.balloon.ArrowConstraints
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import timber.log.Timber

/**
 * Lays out its children vertically; every child view is looked up once in init and kept in a val,
 * so the layout must contain each of those ids.
 */
class BasicInfoView : LinearLayout {
    internal val title: TextView
    internal val seriesButton: SeriesButton
    private val showMoreArrow: ImageView
    private val showMoreTextView: TextView
    private val showMoreContainer: ViewGroup
    internal val descriptionTextView: TextView
    private val expirationDisclaimerTv: TextView
    private val firstAuthorTv: TextView
    private val andMoreAuthorsTv: TextView
    private val secondAuthorTv: TextView
    private val upcomingEditionRootLayout: ConstraintLayout
    private val upcomingEditionValueTv: TextView
    private val upcomingEditionPublishedSoon: Group
    private val refreshButton: Button
    private val bookRatingTextView: TextView
    private val narratingRatingTextView: TextView
    private val narrationRatingGroup: Group
    private val ratingContainerLayout: ConstraintLayout

    /**
     * Set only when the delayed-edition hint is built in update; each new hint replaces the
     * reference to the previous one.
     */
    private var upcomingDelayedEditionHint: UserHint? = null

    /**
     * Starts true, so taps before the first draw still toggle; after that it is recomputed before
     * every draw by the listener installed in update.
     */
    private var isExpandable: Boolean = true

    /**
     * Kept so the next update can remove the old listener before adding a new one; without that,
     * each update would stack another listener on the same observer.
     */
    private var descriptionPreDrawListener: ViewTreeObserver.OnPreDrawListener? = null

    /**
     * Null when the view's context is not a JalvoLinActivity, for example a wrapped context.
     */
    private val activity: JalvoLinActivity?
        get() = context as? JalvoLinActivity

    /**
     * Resolved anew on each access; the cast throws ClassCastException if the application context
     * does not implement ComponentFetcher.
     */
    private val onboardingDelayed: Onboarding
        get() = (context.applicationContext as ComponentFetcher)
            .fetchComponent(OnboardingComponent::class.java)
            .delayedEditionOnboarding()

    /**
     * Both colors are read once at construction; userRatingColor tints the star when the user has
     * rated, ratingColor otherwise.
     */
    private val userRatingColor = context.getColor(R.color.raspberry_red)
    private val ratingColor = context.getColor(R.color.icon_on_surface)
    private var listener: BasicInfoListener? = null

    /**
     * Passes 0 as the default style attribute, so only attributes from the layout XML apply.
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs, 0)

    init {
        // Inflation must come first, since every findViewById below looks up children that only
        // exist after it.
        inflate(context, R.layout.view_book_detail_basic_info, this)
        orientation = VERTICAL
        setBackgroundResource(R.color.surface)
        title = findViewById(R.id.basic_info_title)
        seriesButton = findViewById(R.id.series_button)
        showMoreArrow = findViewById(R.id.show_more_arrow)
        showMoreTextView = findViewById(R.id.basic_info_show_more)
        showMoreContainer = findViewById(R.id.show_more_container)
        descriptionTextView = findViewById(R.id.description)
        expirationDisclaimerTv = findViewById(R.id.book_expiration_disclaimer_tv)
        firstAuthorTv = findViewById(R.id.author_text_view)
        andMoreAuthorsTv = findViewById(R.id.and_more_text_view)
        secondAuthorTv = findViewById(R.id.secondAuthorTv)
        upcomingEditionRootLayout = findViewById(R.id.upcoming_book_root_layout)
        upcomingEditionValueTv = findViewById(R.id.upcoming_edition_value_tv)
        upcomingEditionPublishedSoon = findViewById(R.id.upcoming_edition_published_soon)
        refreshButton = findViewById(R.id.refresh_button)

        bookRatingTextView = findViewById(R.id.book_rating)
        narratingRatingTextView = findViewById(R.id.narration_rating)
        // The returned group is discarded; the book rating views are driven only through
        // bookRatingTextView.
        findViewById<Group>(R.id.book_rating_group)
        narrationRatingGroup = findViewById(R.id.narration_rating_group)
        ratingContainerLayout = findViewById(R.id.ratings_container)

        // The container and the description both toggle, but only while the pre-draw check reports
        // more than MIN_LINES_COUNT lines.
        showMoreContainer.setOnClickListener {
            if (isExpandable) showMoreClicked()
        }

        descriptionTextView.setOnClickListener {
            if (isExpandable) showMoreClicked()
        }

        seriesButton.setOnClickListener {
            listener?.onSeriesClicked()
        }

        refreshButton.setOnClickListener {
            listener?.onRefreshButtonClicked()
        }

        ratingContainerLayout.setOnClickListener {
            // Login state is checked on every tap rather than once, so signing in while the screen
            // is open takes effect on the next tap.
            val isLoggedIn = (context.applicationContext as ComponentFetcher)
                .fetchComponent(AppComponent::class.java)
                .authInteractor()
                .isLoggedIn()
            if (isLoggedIn) {
                listener?.onRatingClicked()
            } else {
                // Needs the view's context to be a JalvoLinActivity; otherwise the non-null
                // assertion throws.
                LoginDialog.show(activity!!)
            }
        }
    }

    // Toggles the description between collapsed and fully expanded.
    private fun showMoreClicked() {
        // Any maxLines above MIN_LINES_COUNT counts as expanded: a 25-line description expanded to
        // 25 reads as expanded, and the next tap animates maxLines from 25 down to 10.
        val expanded = descriptionTextView.maxLines > MIN_LINES_COUNT
        Timber.d("showMoreClicked, expanded = $expanded")
        if (expanded) {
            // ObjectAnimator drives the "maxLines" property through TextView.setMaxLines, stepping
            // whole lines over the animation.
            val maxLinesAnimator = ObjectAnimator.ofInt(descriptionTextView, "maxLines", MIN_LINES_COUNT)
            val rotationAnimator = ObjectAnimator.ofFloat(showMoreArrow, "rotation", 180f, 0f)
            playTogether(maxLinesAnimator, rotationAnimator)
            showMoreTextView.setText(R.string.general_show_more)
            showMoreContainer.setBackgroundResource(R.drawable.bg_white_fade)
        } else {
            val maxLinesAnimator =
                ObjectAnimator.ofInt(descriptionTextView, "maxLines", descriptionTextView.lineCount)
            val rotationAnimator = ObjectAnimator.ofFloat(showMoreArrow, "rotation", 0f, 180f)
            playTogether(maxLinesAnimator, rotationAnimator)
            showMoreTextView.setText(R.string.general_show_less)
            // Drops the fade background so it no longer covers the last lines of the now fully
            // shown text.
            showMoreContainer.background = null
        }
    }

    /**
     * Runs both animators over 400 ms, starting immediately, in a new AnimatorSet each call.
     */
    fun playTogether(
        objectAnimator1: ObjectAnimator,
        objectAnimator2: ObjectAnimator,
    ) {
        with(AnimatorSet()) {
            duration = 400L
            playTogether(objectAnimator1, objectAnimator2)
            start()
        }
    }

    fun setBasicInfoListener(listener: BasicInfoListener?) {
        this.listener = listener
    }

    /**
     * Safe to call again with another book for most parts: each section is shown or hidden in both
     * branches, except the delayed-edition hint and the narration group, which is updated only
     * when the book has editions.
     */
    fun update(book: Book, bookRatings: BookRatings) {
        title.text = book.title
        val summary = book.summary
        if (summary.isNullOrBlank()) {
            descriptionTextView.text = ""
        } else {
            descriptionTextView.setTextFromHtml(summary)
        }
        val ebookCopyright = BookCopyrightStringHelper.buildCopyrightOwnersString(
            context.resources.getString(R.string.general_ebook),
            (book.ebookEdition() ?: book.upcomingEditions
                .find { it.format == Book.Edition.Format.Ebook })
                ?.copyrightOwners
        )
        val audioBookCopyright = BookCopyrightStringHelper.buildCopyrightOwnersString(
            context.resources.getString(R.string.general_audio_book),
            (book.audioBookEdition() ?: book.upcomingEditions
                .find { it.format == Book.Edition.Format.AudioBook })
                ?.copyrightOwners
        )
        // trimIndent drops the raw string's blank first and last lines, leaving a line break, the
        // ebook line, the audiobook line and two trailing line breaks after the summary.
        descriptionTextView.append(
            """

            $ebookCopyright
            $audioBookCopyright


            """.trimIndent()
        )
        // Removes the listener from the previous update before a new one is installed.
        descriptionPreDrawListener?.let { descriptionTextView.viewTreeObserver.removeOnPreDrawListener(it) }
        descriptionPreDrawListener = ViewTreeObserver.OnPreDrawListener {
            // Runs before every draw, not only the first; with 8 lines the control is hidden and
            // taps are ignored, with 12 it is shown. Returning true lets the draw go ahead.
            isExpandable = descriptionTextView.lineCount > MIN_LINES_COUNT
            showMoreContainer.setVisible(isExpandable)
            true
        }.also { descriptionTextView.viewTreeObserver.addOnPreDrawListener(it) }
        if (book.isPartOfSeries) {
            // Falls back to part 0 and an empty name when series is null although the book reports
            // being part of a series.
            val partNumber = book.series?.partNumber ?: 0
            val seriesName = book.series?.name ?: ""
            seriesButton.visible()
            seriesButton.update(partNumber, seriesName)
        } else {
            seriesButton.gone()
        }
        val authors = book.authors
        if (authors.isEmpty()) {
            firstAuthorTv.gone()
            secondAuthorTv.gone()
            andMoreAuthorsTv.gone()
        } else {
            val firstAuthor = authors[0]
            firstAuthorTv.text = firstAuthor.displayName
            firstAuthorTv.setOnClickListener {
                listener?.authorClicked(firstAuthor)
            }
            firstAuthorTv.visible()
            // At most two names are shown; with 4 authors the first two appear and the rest are
            // represented only by the "and more" label.
            val secondAuthor = if (authors.size >= 2) authors[1] else null
            if (secondAuthor != null) {
                secondAuthorTv.visible()
                secondAuthorTv.text = secondAuthor.displayName
                secondAuthorTv.setOnClickListener {
                    listener?.authorClicked(secondAuthor)
                }
            } else {
                secondAuthorTv.gone()
            }

            if (authors.size >= 3) {
                andMoreAuthorsTv.visible()
            } else {
                andMoreAuthorsTv.gone()
            }
        }

        // The let block yields Unit, which is non-null, so the elvis branch hides the disclaimer
        // only when there is no message.
        book.getUnpublishedMessage(context)?.let {
            expirationDisclaimerTv.visible()
            expirationDisclaimerTv.text = it
        } ?: expirationDisclaimerTv.gone()

        val upcomingEditions = book.upcomingEditions
        Timber.d("update upcoming editions: %s", upcomingEditions)
        when {
            upcomingEditions.isEmpty() -> upcomingEditionRootLayout.gone()
            else -> {
                upcomingEditionRootLayout.visible()
                upcomingEditionValueTv.text = book.toUpcomingEditionsText(context)
            }
        }

        val hasDelayedEdition = book.hasDelayedEdition
        // Shown only if onboarding still wants it and the context is a FragmentActivity; otherwise
        // nothing is shown and no presentation is recorded.
        if (hasDelayedEdition && onboardingDelayed.shouldBePresented) {
            val fragmentActivity = activity as? FragmentActivity
            fragmentActivity?.let { fragmentActivity ->
                upcomingDelayedEditionHint = UserHint(
                    Balloon.Builder(fragmentActivity).apply {
                        setWidth(context.resources.getInteger(R.integer.hints_width))
                        // The alpha is read as a raw float from a dimension resource, with
                        // references resolved, rather than as a scaled dimension.
                        alpha = TypedValue()
                            .also { typedValue ->
                                context.resources.getValue(R.dimen.hints_alpha, typedValue, true)
                            }
                            .float
                        backgroundColor = context.getColor(R.color.hints_background)
                        balloonAnimation = BalloonAnimation.FADE
                        setCornerRadius(
                            TypedValue()
                                .also { typedValue ->
                                    context.resources.getValue(R.dimen.hints_corner_radius, typedValue, true)
                                }
                                .float
                        )
                        setPadding(context.resources.getInteger(R.integer.hints_padding))
                        textColor = context.getColor(R.color.hints_text)
                        arrowConstraints = ArrowConstraints.ALIGN_ANCHOR
                        // The hint stays through outside touches and closes only when the hint
                        // itself is tapped.
                        dismissWhenTouchOutside = false
                        isFocusable = false
                        dismissWhenClicked = true
                        text = fragmentActivity.getString(R.string.hint_upcoming_delayed_book)
                    },
                    true,
                    null
                )
                upcomingDelayedEditionHint?.show(upcomingEditionRootLayout, fragmentActivity, Gravity.TOP)
                // Recorded right after showing, so shouldBePresented can stop the hint from
                // showing again.
                onboardingDelayed.registerPresentation()
            }
        }

        val upcomingEditionWillBeAvailableSoon = book.upcomingEditionWillBeAvailableSoon
        upcomingEditionPublishedSoon.setVisible(upcomingEditionWillBeAvailableSoon)
        val hasNarration = book.hasAudioBook()
        val hasEdition = book.editions.isNotEmpty()
        // With no editions the whole rating block is hidden and its text views keep whatever a
        // previous update set.
        ratingContainerLayout.setVisible(hasEdition)

        if (hasEdition) {
            bookRatingTextView.updateRatingUi(
                bookRatings.bookRating, hasRatings = bookRatings.bookRating.hasRating
            )

            narrationRatingGroup.setVisible(hasNarration)
            narratingRatingTextView.updateRatingUi(
                bookRatings.narrationRating,
                hasRatings = bookRatings.narrationRating.hasRating,
            )
        }
    }

    /**
     * Member extension, callable only inside this view. The star is filled when ratings exist and
     * colored raspberry when the user has rated; mutate keeps the tint from reaching other
     * drawables loaded from the same resource.
     */
    fun TextView.updateRatingUi(ratingDecoration: RatingDecoration, hasRatings: Boolean) {
        val iconColor =
            if (ratingDecoration.hasUserRating) userRatingColor
            else ratingColor

        val ratingIcon =
            if (hasRatings) R.drawable.ic_star_20
            else R.drawable.ic_star_empty_20

        setDrawableStart(
            context.getDrawable(ratingIcon)?.mutate()?.apply {
                setTint(iconColor)
            }
        )

        // With no ratings the text is cleared, leaving only the empty star in medium gray.
        text = when {
            hasRatings -> ratingDecoration.ratingText
            else -> null
        }

        setTextColor(
            context.getColor(
                when {
                    hasRatings -> R.color.text_on_background
                    else -> R.color.medium_gray
                }
            )
        )
    }

    /**
     * Callbacks for this view's clicks; rating clicks arrive only when the user is logged in.
     */
    interface BasicInfoListener {
        fun authorClicked(author: Book.Contributor)
        fun onRefreshButtonClicked()
        fun onSeriesClicked()
        fun onRatingClicked()
    }

    companion object {
        /**
         * Line count at and below which the description is not expandable and the collapse
         * animation stops.
         */
        private const val MIN_LINES_COUNT = 10
    }
}
