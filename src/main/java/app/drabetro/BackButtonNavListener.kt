/*
 * Sets the shared showBackButton state to true only when a is called with a destination whose i is
 * more_filters_list, and to false otherwise.
 */
package app.drabetro

import androidx.compose.runtime.MutableState
import s3.B_2
import s3.n
import s3.w_2

class BackButtonNavListener(
    private val showBackButton: MutableState<Boolean>,
) : n {
    override fun a(
        controller: B_2,
        destination: w_2,
    ) {
        this.showBackButton.value = destination.i == "more_filters_list"
    }
}
