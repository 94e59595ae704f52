/*
 * Binds a book-card row's cover image and rating visibility to two variables, showRating and
 * cover. Setters record a dirty bit and request a rebind. executeBindings then takes and clears
 * the bits under the lock, and updates only the views whose bits are set. invalidateAll sets bit
 * 0x80, which both update masks include, so the next pass refreshes every view.
 */
package com.jalvolin.myhistory.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.R
import com.jalvolin.extensions.loadImage
import com.jalvolin.domainmodels.BR

/**
 * Slot indices come from mapBindings: 0 is the root, 1 the cover, 2 the rating, and 4 to 6 come
 * from sViewsWithIds. Slot 3 is mapped but not passed on.
 */
class ItemHistoryBookCardRowBindingImpl private constructor(
    bindingComponent: DataBindingComponent?, root: View,
    bindings: Array<Any>
) : ItemHistoryBookCardRowBinding(bindingComponent, root, bindings[6] as TextView,
    bindings[1] as ImageView, bindings[4] as TextView, bindings[0] as ConstraintLayout,
    bindings[2] as TextView, bindings[5] as TextView) {
    /**
     * Holds pending dirty bits: 0x2 is showRating, 0x20 is cover, 0x80 is everything. It is read
     * and written only inside synchronized(this).
     */
    var mDirtyFlags: Long = -1L

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds))

    init {
        this.bookCover.setTag(null)
        this.historyRootLayout.setTag(null)
        this.rating.setTag(null)
        // Storing this binding under R.id.dataBinding on the root lets the binding be found again
        // from the view.
        root.setTag(R.id.dataBinding, this)

        // Forces the first bind, so both views are set even if no variable is ever assigned.
        invalidateAll()
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            // Any bit still set means executeBindings has not yet consumed a change.
            return mDirtyFlags != 0L
        }
    }


    /**
     * Returns false for ids it does not own. A value of the wrong type becomes null through as?.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean  {
        var variableSet = true
        when (variableId) {
            BR.showRating -> {
                setShowRating(variable as? Boolean)
            }
            BR.cover -> {
                setCover(variable as? String)
            }
            else -> {
                variableSet = false
            }
        }
        return variableSet
    }

    override fun setShowRating(ShowRating: Boolean?) {
        this.mShowRating = ShowRating
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x2L
        }
        notifyPropertyChanged(BR.showRating)
        super.requestRebind()
    }
    override fun setCover(Cover: String?) {
        this.mCover = Cover
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 0x20L
        }
        notifyPropertyChanged(BR.cover)
        super.requestRebind()
    }

    /**
     * No observable fields are tracked, so no field change triggers a rebind.
     */
    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    /**
     * Taking and zeroing the flags in one locked step means a setter that runs during binding
     * leaves a fresh bit for the next pass.
     */
    override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val vmShowRatingGet = mShowRating
        val cover = mCover
        // safeUnbox turns a null Boolean into false, so a missing showRating hides the rating.
        val vmShowRating = if (dirtyFlags and 0x82L != 0L) safeUnbox(vmShowRatingGet) else false
        // Example: after setCover alone the flags are 0x20. 0x20 and 0xa0 is nonzero, so the image
        // loads. 0x20 and 0x82 is zero, so rating visibility is left alone.
        if ((dirtyFlags and 0xa0L) != 0L) {
            run { bookCover.loadImage(cover, null) }
        }
        if ((dirtyFlags and 0x82L) != 0L) {
            // INVISIBLE rather than GONE keeps the rating's space in the layout.
            run { rating.setVisibility(if (vmShowRating) View.VISIBLE else View.INVISIBLE) }
        }
    }

    companion object {
        /**
         * Maps view ids without a binding expression to their slot indices in the seven-slot
         * bindings array.
         */
        val sViewsWithIds: SparseIntArray = SparseIntArray().also {
            
            run { it.put(R.id.cover_guide, 3) }
            
            run { it.put(R.id.date, 4) }
            
            run { it.put(R.id.title, 5) }
            
            run { it.put(R.id.author, 6) }

        }
    }
}
