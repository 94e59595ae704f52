package app.alertdialog

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.ui.input.pointer.PointerInputScope
import com.jalvolin.common.ui.dialogs.DialogType

// Pointer input block that reports the dialog type to the callback on a tap, if the dialog is cancelable.
fun dialogTapGestures(
    cancelable: Boolean,
    callback: (DialogType) -> Unit,
    dialogType: DialogType,
): suspend PointerInputScope.() -> Unit =
    {
        detectTapGestures(
            onTap = {
                if (cancelable) {
                    // Taps on a non-cancelable dialog are still detected, but the callback never
                    // fires.
                    callback(dialogType)
                }
            },
        )
    }
