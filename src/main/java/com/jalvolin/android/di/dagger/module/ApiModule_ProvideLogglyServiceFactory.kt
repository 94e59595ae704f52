/*
 * Supplies a LogglyServiceImpl that takes a LogglyApi from its provider. Each get call builds a
 * new service around the API it receives.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.domain.logging.LogglyApi
import com.jalvolin.android.domain.logging.LogglyServiceImpl

import javax.inject.Provider

class ApiModule_ProvideLogglyServiceFactory(
  val module: ApiModule,
  val logglyApiProvider: Provider<LogglyApi>
) : Provider<LogglyServiceImpl> {
  override fun get(): LogglyServiceImpl {
    return LogglyServiceImpl(logglyApiProvider.get())
  }
}
