/*
 * Builds the DiscoveryRepository from the remote data source, market storage, local link storage
 * and base URL it receives, and adds a newly created DiscoveryRouteParser. The module argument is
 * taken but not used in the body.
 */
package com.jalvolin.domain.di

import com.jalvolin.api.service.ApiDiscoveryRemoteDataSource
import com.jalvolin.domain.datasource.local.DiscoveryLinkLocalDataSource
import com.jalvolin.domain.discovery.DiscoveryRepository
import com.jalvolin.domain.discovery.DiscoveryRouteParser
import com.jalvolin.domain.storage.MarketStorage
import javax.inject.Provider

abstract class DomainModule_ProvideDiscoveryRepositoryFactory : Provider<DiscoveryRepository> {
  companion object {
    @JvmStatic
    public fun provideDiscoveryRepository(
      module: DomainModule,
      discoveryRemoteDataSource: ApiDiscoveryRemoteDataSource,
      marketStorage: MarketStorage,
      discoveryLinkStorage: DiscoveryLinkLocalDataSource,
      baseUrl: String,
    ): DiscoveryRepository =
      DiscoveryRepository(discoveryRemoteDataSource,
          marketStorage, discoveryLinkStorage, baseUrl, DiscoveryRouteParser())
  }
}
