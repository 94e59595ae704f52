/*
 * Binds one book row card to its data. Setters store a book, display flags and observable
 * booleans, mark bits in mDirtyFlags and request a rebind. executeBindings later reads and clears
 * those bits and updates only the views those inputs affect. Observable inputs are registered
 * under local ids 0 to 4, so a change inside them arrives through onFieldChange and the matching
 * onChange method, which marks the same bit as its setter. Setters, change handlers and
 * executeBindings touch mDirtyFlags only inside synchronized(this).
 */
package com.jalvolin.android.databinding

import android.graphics.drawable.Drawable
import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.core.R.integer
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.api.model.getContentDescriptionForRating
import com.jalvolin.android.api.model.getFormattedRating
import com.jalvolin.android.api.model.getFullFinishedDateString
import com.jalvolin.android.api.model.getPublishedYearString
import com.jalvolin.common.R.layout
import com.jalvolin.common.ui.ReadProgressDrawable
import com.jalvolin.common.util.image.BlurringUtils
import com.jalvolin.common.view.BookBadgeView
import com.jalvolin.dynamiccontent.R.string

/**
 * Takes each view from the array built by mapBindings, by slot index, and passes them to the
 * superclass in its parameter order. The count 5 matches the observable slots 0 to 4 used by
 * updateRegistration in the setters.
 */
