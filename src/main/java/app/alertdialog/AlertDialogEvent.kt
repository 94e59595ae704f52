/*
 * Pairs a dialog's type with the action its user chose.
 */
package app.alertdialog

import com.jalvolin.common.ui.dialogs.DialogType

data class AlertDialogEvent(val type: DialogType, val action: DialogAction)
