/*
 * Copies an auth token to the system clipboard when a dialog button is pressed, then confirms with
 * a short toast.
 */
package app.authdialog

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.widget.Toast

internal class ClipboardCopyListener(
  private val context: Context,
  private val authToken: String,
) : DialogInterface.OnClickListener {
  override fun onClick(
    dialog: DialogInterface,
    which: Int,
  ) {
    // Looked up from the stored context on every click rather than cached.
    val clipboard: ClipboardManager =
      context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    val clip = ClipData.newPlainText("authToken", authToken)
    clipboard.setPrimaryClip(clip)
    Toast.makeText(context, "Copied to Clipboard", Toast.LENGTH_SHORT).show()
  }
}
