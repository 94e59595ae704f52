/*
 * Wraps a call to SkipTimeSheetContent in a function object taking an o and an Int. The sheet can
 * then be invoked again later with the state, callbacks, scroll flow and direction captured when
 * the object was built.
 */
package app.audioplayer4

import androidx.compose.runtime.MutableState
import V.o
import V.p_2
import app.audioplayer4.SkipTimeData
import com.jalvolin.android.audioplayer.SkipTimeViewModel
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime
import dh.h0_2

class SkipTimeBarLambda(
  private val skipTimeDataState: MutableState<SkipTimeData>,
  private val onCloseClick: () -> Unit,
  private val onScrollSelected: (ScrollTarget, Int) -> Unit,
  private val onButtonClick: (Int) -> Unit,
  private val isScrolling: (Boolean) -> Unit,
  private val scrollToIndexFlow: h0_2<SkipTimeViewModel.ScrollToIndex?>,
  private val direction: AudioPlayerSkipTime.Direction,
  private val onLinkSkipTimeDirectionsToggle: (Boolean) -> Unit,
  private val linkSkipTimeDirections: MutableState<Boolean>,
  private val changed: Int,
  private val id: Int,
) : (o, Int) -> Unit {
  override fun invoke(composer: o, flags: Int) {
    // Both variants recompose the same sheet content.
    when (id) {
      // The flags argument is never read. changed always has its lowest bit set before it goes to
      // p_2.Z, so changed = 6 passes p_2.Z(7) whatever id or flags are.
      0 -> SkipTimeSheetContent(skipTimeDataState, onCloseClick, onScrollSelected, onButtonClick, isScrolling, scrollToIndexFlow, direction, onLinkSkipTimeDirectionsToggle, linkSkipTimeDirections, composer, p_2.Z(changed or 1))
      else -> SkipTimeSheetContent(skipTimeDataState, onCloseClick, onScrollSelected, onButtonClick, isScrolling, scrollToIndexFlow, direction, onLinkSkipTimeDirectionsToggle, linkSkipTimeDirections, composer, p_2.Z(changed or 1))
    }
  }
}
