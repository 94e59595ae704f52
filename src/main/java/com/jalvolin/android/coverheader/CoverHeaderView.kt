/*
 * A FrameLayout that acts as the passive view of a presenter. The presenter calls the overridden
 * methods to switch between the loading, empty and currently-reading panels, set the cover and
 * drive the save and download buttons. start() wires click listeners that forward user actions
 * back to the presenter, so presenter must be assigned before start() runs. saveButtonState and
 * isDownloading remember the last button state, so repeated calls don't restart animations.
 */
package com.jalvolin.android.coverheader

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.graphics.drawable.AnimatedVectorDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import com.jalvolin.android.R
import com.jalvolin.android.bookdetails.BookDetailsActivity
import com.jalvolin.android.common.activity.JalvoLinActivity
import com.jalvolin.android.profiles.RoundSwitchProfileButton
import com.jalvolin.android.signin.logindialog.LoginDialog
import com.jalvolin.common.util.image.BlurringUtils
import com.jalvolin.extensions.loadImage
import com.jalvolin.extensions.setDrawableTop
import com.jalvolin.extensions.setVisible

class CoverHeaderView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), CoverHeaderContract.View {
    private val switchProfileButton: RoundSwitchProfileButton
    private val downloadButton: TextView
    private val saveButton: TextView
    private val loadingView: View
    private val currentlyReadingWrapper: View
    private val emptyView: View
    private val findBookButton: Button
    private val currentlyReadingCoverImage: ImageView
    private val currentlyReadingProgressBarDark: ProgressBar
    private val tvCurrentlyReadingProgress: TextView
    private val currentlyReadingProgressDropShadow: ImageView

    /**
     * Set to true only by startDownloadingAnimation and cleared by setDownloaded and
     * setNotDownloaded, so repeated downloading calls don't restart the animation.
     */
    private var isDownloading = false
    /**
     * Starts as Undefined so the first call to any of the four save-button methods always applies,
     * since each acts only when the state differs from the one it sets.
     */
    private var saveButtonState = SaveButtonState.Undefined
    /**
     * Reading this before it is assigned throws UninitializedPropertyAccessException, and start()
     * and every click listener read it.
     */
    lateinit var presenter: CoverHeaderContract.Presenter

    init {
        // Attaches the layout to this view, so it must run before the lookups below, which would
        // otherwise find nothing.
        inflate(context, R.layout.view_cover_header, this)
        switchProfileButton = findViewById(R.id.switch_profile_button)
        downloadButton = findViewById(R.id.download_button)
        saveButton = findViewById(R.id.save_button)
        loadingView = findViewById(R.id.currentlyReadingLoadingLayout)
        currentlyReadingWrapper = findViewById(R.id.currently_reading_wrapper)
        emptyView = findViewById(R.id.empty_view)
        findBookButton = findViewById(R.id.find_book_button)
        currentlyReadingCoverImage = findViewById(R.id.currently_reading_cover_image)
        currentlyReadingProgressBarDark = findViewById(R.id.currently_reading_progress_bar_dark)
        tvCurrentlyReadingProgress = findViewById(R.id.tv_currently_reading_progress)
        currentlyReadingProgressDropShadow = findViewById(R.id.currently_reading_progress_drop_shadow)
    }

    override fun animateBookSaved() {
        // A second animateBookSaved call in a row does nothing, so the running animation is not
        // restarted. The label switches to remove because a saved book's button then removes it.
        if (saveButtonState != SaveButtonState.Saving) {
            saveButtonState = SaveButtonState.Saving
            saveButton.setText(R.string.general_remove)
            // The cast throws ClassCastException if this resource is not an
            // AnimatedVectorDrawable. The animation is started and then set as the button's top
            // drawable.
            val animatedDrawable = context.getDrawable(R.drawable.animated_save_to_saved_32_white) as AnimatedVectorDrawable
            animatedDrawable.start()
            saveButton.setDrawableTop(animatedDrawable)
        }
    }

    override fun animateBookUnsaved() {
        // Mirrors animateBookSaved. A repeat call while the state is Removing leaves the running
        // animation alone.
        if (saveButtonState != SaveButtonState.Removing) {
            saveButtonState = SaveButtonState.Removing
            saveButton.setText(R.string.general_save)
            val animatedDrawable = context.getDrawable(R.drawable.animated_saved_to_save_32_white) as AnimatedVectorDrawable
            animatedDrawable.start()
            saveButton.setDrawableTop(animatedDrawable)
        }
    }

    // Walks the wrapped context chain to find the hosting activity.
    fun getActivity(): JalvoLinActivity? {
        var context = context
        // Stops at the first context that is not a ContextWrapper and returns null if no
        // JalvoLinActivity was passed on the way.
        while (context is ContextWrapper) {
            if (context is JalvoLinActivity) {
                return context
            }
            context = context.baseContext
        }
        return null
    }

    override fun hideDownloadButton() {
        downloadButton.setVisible(false)
    }

    override fun hideEmptyView() {
        // showEmptyView, showLoadingView and hideEmptyView each leave exactly one of the three
        // panels visible. This one shows the reading panel.
        currentlyReadingWrapper.setVisible(true)
        emptyView.setVisible(false)
        loadingView.setVisible(false)
    }

