/*
 * Data binding for a banner layout with no variables. invalidateAll sets the single dirty bit and
 * asks for a rebind. executeBindings takes and clears the flags under the lock, then sets the
 * banner view's visibility. sViewsWithIds maps the text and action view ids to their indices in
 * the bound layout.
 */
package app.ui.binding

import android.util.SparseIntArray
import android.view.View
import android.widget.TextView

import androidx.compose.ui.platform.ComposeView

class BannerBinding(view: View, textView: TextView, composeView: ComposeView, component: Any?) : TextViewBindingBase(view, textView, composeView, component) {
    @JvmField
    var mDirtyFlags = 0L

    override fun invalidateAll() {
        synchronized(this) {
            // Bit 1 is the only flag; executeBindings acts only on it.
            this.mDirtyFlags = 1L
        }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) {
            return this.mDirtyFlags != 0L
        }
    }

    /**
     * Takes no variables, so every id is rejected.
     */
    override fun setVariable(variableId: Int, variable: Any?): Boolean {
        return false
    }

    protected override fun onFieldChange(localFieldId: Int, `object`: Any?, fieldId: Int): Boolean {
        return false
    }

    protected override fun executeBindings() {
        val dirtyFlags: Long
        synchronized(this) {
            // Reading and clearing under the same lock means an invalidate racing with this read
            // is kept for the next pass, not lost.
            dirtyFlags = this.mDirtyFlags
            this.mDirtyFlags = 0L
        }
        if ((dirtyFlags and 1L) != 0L) {
            val view = this.bannerView
            // The view is shown when present and hidden otherwise.
            view.visibility = if (view != null) View.VISIBLE else View.GONE
        }
    }

    companion object {
        @JvmField
        val sViewsWithIds = SparseIntArray()

        init {
            sViewsWithIds.put(R.id.banner_text, 2)
            sViewsWithIds.put(R.id.banner_action, 3)
        }
    }
}
