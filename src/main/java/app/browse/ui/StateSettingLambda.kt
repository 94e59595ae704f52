/*
 * A single callback object whose case number picks one of three behaviours. It can close a flag
 * after handing a book to the callback, track focus into stateHolder while reporting it, or store
 * a Boolean and report a clear when that Boolean becomes false.
 */
package app.browse.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.focus.FocusState
import com.jalvolin.domainmodels.dalrorel.DalroRelBook
import developersettings.OverrideState

/**
 * Sets [stateHolder] and forwards the change to [callback]; [caseIndex] selects the variant.
 */
class StateSettingLambda(
    val callback: ((Any?) -> Any)?,
    val stateHolder: MutableState<Boolean>,
    val caseIndex: Int,
) : Function1<Any?, Any> {

    /**
     * Builds the same object; only the parameter order differs, with stateHolder first.
     */
    constructor(
        stateHolder: MutableState<Boolean>,
        callback: ((Any?) -> Any)?,
        caseIndex: Int,
    ) : this(callback, stateHolder, caseIndex)

    override fun invoke(p1: Any?): Any {
        when (caseIndex) {
            0 -> {
                val it = p1 as DalroRelBook
                // The callback sees the book before stateHolder is set to false; with a null
                // callback the flag is still cleared.
                callback?.invoke(it)
                stateHolder.value = false
                return Unit
            }
            1 -> {
                val it = p1 as DalroRelBook
                callback?.invoke(it)
                stateHolder.value = false
                return Unit
            }
            2 -> {
                val it = p1 as FocusState
                stateHolder.value = it.isFocused
                // Reads stateHolder back after the write, so the callback gets the new focus on
                // every event, repeated or not.
                callback?.invoke(stateHolder.value)
                return Unit
            }
            3 -> {
                val it = p1 as FocusState
                // Only report focus changes, not repeated states.
                if (stateHolder.value != it.isFocused) {
                    callback?.invoke(it.isFocused)
                }
                stateHolder.value = it.isFocused
                return Unit
            }
            4 -> {
                val it = p1 as Boolean
                stateHolder.value = it
                // Only false is reported, and it is sent as OverrideState.CLEARED rather than the
                // Boolean; true only updates the state.
                if (!it) {
                    callback?.invoke(OverrideState.CLEARED)
                }
                return Unit
            }
            else -> {
                val it = p1 as Boolean
                stateHolder.value = it
                if (!it) {
                    callback?.invoke(OverrideState.CLEARED)
                }
                return Unit
            }
        }
    }
}