class ItemBookRowBindingImpl private constructor(
    bindingComponent: DataBindingComponent?,
    root: View,
    uncheckedBindings: Array<Any?>
) : ItemBookRowBinding(bindingComponent, root,
        5
        , uncheckedBindings[7] as TextView
        , uncheckedBindings[2] as ImageView
        , uncheckedBindings[1] as View
        , uncheckedBindings[11] as TextView
        , uncheckedBindings[9] as TextView
        , uncheckedBindings[13] as CheckBox
        , uncheckedBindings[8] as TextView
        , uncheckedBindings[14] as Barrier
        , uncheckedBindings[10] as View
        , uncheckedBindings[6] as TextView
        )  {

    /**
     * mapBindings fills an array of 15 slots, indices 0 to 14, from the root's tagged views and
     * from sViewsWithIds. That array feeds the private constructor.
     */
    constructor(bindingComponent: DataBindingComponent?, root: View) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 15, null, sViewsWithIds)
    )

    /**
     * Starts with every bit set, so hasPendingBindings is true from creation. The init block then
     * narrows it to the full-refresh bit through invalidateAll.
     */
    @JvmField var mDirtyFlags: Long = -1
    /**
     * Views with no name in the superclass are kept here by their slot number. Slot 12 holds the
     * badges, 3 the cover frame, 4 the read mark and 5 the progress label, going by how
     * executeBindings uses them.
     */
    @JvmField val mboundView0: CardView = uncheckedBindings[0] as CardView
    @JvmField val mboundView12: BookBadgeView = uncheckedBindings[12] as BookBadgeView
    @JvmField val mboundView3: View = uncheckedBindings[3] as View
    @JvmField val mboundView4: ImageView = uncheckedBindings[4] as ImageView
    @JvmField val mboundView5: TextView = uncheckedBindings[5] as TextView

    /**
     * Clears the tags that mapBindings used to locate each view. It then stores this binding on
     * the root under R.id.dataBinding so it can be looked up from the view.
     */
    init {
        author.tag = null
        bookCover.tag = null
        bookCoverBackground.tag = null
        date.tag = null
        grade.tag = null
        mboundView0.tag = null
        mboundView12.tag = null
        mboundView3.tag = null
        mboundView4.tag = null
        mboundView5.tag = null
        removeCheckBox.tag = null
        seriesPart.tag = null
        textSeparator.tag = null
        title.tag = null
        root.setTag(R.id.dataBinding, this)
        // Without this first invalidation nothing would be drawn until some setter ran.
        invalidateAll()
    }

    public override fun invalidateAll(){
        synchronized(this) {
                // Sets only bit 0x400. The masks in executeBindings that test input bits all
                // include 0x400, so a full refresh recomputes every view.
                mDirtyFlags = 1024
        }
        requestRebind()

    }

    /**
     * True while any bit is set, whether from a setter, a field change or invalidateAll, and stays
     * true until executeBindings clears the flags.
     */
    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * Registers the observable under slot 0 so that later changes to its value also mark bit 0x1,
     * not just replacing it through this setter. Passing null removes the listener.
     */
    override fun setRemoving(Removing: ObservableBoolean?) {
        updateRegistration(0, Removing)
        this.mRemoving = Removing
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x1L
        }
        notifyPropertyChanged(30)
        super.requestRebind()
    }
    /**
     * Plain Boolean inputs such as this one and showProgress and book are not registered. Only
     * calling the setter again marks bit 0x20, 0x40 or 0x80.
     */
    override fun setShowBookAsRead(ShowBookAsRead: Boolean?) {
        this.mShowBookAsRead = ShowBookAsRead
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(35)
        super.requestRebind()
    }
    override fun setShowProgress(ShowProgress: Boolean?) {
        this.mShowProgress = ShowProgress
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x40L
        }
        notifyPropertyChanged(42)
        super.requestRebind()
    }
    override fun setEditModeEnabled(EditModeEnabled: ObservableBoolean?) {
        updateRegistration(1, EditModeEnabled)
        this.mEditModeEnabled = EditModeEnabled
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(15)
        super.requestRebind()
    }
    override fun setEBookDownloaded(EBookDownloaded: ObservableBoolean?) {
        updateRegistration(2, EBookDownloaded)
        this.mEBookDownloaded = EBookDownloaded
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x4L
        }
        notifyPropertyChanged(14)
        super.requestRebind()
    }
    override fun setBook(Book: BookModel?) {
        this.mBook = Book
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x80L
        }
        notifyPropertyChanged(4)
        super.requestRebind()
    }
    override fun setToggleCheckedObservable(ToggleCheckedObservable: ObservableBoolean?) {
        updateRegistration(3, ToggleCheckedObservable)
        this.mToggleCheckedObservable = ToggleCheckedObservable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x8L
        }
        notifyPropertyChanged(54)
        super.requestRebind()
    }
    override fun setAudioBookDownloaded(AudioBookDownloaded: ObservableBoolean?) {
        updateRegistration(4, AudioBookDownloaded)
        this.mAudioBookDownloaded = AudioBookDownloaded
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x10L
        }
        notifyPropertyChanged(1)
        super.requestRebind()
    }

    /**
     * localFieldId is the slot given to updateRegistration, 0 removing, 1 edit mode, 2 e-book, 3
     * toggle, 4 audio book. Returning true tells the caller a rebind is needed.
     */
    public override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when (localFieldId) {
            0 -> {
                return onChangeRemoving(fieldId)
            }
            1 -> {
                return onChangeEditModeEnabled(fieldId)
            }
            2 -> {
                return onChangeEBookDownloaded(fieldId)
            }
            3 -> {
                return onChangeToggleCheckedObservable(fieldId)
            }
            4 -> {
                return onChangeAudioBookDownloaded(fieldId)
            }
        }
        return false
    }

    // A field id of 0 means every property of the observable changed
    fun onChangeRemoving(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x1L
            }
            return true
        }
        return false
    }
    fun onChangeEditModeEnabled(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x2L
            }
            return true
        }
        return false
    }
    fun onChangeEBookDownloaded(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x4L
            }
            return true
        }
        return false
    }
    fun onChangeToggleCheckedObservable(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        return false
    }
    fun onChangeAudioBookDownloaded(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        return false
    }

    /**
     * Copies and zeroes mDirtyFlags under the lock and then works on the local copy. A setter call
     * arriving during the pass therefore sets fresh bits and triggers another rebind instead of
     * being lost.
     */
    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val removing = mRemoving
        val showBookAsRead = mShowBookAsRead
        val showProgress = mShowProgress
        val editModeEnabled = mEditModeEnabled
        val eBookDownloaded = mEBookDownloaded
        val book = mBook
        val toggleCheckedObservable = mToggleCheckedObservable
        val audioBookDownloaded = mAudioBookDownloaded

        var showProgressValue = false
        var hideProgress = false
        // 0x460 covers full refresh, showBookAsRead and showProgress. The branch bits added here,
        // 0x4000/0x40000 when progress is shown, otherwise 0x2000/0x20000, and 0x10000000 when it
        // is hidden, decide below whether showBookAsRead is read.
        if ((dirtyFlags and 0x460L) != 0L) {
            showProgressValue = ViewDataBinding.safeUnbox(showProgress)
            hideProgress = !showProgressValue
            if ((dirtyFlags and 0x460L) != 0L) {
                if (showProgressValue) {
                    dirtyFlags = dirtyFlags or 0x4000L or 0x40000L
                } else {
                    dirtyFlags = dirtyFlags or 0x2000L or 0x20000L
                }
            }
            if ((dirtyFlags and 0x460L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hideProgress) 0x10000000L else 0x8000000L)
            }
        }

        var editModeEnabledValue = false
        var editModeDisabled = false
        // 0x403 covers full refresh, removing and edit mode. Bit 0x400000 or 0x80000000 is set
        // only when edit mode is on, and those are the bits that later make removing be read.
        if ((dirtyFlags and 0x403L) != 0L) {
            editModeEnabledValue = if (editModeEnabled != null) editModeEnabled.get() else false
            if ((dirtyFlags and 0x403L) != 0L) {
                if (editModeEnabledValue) {
                    dirtyFlags = dirtyFlags or 0x400000L
                } else {
                    dirtyFlags = dirtyFlags or 0x200000L
                }
            }
            editModeDisabled = !editModeEnabledValue
            if ((dirtyFlags and 0x403L) != 0L) {
                dirtyFlags = dirtyFlags or (if (editModeDisabled) 0x100000000L else 0x80000000L)
            }
        }

        var eBookDownloadedValue = false
        var audioBookDownloadedValue = false
        // Both download flags are read together because toggleOfflineBadge takes both at once. A
        // null observable counts as false.
        if ((dirtyFlags and 0x414L) != 0L) {
            eBookDownloadedValue = if (eBookDownloaded != null) eBookDownloaded.get() else false
            audioBookDownloadedValue = if (audioBookDownloaded != null) audioBookDownloaded.get() else false
        }

        var seriesPartNumber = 0
        var progressPercentage = 0
        var progressText: String? = null
        var bookTitle: String? = null
        var contentDescriptionForRating: String? = null
        var gradeDrawable: Drawable? = null
        var formattedRating: String? = null
        var seriesPartText: String? = null
        var cover: String? = null
        // Runs on full refresh or a new book. A user grade above zero picks the red star, so a
        // grade of 0 gets the plain star.
        if ((dirtyFlags and 0x480L) != 0L) {
            formattedRating = getFormattedRating(book)
            contentDescriptionForRating = getContentDescriptionForRating(book, root.context)
            seriesPartNumber = book.seriesPartNumber
            cover = book.cover
            progressPercentage = book.progressPercentage
            val userGrade = book.userGrade
            bookTitle = book.title
            seriesPartText = seriesPart.resources.getString(R.string.general_part_number, seriesPartNumber)
            // For example, a progressPercentage of 42 gives the label "42%".
            progressText = (progressPercentage.toString() + "%")
            val hasUserGrade = userGrade > 0
            if ((dirtyFlags and 0x480L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hasUserGrade) 0x1000000L else 0x800000L)
            }
            gradeDrawable = ViewDataBinding.getDrawableFromResource(
                grade,
                if (hasUserGrade) R.drawable.ic_star_red_12 else R.drawable.ic_star_12
            )
        }

        var showFinishedDate = false
        if ((dirtyFlags and 0x580L) != 0L) {
            showFinishedDate = ViewDataBinding.safeUnbox(null as Boolean?)
            if ((dirtyFlags and 0x580L) != 0L) {
                if (showFinishedDate) {
                    dirtyFlags = dirtyFlags or 0x40000000L
                } else {
                    dirtyFlags = dirtyFlags or 0x20000000L
                }
            }
        }

        var toggleChecked = false
        // The checkbox state is read only when the toggle observable or a full refresh marked it,
        // and a null observable leaves it unchecked.
        if ((dirtyFlags and 0x408L) != 0L && toggleCheckedObservable != null) {
            toggleChecked = toggleCheckedObservable.get()
        }

        var showSeriesPartSetting = false
        if ((dirtyFlags and 0x680L) != 0L) {
            showSeriesPartSetting = ViewDataBinding.safeUnbox(null as Boolean?)
            if ((dirtyFlags and 0x680L) != 0L) {
                if (showSeriesPartSetting) {
                    dirtyFlags = dirtyFlags or 0x100000L
                } else {
                    dirtyFlags = dirtyFlags or 0x80000L
                }
            }
        }

        var removingValue = false
        var notRemoving = false
        // Removing is read only if edit mode turned out enabled, through bit 0x80000000 or
        // 0x400000. With edit mode off it stays false, and the badges show regardless.
        if ((dirtyFlags and 0x80400000L) != 0L) {
            removingValue = if (removing != null) removing.get() else false
            if ((dirtyFlags and 0x400000L) != 0L) {
                notRemoving = !removingValue
            }
        }

        var progressVisible = false
        var readMarkVisible = false
        // Bit 0x40000 means progress is shown, and then the progress label shows only if the book
        // is not shown as read. Bits 0x10002000 mean progress is hidden, and then the read mark
        // follows showBookAsRead.
        if ((dirtyFlags and 0x10042000L) != 0L) {
            val showBookAsReadValue = ViewDataBinding.safeUnbox(showBookAsRead)
            progressVisible = if ((dirtyFlags and 0x40000L) != 0L) !showBookAsReadValue else false
            readMarkVisible = (dirtyFlags and 0x10002000L) != 0L && showBookAsReadValue
        }

        var hasSeriesPart = false
        var publishedYear: String? = null
        var finishedDate: String? = null
        if ((dirtyFlags and 0x60100000L) != 0L) {
            // Requires the series-part setting bit 0x100000 and a part number above zero. Falls
            // back to the number read earlier when book is null.
            hasSeriesPart = (dirtyFlags and 0x100000L) != 0L &&
                    (if (book != null) book.seriesPartNumber else seriesPartNumber) > 0
            publishedYear = if ((dirtyFlags and 0x20000000L) != 0L) getPublishedYearString(book) else null
            finishedDate = if ((dirtyFlags and 0x40000000L) != 0L) {
                getFullFinishedDateString(book, root.context)
            } else {
                null
            }
        }

        var coverFrameDrawable: Drawable? = null
        // The cover frame is filled when progress is shown or the read mark is visible. For
        // example, showProgress false with showBookAsRead true gives a filled frame, a visible
        // read mark and a hidden progress label. Both false gives the plain frame and hides both.
        if ((dirtyFlags and 0x460L) != 0L) {
            val coverFrameFilled = if (showProgressValue) true else readMarkVisible
            if (!showProgressValue) {
                progressVisible = false
            }
            if (!hideProgress) {
                readMarkVisible = false
            }
            if ((dirtyFlags and 0x460L) != 0L) {
                dirtyFlags = dirtyFlags or (if (coverFrameFilled) 0x4000000L else 0x2000000L)
            }
            coverFrameDrawable = ViewDataBinding.getDrawableFromResource(
                mboundView3,
                if (coverFrameFilled) R.drawable.card_cover_frame_row_filled else R.drawable.card_cover_frame_row
            )
        } else {
            // Reset here because the earlier block may have left values that no view update below
            // would use.
            readMarkVisible = false
            progressVisible = false
        }

        var noSeriesPart = false
        // Branch bits 0x8000 and 0x1000 are both set exactly when no series part is shown. That is
        // what lets hasRating be read below.
        if ((dirtyFlags and 0x680L) != 0L) {
            if (!showSeriesPartSetting) {
                hasSeriesPart = false
            }
            if ((dirtyFlags and 0x680L) != 0L) {
                dirtyFlags = dirtyFlags or (if (hasSeriesPart) 0x10000L else 0x8000L)
            }
            noSeriesPart = !hasSeriesPart
            if ((dirtyFlags and 0x680L) != 0L) {
                dirtyFlags = dirtyFlags or (if (noSeriesPart) 0x1000L else 0x800L)
            }
        } else {
            hasSeriesPart = false
        }

        val editModeChanged = (dirtyFlags and 0x403L) != 0L
        var badgesVisible = false
        var removeCheckBoxVisible = false
        if (editModeChanged) {
            // Edit mode off shows the badges and hides the checkbox. Edit mode on with removing
            // false hides the badges and shows the checkbox. Edit mode on with removing true shows
            // the badges again and hides the checkbox.
            badgesVisible = if (editModeDisabled) true else removingValue
            removeCheckBoxVisible = if (!editModeEnabledValue) false else notRemoving
        }

        val dateChanged = (dirtyFlags and 0x580L) != 0L
        var dateText: String? = null
        if (dateChanged) {
            // Picks the finished date only when showFinishedDate is true, otherwise the published
            // year string.
            dateText = if (!showFinishedDate) publishedYear else finishedDate
        }

        var hasRating = false
        // The book is asked for a rating only when no series part is shown. With a series part,
        // the grade is hidden anyway.
        if ((dirtyFlags and 0x9000L) != 0L && book != null) {
            hasRating = book.hasRating()
        }

        val seriesPartOrGradeChanged = (dirtyFlags and 0x680L) != 0L
        var separatorVisible = false
        var gradeVisible = false
        if (seriesPartOrGradeChanged) {
            // Series part 3 shown gives a visible part label and separator with the grade gone. No
            // series part with a rating shows the grade and separator. Neither hides all three.
            separatorVisible = if (hasSeriesPart) true else hasRating
            gradeVisible = if (noSeriesPart) hasRating else false
        }

        // From here on, views are touched only in groups whose inputs changed. A new book rewrites
        // every text, the cover, its blurred background, the badges and the progress drawable.
        if ((dirtyFlags and 0x480L) != 0L) {
            author.text = DatabaseClient.getAuthorFormatted(book, author.context)
            string.loadImageBinding(bookCover, cover)
            BlurringUtils.lightBlurBackground(bookCoverBackground, cover)
            // Puts the star icon at the start of the grade text
            if (gradeDrawable != null) {
                // setCompoundDrawablesRelative draws a drawable at its current bounds. Without
                // sizing it to its intrinsic size first, the star would not be shown at its
                // natural size.
                gradeDrawable.setBounds(0, 0, gradeDrawable.intrinsicWidth, gradeDrawable.intrinsicHeight)
            }
            // Keeps whatever drawables are already set at the top, end and bottom, and replaces
            // only the start one.
            val compoundDrawablesRelative = grade.compoundDrawablesRelative
            grade.setCompoundDrawablesRelative(
                gradeDrawable,
                compoundDrawablesRelative[1],
                compoundDrawablesRelative[2],
                compoundDrawablesRelative[3]
            )
            integer.setText(grade, formattedRating)
            DatabaseClient.updateBadges(mboundView12, book, null)
            integer.setText(mboundView5, progressText)
            // Installs the progress background once and reuses it afterwards. It is redrawn only
            // when the percentage actually differs, so rebinding the same book causes no redraw.
            if (mboundView5.background !is ReadProgressDrawable) {
                mboundView5.background = ReadProgressDrawable(mboundView5.context)
            }
            val readProgressDrawable = mboundView5.background as ReadProgressDrawable
            if (readProgressDrawable.readProgress != progressPercentage) {
                readProgressDrawable.readProgress = progressPercentage
                readProgressDrawable.invalidateSelf()
            }
            integer.setText(seriesPart, seriesPartText)
            integer.setText(title, bookTitle)
            if (ViewDataBinding.getBuildSdkInt() >= 4) {
                grade.contentDescription = contentDescriptionForRating
            }
        }
        if (dateChanged) {
            integer.setText(date, dateText)
        }
        if (seriesPartOrGradeChanged) {
            layout.setVisibleGone(grade, gradeVisible)
            layout.setVisibleGone(seriesPart, hasSeriesPart)
            layout.setVisibleGone(textSeparator, separatorVisible)
        }
        if (editModeChanged) {
            layout.setVisibleGone(mboundView12, badgesVisible)
            layout.setVisibleGone(removeCheckBox, removeCheckBoxVisible)
        }
        if ((dirtyFlags and 0x414L) != 0L) {
            // Runs on a full refresh or when either download observable changed, passing both
            // current values.
            mboundView12.toggleOfflineBadge(audioBookDownloadedValue, eBookDownloadedValue)
        }
        if ((dirtyFlags and 0x460L) != 0L) {
            mboundView3.background = coverFrameDrawable
            layout.setVisibleGone(mboundView4, readMarkVisible)
            layout.setVisibleGone(mboundView5, progressVisible)
        }
        // Mirrors the toggle observable into the checkbox on every change of that observable or on
        // a full refresh.
        if ((dirtyFlags and 0x408L) != 0L) {
            removeCheckBox.isChecked = toggleChecked
        }
    }

    /**
     * Holds views that have an id but no binding expression, mapped to their slot in the array
     * built by mapBindings.
     */
    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // Puts the barrier into slot 14, the last of the 15 slots, where the private
            // constructor reads it.
            sViewsWithIds.put(R.id.seriesPartOrGradeBarrier, 14)
        }
    }
}
