/*
 * Binds a book item's cover image and duration view from the selected flag and the cover URL held
 * by the base binding. setSelected and invalidateAll record what changed as bits in mDirtyFlags
 * and call requestRebind. executeBindings then takes and clears those bits under the object's lock
 * and refreshes only the views whose bits are set. With no URL the cover shows a fixed drawable.
 * Otherwise an image request is built from the URL and sized from the view's max bounds when both
 * are usable, or from a fixed width when they are not.
 */
package app.databinding.books

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import covers.CoverLoadCallback
import dg.A_2
import dg.E_2
import dg.G_2
import images.LoadCallback

class BookCoverBinding(
    bindingComponent: Any?,
    root: View,
    durationView: TextView,
    coverImage: ImageView,
    debugLabel: TextView,
    details: ConstraintLayout,
    subtitle: TextView,
    title: TextView,
) :
    ItemBookBindingBase(
        bindingComponent,
        root,
        title,
        coverImage,
        subtitle,
        details,
        durationView,
        debugLabel,
    ) {
    /**
     * Pending-change bits: 0x2 comes from setSelected and 0x80 from invalidateAll. In this class
     * they are read and written only inside synchronized(this).
     */
    @JvmField
    var mDirtyFlags: Long = 0L

    override fun executeBindings() {
        var dirtyFlags: Long = 0
        // Snapshot and clear happen in one locked step, so a setter that runs during binding keeps
        // its bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0
        }
        val selected = bindingSelected
        val coverUrl = bindingCoverUrl
        var selectedDynamic = false
        val coverImageView = coverImage

        // The 0x82 mask matches a selected change (0x2) or invalidateAll (0x80). A null selected
        // counts as false, which hides the duration view.
        if ((dirtyFlags and 0x82L) != 0L) {
            selectedDynamic = selected ?: false
        }
        // The 0xa0 mask matches invalidateAll (0x80) or bit 0x20, so setSelected alone (0x2)
        // leaves the cover untouched.
        if ((dirtyFlags and 0xa0L) != 0L) {

            coverImageView.setClipToOutline(true)
            if (coverUrl == null || coverUrl.isEmpty()) {
                coverImageView.setImageResource(2131231394)
            } else {
                // Both max bounds must be positive and below Integer.MAX_VALUE; otherwise the
                // request is sized with width 400 and height 0.
                if (coverImageView.getMaxWidth() > 0 &&
                    coverImageView.getMaxWidth() < Integer.MAX_VALUE &&
                    coverImageView.getMaxHeight() > 0 &&
                    coverImageView.getMaxHeight() < Integer.MAX_VALUE
                ) {
                    // Resize to the view's maximum bounds
                    val request: G_2 = A_2.f().h(coverUrl)
                    val maxWidth = coverImageView.getMaxWidth()
                    val maxHeight = coverImageView.getMaxHeight()
                    request.b.a(maxWidth, maxHeight)
                    val data: E_2 = request.b
                    if (data.e) {
                        throw IllegalStateException("Center inside can not be used after calling centerCrop")
                    }
                    data.g = true
                    request.g()
                    request.d(coverImageView, LoadCallback(null, 9))
                } else {
                    val request: G_2 = A_2.f().h(coverUrl)
                    request.b.a(400, 0)
                    val data: E_2 = request.b
                    if (data.e) {
                        throw IllegalStateException("Center inside can not be used after calling centerCrop")
                    }
                    data.g = true
                    request.g()
                    request.d(coverImageView, CoverLoadCallback(null))
                }
            }
        }
        if ((dirtyFlags and 0x82L) != 0L) {

            // INVISIBLE, unlike GONE, keeps the duration view's space in the layout while it is
            // not selected.
            durationView.setVisibility(if (selectedDynamic) View.VISIBLE else View.INVISIBLE)
        }
    }

    override fun hasPendingBindings(): Boolean = synchronized(this) { mDirtyFlags != 0L }

    override fun invalidateAll() {
        // This assigns rather than ORs: 0x80 alone hits both the 0x82 and 0xa0 masks, so the next
        // pass refreshes every view.
        synchronized(this) { mDirtyFlags = 0x80L }
        requestRebind()
    }

    override fun setSelected(selected: Boolean?) {

        bindingSelected = selected
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x2L }
        synchronized(this) { }
        requestRebind()
    }

    companion object {
        // View ids without bindings, mapped to their index in the binding's view array
        @JvmField
        val viewIndexById = android.util.SparseIntArray().apply {
            put(2131362175, 3)
            put(2131362187, 4)
            put(2131362931, 5)
            put(2131361921, 6)
        }

    }
}
