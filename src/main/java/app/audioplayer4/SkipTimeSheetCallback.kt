package app.audioplayer4

import androidx.compose.runtime.Composer
import androidx.compose.runtime.updateChangedFlags
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SkipTimeSettingsBottomSheetFragment

/**
 * When index is 0, Content is drawn; any other value draws Divider.
 */
class SkipTimeSheetCallback(private val fragment: SkipTimeSettingsBottomSheetFragment, private val changed: Int, private val index: Int) : Function2<Composer, Int, Unit> {
  // The second argument is not used; the flags captured at construction are passed on.
  override fun invoke(composer: Composer, force: Int) {
    when (index) {
      // OR-ing in 1 sets the force bit of the changed flags, so the restarted call does not skip.
      0 -> fragment.Content(updateChangedFlags(changed or 1), composer)
      else -> fragment.Divider(updateChangedFlags(changed or 1), composer)
    }
  }
}
