package com.jalvolin.android

import android.app.Service
import dagger.hilt.android.components.ServiceComponent
import dagger.hilt.android.internal.builders.ServiceComponentBuilder
import dagger.internal.Preconditions

/**
 * Keeps the singleton component so service-level components can reach its providers; each
 * service's component is built for the one service handed in.
 */
class `DaggerJalvoLinApplication_HiltComponents_SingletonC$ServiceCBuilder`(val singletonCImpl: `DaggerJalvoLinApplication_HiltComponents_SingletonC$SingletonCImpl`
) : ServiceComponentBuilder {
  private var service: Service? = null

  override fun service(service: Service): ServiceComponentBuilder {
    this.service = Preconditions.checkNotNull(service)
    return this
  }

  override fun build(): ServiceComponent {
    checkNotNull(service) { "${Service::class.java.canonicalName} must be set" }
    return `DaggerJalvoLinApplication_HiltComponents_SingletonC$ServiceCImpl`(singletonCImpl)
  }
}
