/*
 * Groups three Compose State holders: a BigDecimal speed and two Boolean flags.
 */
package app.ui.screens

import androidx.compose.runtime.State
import java.math.BigDecimal

data class PlayerActionButtonsStates(val speedSetting: State<BigDecimal>, val showBottomOverlayState: State<Boolean>, val isLoadingState: State<Boolean>)
