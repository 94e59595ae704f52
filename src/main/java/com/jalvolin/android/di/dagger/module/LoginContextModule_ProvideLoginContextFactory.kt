/*
 * Supplies a LoginContext, building a new one on each get() call from the application object that
 * appProvider returns.
 */
package com.jalvolin.android.di.dagger.module

import com.jalvolin.android.JalvoLinApplication
import com.jalvolin.android.domain.login.LoginContext
import dagger.internal.Preconditions

import dagger.internal.Factory

import javax.inject.Provider

class LoginContextModule_ProvideLoginContextFactory(
    val module: LoginContextModule,
    val appProvider: Provider<JalvoLinApplication>,
) : Factory<LoginContext> {
  override fun get(): LoginContext {
    // The application is fetched at call time; the stored module instance plays no part in
    // building the context.
    val context = LoginContext(appProvider.get())
    Preconditions.checkNotNull(context, "Cannot return null from a non-@Nullable @Provides method")
    return context
  }
}
