/*
 * Creates an EbookStyleStorage from the injected Context, constructing a new storage object on
 * every get() call.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;
import com.jalvolin.android.quanenex.settings.EbookStyleStorage;
import javax.inject.Provider;

public final class QuaneNexModule_ProvidesEbookStyleStorageFactory implements Provider {
  public final QuaneNexModule module;

  public final Provider<Context> contextProvider;

  public QuaneNexModule_ProvidesEbookStyleStorageFactory(QuaneNexModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Object get() {
    // The Context is resolved only here, so creating the factory itself needs no Context.
    return new EbookStyleStorage(contextProvider.get());
  }
}
