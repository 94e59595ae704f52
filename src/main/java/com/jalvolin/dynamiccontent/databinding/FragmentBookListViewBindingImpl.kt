/*
 * Binds two nullable strings, an author name and a book count, to two labels of a book list
 * screen, and shows each label only when its string is non-null. Each setter stores its value,
 * sets one bit in mDirtyFlags under the instance lock and requests a rebind. executeBindings later
 * takes and clears the flags under the same lock and updates only the labels whose bits are set.
 * The constructor maps ten views of the layout into an array whose slots 3 to 9 are fixed by
 * sViewsWithIds, and hands them to the superclass in that order.
 */
package com.jalvolin.dynamiccontent.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.ComposeView
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import androidx.databinding.adapters.TextViewBindingAdapter
import androidx.recyclerview.widget.RecyclerView
import com.jalvolin.android.BR
import com.jalvolin.android.R
import com.jalvolin.common.view.ErrorView

class FragmentBookListViewBindingImpl(bindingComponent: DataBindingComponent?, root: View, bindings: Array<Any>) :
    FragmentBookListViewBinding(bindingComponent, root,
        bindings[2] as TextView,
        bindings[1] as TextView,
        bindings[7] as RecyclerView,
        bindings[9] as ErrorView,
        bindings[3] as ImageView,
        bindings[8] as ComposeView,
        bindings[5] as TextView,
        bindings[0] as MotionLayout,
        bindings[6] as ComposeView,
        bindings[4] as Toolbar
) {
    /**
     * Bit 1 marks bookCount, bit 2 authorName and bit 4 a full invalidation; starting at -1 sets
     * every bit, so the first pass binds all labels.
     */
    @JvmField
    var mDirtyFlags: Long = -1

    constructor(bindingComponent: DataBindingComponent?, root: View) : this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 10,
        null, sViewsWithIds))

    /**
     * Clears the tags on the three views that have no entry in sViewsWithIds, then registers this
     * binding on the root and forces a first full bind.
     */
    init {
        authorNameLabel.tag = null
        bookCountLabel.tag = null
        dynamicContentRoot.tag = null
        root.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun setAuthorName(authorName: String?) {
        mAuthorName = authorName
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 2L
        }
        notifyPropertyChanged(BR._all)
        super.requestRebind()
    }

    override fun setBookCount(bookCount: String?) {
        mBookCount = bookCount
        synchronized(this) {
            mDirtyFlags = mDirtyFlags or 1L
        }
        notifyPropertyChanged(BR._all)
        super.requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return mDirtyFlags != 0L
        }
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L
        }
        requestRebind()
    }

    override fun executeBindings() {
        var dirtyFlags = 0L
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            // Reading and clearing in one locked step means a setter that runs during this pass
            // sets its bit again and requests another rebind, so its change is not lost.
            mDirtyFlags = 0
        }
        val bookCount = mBookCount
        val authorName = mAuthorName
        var authorNameViewVISIBILITYVISIBLEViewGONE = 0
        // Mask 5 is bookCount's bit plus the invalidate bit, and mask 6 is authorName's bit plus
        // it. For example, after only setAuthorName the flags are 2, so 2 and 6 = 2 rebinds the
        // author label, while 2 and 5 = 0 leaves bookCountLabel as it is.
        val javaLangStringBookCountBooleanFalse: Boolean = (dirtyFlags and 5) != 0L && bookCount != null
        val javaLangStringAuthorNameBooleanFalse: Boolean = (dirtyFlags and 6) != 0L && authorName != null
        if ((dirtyFlags and 6) != 0L) {
            TextViewBindingAdapter.setText(authorNameLabel, authorName)
            if (javaLangStringAuthorNameBooleanFalse) {
                authorNameViewVISIBILITYVISIBLEViewGONE = View.VISIBLE
            } else {
                authorNameViewVISIBILITYVISIBLEViewGONE = View.GONE
            }
            authorNameLabel.visibility = authorNameViewVISIBILITYVISIBLEViewGONE
        }
        if ((dirtyFlags and 5) != 0L) {
            TextViewBindingAdapter.setText(bookCountLabel, bookCount)
            bookCountLabel.visibility = if (javaLangStringBookCountBooleanFalse) View.VISIBLE else View.GONE
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray

        init {
            sViewsWithIds = SparseIntArray()
            sViewsWithIds.put(R.id.bookListImage, 3)
            sViewsWithIds.put(R.id.toolbar, 4)
            sViewsWithIds.put(R.id.bookListTitle, 5)
            sViewsWithIds.put(R.id.follow_button, 6)
            sViewsWithIds.put(R.id.bookList, 7)
            sViewsWithIds.put(R.id.bookListLoader, 8)
            sViewsWithIds.put(R.id.bookListErrorView, 9)
        }
    }
}
