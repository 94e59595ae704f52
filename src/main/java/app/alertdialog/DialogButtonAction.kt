/*
 * A zero-argument callback that passes its stored dialog type to the wrapped callback.
 */
package app.alertdialog

import com.jalvolin.common.ui.dialogs.DialogType

class DialogButtonAction(
    private val switchId: Int,
    private val callback: Function1<DialogType, Unit>,
    private val dialogType: DialogType,
) : Function0<Unit> {
    override fun invoke(): Unit = callback(dialogType)
}
