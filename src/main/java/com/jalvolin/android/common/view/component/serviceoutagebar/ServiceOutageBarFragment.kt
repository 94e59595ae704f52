/*
 * Shows a coloured outage banner whose content is driven by an injected presenter. onAttach builds
 * the dependency graph, onCreateView inflates the binding, and onResume starts the presenter's
 * polling, which onPause stops. The presenter then calls back show, hide, setMessage and the other
 * view methods. A process-wide dismissal flag stops polling for good once the user dismisses the
 * banner.
 */
package com.jalvolin.android.common.view.component.serviceoutagebar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.jalvolin.android.R
import com.jalvolin.android.common.view.component.serviceoutagebar.di.DaggerServiceOutageComponent
import com.jalvolin.android.common.view.component.serviceoutagebar.di.ServiceOutageModule
import com.jalvolin.android.databinding.ViewServiceOutageBarBinding
import com.jalvolin.android.di.dagger.component.AppComponent
import com.jalvolin.android.domain.systemhealth.ServerOutageResponse.StatusType
import com.jalvolin.api.magiclink.MagicLinkApi
import com.jalvolin.common.di.ComponentFetcher
import com.jalvolin.dynamiccontent.R.string as DynamicContentString
import com.jalvolin.extensions.getStrictView
import com.jalvolin.extensions.setVisible
import javax.inject.Inject

class ServiceOutageBarFragment : Fragment(), ServiceOutageContract.View {
  companion object {
    /**
     * Lives in the companion object, so it is shared by every instance and outlives fragment
     * recreation for the life of the process. It is never reset here.
     */
    private var wasDismissed = false
  }

  private var _binding: ViewServiceOutageBarBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; reading it outside that window throws.
   */
  private val binding get() = _binding!!
  @Inject lateinit var presenter: ServiceOutageContract.Presenter
  @Inject lateinit var magicLinkApi: MagicLinkApi

  override fun onAttach(context: Context) {
    super.onAttach(context)
    // The application object must implement ComponentFetcher and return an AppComponent, or the
    // cast or the non-null assertion throws.
    val appComponent: AppComponent =
      (requireContext().applicationContext as ComponentFetcher).fetchComponent(
        AppComponent::class.java)!!
    // Injection has to finish here, before onResume touches presenter; the module receives this
    // fragment as the view.
    DaggerServiceOutageComponent.builder()
      .appComponent(appComponent)
      .serviceOutageModule(ServiceOutageModule(this))
      .build()
      .injectTo(this)
  }

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    _binding = ViewServiceOutageBarBinding.inflate(inflater, container, false)
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    _binding = null
  }

  override fun onPause() {
    presenter.unsubscribe()
    super.onPause()
  }

  override fun onResume() {
    super.onResume()

    // After a dismissal no polling starts, so nothing updates the banner again.
    if (!wasDismissed) {
      presenter.subscribe()
    }
  }

  override fun setClickableLink(href: String) {
    binding.root.setOnClickListener { context?.let { DynamicContentString.openChromeTab(it, href) } }
  }

  override fun setDismissed() {
    wasDismissed = true
  }

  override fun setMessage(message: String) {
    binding.outageBarMessageTv.text = message
  }

  override fun show(type: StatusType) {
    getStrictView().setVisible(true)
    getStrictView()
      .setBackgroundColor(
        requireContext()
          .getColor(
            when (type) {
              StatusType.CANCELLED -> R.color.secondary_dark
              StatusType.MAINTENANCE -> R.color.electric_orange
              else -> R.color.primary_dark
            }))

    binding.outageBarDismissTv.setOnClickListener { presenter.dismissClicked() }
  }

  override fun showDefaultErrorMessage() {
    binding.outageBarMessageTv.text = getString(R.string.error_system_health_check_fallback)
  }

  override fun hide() {
    getStrictView().setVisible(false)
  }
}