    override fun hideReadingProgress() {
        tvCurrentlyReadingProgress.setVisible(false)
        currentlyReadingProgressDropShadow.setVisible(false)
        // Uses INVISIBLE directly, so the bar keeps its space in the layout while hidden.
        currentlyReadingProgressBarDark.visibility = View.INVISIBLE
    }

    override fun promptLogin() {
        // The !! throws a NullPointerException if no JalvoLinActivity is found in the context
        // chain.
        LoginDialog.show(getActivity()!!)
    }

    override fun setBookNotSaved() {
        // After animateBookUnsaved the state is Removing, which differs from Save, so this still
        // replaces the animated drawable with the static icon.
        if (saveButtonState != SaveButtonState.Save) {
            saveButtonState = SaveButtonState.Save
            saveButton.setText(R.string.general_save)
            saveButton.setDrawableTop(R.drawable.ic_save_book_button_32_white)
        }
    }

    override fun setBookSaved() {
        if (saveButtonState != SaveButtonState.Saved) {
            saveButtonState = SaveButtonState.Saved
            saveButton.setText(R.string.general_remove)
            saveButton.setDrawableTop(R.drawable.ic_saved_book_button_32_white)
        }
    }

    override fun setCover(bookTitle: String, coverUrl: String?) {
        // coverUrl may be null and is passed unchanged to both the image load and the background
        // blur.
        currentlyReadingCoverImage.loadImage(coverUrl)
        currentlyReadingCoverImage.contentDescription = resources.getString(R.string.accessibility_currently_reading, bookTitle)
        BlurringUtils.darkBlurBackground(currentlyReadingWrapper, coverUrl)
    }

    override fun setDownloaded() {
        downloadButton.setText(R.string.general_downloaded)
        downloadButton.setDrawableTop(R.drawable.ic_download_32_greenoutline)
        // Resetting the flag lets the next startDownloadingAnimation call start a new animation.
        isDownloading = false
    }

    override fun setNotDownloaded() {
        downloadButton.setText(R.string.general_download)
        downloadButton.setDrawableTop(R.drawable.ic_download_32_white)
        isDownloading = false
    }

    override fun setProfileButtonEnabled(enabled: Boolean) {
        switchProfileButton.buttonEnabled = enabled
    }

    override fun showDownloadButton() {
        downloadButton.setVisible(true)
    }

    override fun showEmptyView() {
        emptyView.setVisible(true)
        currentlyReadingWrapper.setVisible(false)
        loadingView.setVisible(false)
    }

    override fun showLoadingView() {
        loadingView.setVisible(true)
        currentlyReadingWrapper.setVisible(false)
        emptyView.setVisible(false)
    }

    @SuppressLint("SetTextI18n")
    override fun showReadingProgress(progress: Int) {
        // For example, progress 42 sets the bar to 42 and the label to "42%". ProgressBar keeps
        // the bar within its min and max range, but the text shows the raw number.
        tvCurrentlyReadingProgress.setVisible(true)
        currentlyReadingProgressBarDark.setVisible(true)
        currentlyReadingProgressDropShadow.setVisible(true)
        currentlyReadingProgressBarDark.progress = progress
        tvCurrentlyReadingProgress.text = progress.toString() + "%"
    }

    fun start() {
        downloadButton.setOnClickListener { presenter.downloadClicked() }
        saveButton.setOnClickListener { presenter.saveClicked() }
        // Passes true unless the host is a BookDetailsActivity. When getActivity() returns null
        // the check also yields true.
        findViewById<View>(R.id.context_menu).setOnClickListener {
            presenter.contextMenuClicked(getActivity() !is BookDetailsActivity)
        }
        findViewById<View>(R.id.currently_reading_cover_image).setOnClickListener { presenter.coverClicked() }
        // Returning true consumes the long press, so the cover's plain click listener does not
        // also fire.
        findViewById<View>(R.id.currently_reading_cover_image).setOnLongClickListener {
            presenter.contextMenuClicked(getActivity() !is BookDetailsActivity)
            true
        }
        findBookButton.setOnClickListener { presenter.findBookClicked() }
        // Subscribing last means the presenter's first calls reach a view whose listeners are
        // already wired.
        presenter.subscribe()
    }

    override fun startDownloadingAnimation() {
        // The label is updated on every call, but the animation starts only on the first call
        // until a downloaded or not-downloaded state clears isDownloading.
        downloadButton.setText(R.string.general_downloading)
        if (!isDownloading) {
            isDownloading = true
            val animatedDrawable = context.getDrawable(R.drawable.animated_download_32_white) as AnimatedVectorDrawable
            animatedDrawable.start()
            downloadButton.setDrawableTop(animatedDrawable)
        }
    }

    /**
     * Saving and Removing mark the animated transitions, Save and Saved the static icons.
     * Undefined means no state has been applied yet.
     */
    private enum class SaveButtonState {
        Undefined,
        Save,
        Saving,
        Saved,
        Removing
    }
}
