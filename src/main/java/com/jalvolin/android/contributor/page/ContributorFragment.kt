/*
 * Shows the contributor screen as Compose content inside a fragment view. It hands the injected
 * DynamicContentNavigation straight to ContributorScreen, which builds the whole UI.
 */
package com.jalvolin.android.contributor.page

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import composeview.createComposeView
import dagger.hilt.android.AndroidEntryPoint
import com.jalvolin.dynamiccontent.ui.DynamicContentNavigation
import javax.inject.Inject

@AndroidEntryPoint
class ContributorFragment : Hilt_ContributorFragment() {

  @Inject lateinit var viewModelFactory: DynamicContentNavigation

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?,
  ): View = createComposeView { ContributorScreen(viewModelFactory) }
}
