/*
 * Runs a tapped action from the skip-time settings sheet as a no-argument callback chosen by
 * index. Index 0 or 1 makes a new instance with index 2 or 3, sets it as the sheet's dismiss
 * action, and dismisses the sheet. That instance then opens the picker sheet for forward (index 2)
 * or backward (any other index). The sheet's follow-device-theme argument is passed on to the
 * picker.
 */
package app.audioplayer4

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import app.util.UiHelpers
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SelectSkipTimeBottomSheetFragment
import com.jalvolin.audioplayer.ui.fullscreen.bottomsheets.selectskiptime.SkipTimeSettingsBottomSheetFragment
import com.jalvolin.domainmodels.audioplayer.AudioPlayerSkipTime

class SkipTimeSheetAction(private val fragment: SkipTimeSettingsBottomSheetFragment, private val index: Int) : Function0<Unit> {
  private fun showSelectSkipTime(direction: AudioPlayerSkipTime.Direction) {
    var followDeviceTheme = false
    val bundle: Bundle? = fragment.arguments
    if (bundle != null) {
      // The flag stays false when the sheet has no arguments or the key is absent.
      followDeviceTheme = bundle.getBoolean("select-skip-time-follow-device-theme-arg", false)
    }

    val dialog = SelectSkipTimeBottomSheetFragment()
    dialog.arguments = bundleOf(
            "select-skip-time-follow-device-theme-arg" to followDeviceTheme,
            "select-skip-time-is-forward-arg" to direction
    )
    val fragmentManager: FragmentManager = fragment.parentFragmentManager
    val fragmentTag = "select-skip-time-bottom-sheet"
    // The fixed tag names the picker dialog in the parent fragment manager.
    UiHelpers.showDialog(dialog, fragmentManager, fragmentTag)
  }

  override fun invoke() {
    when (index) {
      // Close this sheet first; the picker opens once it is dismissed.
      0 -> {
        fragment.onDismissAction = SkipTimeSheetAction(fragment, 2)
        fragment.dismiss()
      }
      1 -> {
        fragment.onDismissAction = SkipTimeSheetAction(fragment, 3)
        fragment.dismiss()
      }
      // Index 2 and every index above it are reached through the dismiss actions set in cases 0
      // and 1.
      2 -> showSelectSkipTime(AudioPlayerSkipTime.Direction.FORWARD)
      else -> showSelectSkipTime(AudioPlayerSkipTime.Direction.BACKWARD)
    }
  }
}
