/*
 * Keeps one download list card in step with three observables (an edit-mode flag, a checked-toggle
 * flag and a DownloadItemViewModel) plus a local field with id 0 that has no setter here. Changes
 * arrive through the setters or onFieldChange, which OR bits into mDirtyFlags under the instance
 * lock and lead to a rebind. executeBindings takes and clears those bits in one locked step, then
 * recomputes and writes only the views whose masks match. Bits above 0x400 are added only inside a
 * pass, to record which branch of the edit-mode and toggle checks was taken.
 */
package com.jalvolin.android.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.R.integer
import androidx.databinding.DataBindingComponent
import androidx.databinding.ObservableBoolean
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.R
import com.jalvolin.android.api.DatabaseClient
import com.jalvolin.android.api.model.BookModel
import com.jalvolin.android.common.view.component.downloadimage.DownloadProgressBookCoverDrawable
import com.jalvolin.android.downloads.viewmodels.DownloadItemViewModel
import com.jalvolin.common.R.layout
import com.jalvolin.common.util.image.BlurringUtils
import com.jalvolin.common.view.BookBadgeView
import com.jalvolin.dynamiccontent.R.string as dynamicContentStrings

// Dirty flag bits: 0x1 removing, 0x2 toggleCheckedObservable, 0x4 editModeEnabled,
// 0x8..0x200 viewmodel and its properties, 0x400 invalidate all.
class ItemDownloadBindingImpl : ItemDownloadBinding {
    /**
     * Pending-update bitmask, guarded by the instance lock everywhere except the constructor.
     */
    @JvmField
    var mDirtyFlags: Long
    /**
     * Root card taken from slot 0 of the mapped views; the base class has no field for it.
     */
    @JvmField
    val mboundView0: CardView

    /**
     * Maps 10 view slots under root; sViewsWithIds adds cover_frame, which is the only view placed
     * by id.
     */
    constructor(
        bindingComponent: DataBindingComponent?, root: View
    ) : this(
        bindingComponent,
        root,
        ViewDataBinding.mapBindings(bindingComponent, root, 10, null, sViewsWithIds)
    )

