/*
 * Parcelable pair of the optional action button and button type behind a dismissal.
 */
package app.ui.sheet

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class DismissReason(val reason: ActionButton?, val source: ButtonType?) : Parcelable
