/*
 * Binds a layout that holds an error message TextView, an error image and the
 * retry_button_container ComposeView. The layout declares no variables, so the only binding is
 * making the message visible. mDirtyFlags is guarded by synchronized(this): invalidateAll sets it
 * and requests a rebind, and executeBindings clears it and applies the visibility.
 */
package com.jalvolin.common.databinding

import android.util.SparseIntArray
import android.view.View
import androidx.databinding.DataBindingComponent
import androidx.databinding.ViewDataBinding
import com.jalvolin.android.R

class ViewErrorLayoutBindingImpl private constructor(component: DataBindingComponent?, view: View, bindings: Array<Any?>) : ViewErrorLayoutBinding (component
, view
, bindings[1] as android.widget.TextView
, bindings[3] as androidx.compose.ui.platform.ComposeView
) {
    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray
        init {
            sViewsWithIds = SparseIntArray()
            // Maps view ids to slots in the bindings array; slots 0 and 1, the root and the
            // message view, are not found through this table.
            sViewsWithIds.put(R.id.error_image, 2)
            sViewsWithIds.put(R.id.retry_button_container, 3)
        }
    }

    /**
     * -1 sets every bit, so bindings count as pending until the first executeBindings.
     */
    var mDirtyFlags: Long = -1
    /**
     * mapBindings walks the view tree and fills 4 slots, which matches the indexes used above.
     */
    constructor(component: DataBindingComponent?, view: View) : this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds))

    init {
        // Clears the layout tags once the views have been mapped.
        this.errorMessage.setTag(null)
        (bindings[0] as androidx.constraintlayout.widget.ConstraintLayout).setTag(null)

        view.setTag(R.id.dataBinding, this)
        invalidateAll()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true
            }
        }
        return false
    }

    override fun invalidateAll() {
        synchronized(this) {
            mDirtyFlags  = 1
        }
        requestRebind()
    }

    public override fun executeBindings() {
        var dirtyFlags: Long
        synchronized(this) {
            // Read and reset the dirty flags in a thread safe way
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }

        // 0x1 is the only flag, and viewShowError is the constant true, so the message is always
        // set to VISIBLE.
        if (dirtyFlags and 0x1L != 0L) {
            val viewShowError = true
            val errorMessageView = errorMessage
            val boundValue = viewShowError
            errorMessageView.setVisibility((if (boundValue) View.VISIBLE else View.GONE))
        }
    }

    /**
     * There are no variables or observed fields, so both hooks report false.
     */
    override fun setVariable(variableId: Int, value: Any?): Boolean = false

    override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean = false
}