    /**
     * Passes 4 as the number of observed local fields, matching ids 0 to 3 in onFieldChange, and
     * casts each mapped slot into the base class's view fields in parameter order.
     */
    private constructor(
        bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any?>?
    ) : super(
        bindingComponent, root, 4,
        bindings?.get(5) as TextView?,
        bindings?.get(7) as BookBadgeView?,
        bindings?.get(2) as ImageView?,
        bindings?.get(1) as ImageView?,
        bindings?.get(9) as View?,
        bindings?.get(3) as TextView?,
        bindings?.get(8) as CheckBox?,
        bindings?.get(6) as TextView?,
        bindings?.get(4) as TextView?
    ) {
        // All bits set means hasPendingBindings is true before the first pass.
        this.mDirtyFlags = -1
        // mapBindings has already used these tags to locate the views, so each one is reset to
        // null.
        this.author.setTag(null)
        this.badges.setTag(null)
        this.bookCover.setTag(null)
        this.bookCoverBackground.setTag(null)
        this.downloadProgress.setTag(null)
        this.mboundView0 = bindings?.get(0) as CardView
        mboundView0.setTag(null)
        this.removeCheckBox.setTag(null)
        this.size.setTag(null)
        this.title.setTag(null)
        // Lets this binding be found again from its root view.
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    /**
     * 0x400 is part of every top-level mask in executeBindings, so the next pass rewrites every
     * view.
     */
    public override fun invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1024
        }
        requestRebind()
    }

    public override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    /**
     * A true result tells the base class to schedule a rebind; unknown local ids return false and
     * cause none.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        when(localFieldId) {
            0 -> {
                return onChangeRemoving(fieldId)
            }
            1 -> {
                return onChangeToggleCheckedObservable(fieldId)
            }
            2 -> {
                return onChangeEditModeEnabled(fieldId)
            }
            3 -> {
                return onChangeViewmodel(fieldId)
            }
        }
        return false
    }

    /**
     * Field id 0 means the whole observable changed, which is the only notice a plain
     * ObservableBoolean sends.
     */
    fun onChangeRemoving(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = mDirtyFlags or 0x1L
        }
        return true
    }

    fun onChangeToggleCheckedObservable(fieldId: Int): Boolean{
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = mDirtyFlags or 0x2L
        }
        return true
    }

    fun onChangeEditModeEnabled(fieldId: Int): Boolean {
        if (fieldId != 0) {
            return false
        }
        synchronized(this) {
            this.mDirtyFlags = mDirtyFlags or 0x4L
        }
        return true
    }

    /**
     * Each viewmodel property id sets its own bit, so a pass touches only the views reading it: id
     * 32 sets 0x20, which only the 0x428 progress-text mask contains. The author mask 0x408 holds
     * none of these property bits, so author text is rebuilt only when the whole viewmodel changes
     * or is replaced.
     */
    fun onChangeViewmodel(fieldId: Int): Boolean {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags = mDirtyFlags or 0x8L
            }
            return true
        }
        if (fieldId == 3) {
            synchronized(this) {
                this.mDirtyFlags = mDirtyFlags or 0x10L
            }
            return true
        }
        if (fieldId == 32) {
            synchronized(this) {
                this.mDirtyFlags = mDirtyFlags or 0x20L
            }
            return true
        }
        if (fieldId == 49) {
            synchronized(this) {
                this.mDirtyFlags = mDirtyFlags or 0x40L
            }
            return true
        }
        if (fieldId == 18) {
            synchronized(this) {
                this.mDirtyFlags = mDirtyFlags or 0x80L
            }
            return true
        }
        if (fieldId == 25) {
            synchronized(this) {
                this.mDirtyFlags = mDirtyFlags or 0x100L
            }
            return true
        }
        if (fieldId == 14) {
            synchronized(this) {
                this.mDirtyFlags = mDirtyFlags or 0x200L
            }
            return true
        }
        return false
    }

    /**
     * updateRegistration moves the change listener from the old observable to the new one before
     * it is stored; then the binding's own observers are told and a pass is scheduled.
     */
    override fun setToggleCheckedObservable(ToggleCheckedObservable: ObservableBoolean?) {
        updateRegistration(1, ToggleCheckedObservable)
        this.mToggleCheckedObservable = ToggleCheckedObservable
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2
        }
        notifyPropertyChanged(61)
        super.requestRebind()
    }

    public override fun setEditModeEnabled(EditModeEnabled: ObservableBoolean?) {
        updateRegistration(2, EditModeEnabled)
        this.mEditModeEnabled = EditModeEnabled
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 4
        }
        notifyPropertyChanged(16)
        super.requestRebind()
    }

    override fun setViewmodel(Viewmodel: DownloadItemViewModel?) {
        updateRegistration(3, Viewmodel)
        this.mViewmodel = Viewmodel
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 8
        }
        notifyPropertyChanged(62)
        super.requestRebind()
    }

    /**
     * Changes that arrive during the pass set new bits after the snapshot is cleared, so they lead
     * to another pass and are not lost.
     */
    override fun executeBindings() {
        var dirtyFlags = synchronized(this) {
            val flags = mDirtyFlags
            mDirtyFlags = 0L
            flags
        }
        val toggleCheckedObservable = mToggleCheckedObservable
        val editModeEnabled = mEditModeEnabled
        val viewmodel = mViewmodel
        var editMode = false
        var notEditMode = false
        // Edit mode is read when removing, toggle, edit mode or a full invalidate is dirty; a null
        // observable counts as false.
        if (dirtyFlags and 0x407L != 0L) {
            editMode = editModeEnabled?.get() ?: false
            if (dirtyFlags and 0x405L != 0L) {
                // With editModeEnabled true and bit 0x4 dirty, both 0x405 and 0x406 match, so
                // 0x1000 and 0x4000 are added and notEditMode becomes false, adding 0x8000.
                dirtyFlags = dirtyFlags or (if (editMode) 0x1000L else 0x800L)
            }
            if (dirtyFlags and 0x406L != 0L) {
                dirtyFlags = dirtyFlags or (if (editMode) 0x4000L else 0x2000L)
            }
            if (dirtyFlags and 0x405L != 0L) {
                notEditMode = !editMode
                dirtyFlags = dirtyFlags or (if (notEditMode) 0x10000L else 0x8000L)
            }
        }
        var authorText: String? = null
        var progressVisibility = 0
        var book: BookModel? = null
        var isbn: String? = null
        var cover: String? = null
        var progress = 0
        var progressText: String? = null
        var downloaded = false
        var bookTitle: String? = null
        var sizeText: String? = null
        // 0x7f8 covers every viewmodel bit plus 0x400, so a null viewmodel leaves these outputs at
        // their defaults.
        if (dirtyFlags and 0x7f8L != 0L) {
            if (dirtyFlags and 0x408L != 0L && viewmodel != null) {
                val context = root.context
                // Download state is shown instead of the author while a download is running or queued
                val inProgress = (viewmodel.downloading || viewmodel.queued) && viewmodel.progress in 0..99
                // Downloading at 40 percent gives the downloading text; queued at 100 percent
                // falls through to the authors. Three authors give the format string with the
                // first name, and none gives an empty string.
                authorText = if (inProgress) {
                    if (viewmodel.downloading) context.getString(R.string.general_downloading)
                    else context.getString(R.string.download_waiting_in_que)
                } else if (viewmodel.book.authors.size > 1) {
                    context.getString(R.string.general_author_and_others, viewmodel.book.authors.first().displayName)
                } else if (viewmodel.book.authors.size == 1) {
                    viewmodel.book.authors.first().displayName
                } else {
                    ""
                }
            }
            if (dirtyFlags and 0x488L != 0L && viewmodel != null) {
                // While downloading the text reads current size over maximum; otherwise only the
                // maximum is shown.
                if (viewmodel.downloading) {
                    sizeText = DatabaseClient.buildSizeString(viewmodel.rawSizeOnDisk, 0) + " / " +
                            DatabaseClient.buildSizeString(viewmodel.maxRawSizeOnDisk, 0)
                } else {
                    sizeText = DatabaseClient.buildSizeString(viewmodel.maxRawSizeOnDisk, 0)
                }
            }
            if (dirtyFlags and 0x448L != 0L) {
                // Progress 0 to 99 shows the overlay; 100, a negative value or a null viewmodel
                // gives INVISIBLE, which still keeps its layout space.
                val inProgress = viewmodel != null && viewmodel.progress in 0..99
                dirtyFlags = dirtyFlags or (if (inProgress) 0x40000L else 0x20000L)
                progressVisibility = if (inProgress) View.VISIBLE else View.INVISIBLE
            }
            // Book and isbn feed the badge adapter; cover and title are read only under the
            // narrower 0x418 mask.
            if (dirtyFlags and 0x518L != 0L) {
                if (viewmodel != null) {
                    book = viewmodel.book
                    isbn = viewmodel.isbn
                }
                if (dirtyFlags and 0x418L != 0L && book != null) {
                    cover = book.cover
                    bookTitle = book.title
                }
            }
            if (dirtyFlags and 0x428L != 0L) {
                // A null viewmodel yields 0 and the text "0%".
                progress = viewmodel?.progress ?: 0
                progressText = progress.toString() + "%"
            }
            if (dirtyFlags and 0x608L != 0L && viewmodel != null) {
                downloaded = viewmodel.isDownloaded
            }
        }
        // 0x1000 is set only when editMode was read as true in this pass, so this matches editMode
        // under 0x405.
        val editModeShown = dirtyFlags and 0x9000L != 0L && dirtyFlags and 0x1000L != 0L
        val toggleChecked = if (dirtyFlags and 0x4000L != 0L && toggleCheckedObservable != null) {
            toggleCheckedObservable.get()
        } else {
            false
        }
        var removeCheckBoxVisible = false
        if (dirtyFlags and 0x405L != 0L) {
            // Under 0x405 the checkbox flag equals editMode and notEditMode is its inverse, so on
            // those passes the badges and the checkbox get opposite values.
            removeCheckBoxVisible = if (!editMode) false else editModeShown
        } else {
            notEditMode = false
        }
        // Outside edit mode the checkbox is written as unchecked whatever the toggle holds.
        val removeChecked = if (dirtyFlags and 0x406L != 0L) (if (!editMode) false else toggleChecked) else false
        if (dirtyFlags and 0x408L != 0L) {
            integer.setText(this.author, authorText)
        }
        if (dirtyFlags and 0x405L != 0L) {
            // Both views are updated only when removing, edit mode or a full invalidate is dirty.
            layout.setVisibleGone(this.badges, notEditMode)
            layout.setVisibleGone(this.removeCheckBox, removeCheckBoxVisible)
        }
        if (dirtyFlags and 0x608L != 0L) {
            // Reads downloaded, which stays false when the viewmodel is null.
            this.badges.toggleOfflineBadge(downloaded)
        }
        if (dirtyFlags and 0x518L != 0L) {
            // May receive null book and isbn when the viewmodel is null.
            DatabaseClient.updateBadgesAdapter(this.badges, book, isbn)
        }
        if (dirtyFlags and 0x418L != 0L) {
            // Cover image, blurred background and title all come from the same book read.
            dynamicContentStrings.loadImageBinding(this.bookCover, cover)
            BlurringUtils.lightBlurBackground(this.bookCoverBackground, cover)
            integer.setText(this.title, bookTitle)
        }
        if (dirtyFlags and 0x428L != 0L) {
            integer.setText(this.downloadProgress, progressText)
            val progressView: View = this.downloadProgress
            // The drawable is created once per view and reused; later passes only change its fill.
            if (progressView.background !is DownloadProgressBookCoverDrawable) {
                progressView.background = DownloadProgressBookCoverDrawable(progressView.context)
            }
            val drawable = progressView.background as DownloadProgressBookCoverDrawable
            // Rects are recomputed only when the percentage changes, from the bounds the drawable
            // has at that moment.
            if (drawable.fillPercentage != progress) {
                drawable.fillPercentage = progress
                val width = drawable.bounds.width().toFloat()
                val height = drawable.bounds.height().toFloat()
                // The filled part grows upwards from the bottom of the cover
                val splitY = (100.0f - drawable.fillPercentage) * height / 100.0f
                // With height 200 and fill 40, splitY is 60 * 200 / 100 = 120, so the unfilled
                // rect spans 0 to 120 and the filled one 120 to 200.
                drawable.invProgressRect.set(0.0f, 0.0f, width, splitY)
                drawable.progressRect.set(0.0f, splitY, width, height)
                drawable.invalidateSelf()
            }
        }
        if (dirtyFlags and 0x448L != 0L) {
            // Visibility follows the same 0 to 99 range check as above.
            this.downloadProgress.setVisibility(progressVisibility)
        }
        if (dirtyFlags and 0x406L != 0L) {
            // Written on toggle, edit-mode or full passes, so leaving edit mode clears the check.
            this.removeCheckBox.setChecked(removeChecked)
        }
        if (dirtyFlags and 0x488L != 0L) {
            // Size text is rebuilt when the whole viewmodel or property id 18 changes.
            integer.setText(this.size, sizeText)
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            // cover_frame is mapped to slot 9, which the constructor passes as downloadProgress.
            sViewsWithIds.put(R.id.cover_frame, 9)
        }
    }
}
