/*
 * Forwards every MotionEvent it is invoked with to the owner's onTouchEvent handler, which is read
 * again on each call.
 */
package pointer

import android.view.MotionEvent

internal class TouchEventDispatcher(
    private val owner: PointerEventHandler,
    private val kind: Int,
) : (MotionEvent) -> Unit {
    override fun invoke(p1: MotionEvent) {
        owner.onTouchEvent.invoke(p1)
    }
}
