/*
 * Runs one of three click actions chosen by lambda, with requirement steering each one. Case 0
 * marks the fragment's view model as loading, sends it an event, and then calls m() or l(). Case 1
 * runs the callback only when requirement holds and the state is false. Any other value reports
 * requirement to the player callbacks.
 */
package app.bookmarks2

import com.jalvolin.user_bookmarks.ui.UserBookmarksBottomSheetFragment
import events.BookmarkSheetEvent
import app.player3.PlayerCallbacks
import s3.B_2
import V.Q0_2
import V.S_2

// Click handler whose action is chosen by lambda; requirement is the captured flag.
class ConditionalClickAction(
    val lambda: Int,
    val firstArg: Any?,
    val secondArg: Any?,
    val requirement: Boolean,
) : kotlin.jvm.functions.Function0<Any?> {

    /**
     * Delegates with lambda 1, storing state first and callback second, the positions branch 1
     * casts them from.
     */
    constructor(
        conditionalCallback: Boolean,
        state: Q0_2,
        callback: kotlin.jvm.functions.Function0<*>
    ) : this(1,state,callback,conditionalCallback)

    override fun invoke(): Any? {
        when(lambda) {
            0-> {
                val fragment =  firstArg as UserBookmarksBottomSheetFragment
                val callback = secondArg as B_2
                // isLoading is set and the event is sent whatever requirement is; only the final
                // call depends on it.
                fragment.getViewModel().isLoading = true
                fragment.getViewModel().onEvent(BookmarkSheetEvent(7, null, 0L))
                if (requirement)
                    fragment.m()
                else callback.l()
            }
            1-> {
                val callback =  secondArg as kotlin.jvm.functions.Function0<*>
                // The state's value must be a Boolean, otherwise this line throws before callback
                // can run.
                if (requirement && !((firstArg as Q0_2).value as Boolean))  callback.invoke()
            }

            else-> {
                val playerControlsClickListener =  firstArg as PlayerCallbacks
                val animateSeekButton =  secondArg as S_2

                playerControlsClickListener.onVisibilityChanged(requirement)
                animateSeekButton.value = true

            }
        }
        return Unit
    }
}
