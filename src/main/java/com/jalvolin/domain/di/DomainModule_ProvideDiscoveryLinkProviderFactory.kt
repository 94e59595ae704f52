/*
 * Exposes the DiscoveryRepository as the DiscoveryLinkProvider, so anything asking for a link
 * provider gets that same repository object rather than a separate implementation.
 */
package com.jalvolin.domain.di

import com.jalvolin.domain.discovery.DiscoveryLinkProvider
import com.jalvolin.domain.discovery.DiscoveryRepository
import javax.inject.Provider

abstract class DomainModule_ProvideDiscoveryLinkProviderFactory : Provider<DiscoveryLinkProvider> {
  companion object {
    @JvmStatic
    public fun provideDiscoveryLinkProvider(
      module: DomainModule,
      discoveryRepository: DiscoveryRepository,
    ): DiscoveryLinkProvider = discoveryRepository
  }
}
