/*
 * Positions a popup held by a TypedHolder against an anchor button once the observed view has been
 * laid out. It runs a single time, reads the popup from presenter.delegate and chooses its
 * placement by gravity.
 */
package app.ui.listeners

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import app.state.TypedHolder
import app.tasks.SuspendPredicate
import app.ui.popup.ExitDalroRelClickListener
import app.ui.popup.BrareToPromptClickListener

class AnchorLayoutListener(@JvmField val presenter: TypedHolder, anchor: ImageButton, @JvmField val offset: Int) : View.OnLayoutChangeListener {
    /**
     * 80 equals Gravity.BOTTOM, so the showBelow branch is the one taken.
     */
    @JvmField val gravity = 80
    @JvmField val anchor: View = anchor

    override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        // Removed first, so later layout passes do not place the popup again.
        v.removeOnLayoutChangeListener(this)

        val presenter = this.presenter
        val anchor = this.anchor
        val gravity = this.gravity

        if (gravity != Gravity.TOP) {
            if (gravity != Gravity.BOTTOM) return

            (presenter.delegate as BrareToPromptClickListener?)?.showBelow(anchor, offset)

        } else {
            val pr = presenter.delegate as BrareToPromptClickListener? ?: return
            // Skips showing when the popup is already showing or destroyed, when the activity is
            // finishing, or when the anchor is detached.
            if (pr.isShowing || pr.isDestroyed) return
            val context = pr.context
            if (context is Activity && context.isFinishing) return
            if (!anchor.isAttachedToWindow) return

            pr.isShowing = true
            val hintTimeoutMs = pr.builder.autoDismissDuration
            // -1 means the popup is not dismissed automatically
            if (hintTimeoutMs != -1L) {
                val mainHandler = Handler(Looper.getMainLooper())
                mainHandler.postDelayed(SuspendPredicate(pr, 16), hintTimeoutMs)
            }
            // Posted to the anchor, so it runs later from the message queue rather than inside
            // this layout callback.
            anchor.post(ExitDalroRelClickListener(pr, anchor, pr, anchor, offset, 1))
        }
    }
}
