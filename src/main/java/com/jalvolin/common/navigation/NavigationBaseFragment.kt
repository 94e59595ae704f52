/*
 * Fragment base that loads R.anim.no_animation as the enter animation when its view was recreated
 * from saved state and the debug navigation flag is on; otherwise it defers to the default
 * animation.
 */
package com.jalvolin.common.navigation

import android.os.Bundle
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.jalvolin.common.R
import com.jalvolin.domain.storage.DebugSettingsStorage

open class NavigationBaseFragment : Hilt_NavigationBaseFragment() {
  lateinit var debugSettingsStorage: DebugSettingsStorage

  private var hasSavedState: Boolean = false

  override fun onCreateAnimation(transit: Int, enter: Boolean, nextAnim: Int): Animation? {
    // A missing flag value counts as enabled; exit animations and views created without saved
    // state always take the default from super.
    return if ((debugSettingsStorage.getBoolean("jalvolin.com.app.debug_settings.ENABLE_NAV_COMPONENT") ?: true) &&
      enter &&
      hasSavedState
    ) {
      AnimationUtils.loadAnimation(requireContext(), R.anim.no_animation)
    } else {
      super.onCreateAnimation(transit, enter, nextAnim)
    }
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    hasSavedState = savedInstanceState != null
  }
}
