/*
 * Supplies a NetworkChangeDetector by pulling one value from each of its three injected providers
 * whenever get() runs. Those values go to the static provideNetworkChangeDetector, which is also
 * callable directly with ready-made arguments.
 */
package com.jalvolin.common.di;

import android.content.Context;

import coil.network.EmptyNetworkObserver;

import com.jalvolin.common.network.NetworkChangeDetector;
import com.jalvolin.domain.network.NetworkStatusHandler;

import javax.inject.Provider;

public final class CommonModule_ProvideNetworkChangeDetectorFactory implements Provider<NetworkChangeDetector> {
  private final Provider<EmptyNetworkObserver> emptyNetworkObserverProvider;

  private final Provider<NetworkStatusHandler> defaultNetworkStatusHandlerProvider;

  private final Provider<Context> contextProvider;

  public CommonModule_ProvideNetworkChangeDetectorFactory(
      Provider<EmptyNetworkObserver> emptyNetworkObserverProvider,
      Provider<NetworkStatusHandler> defaultNetworkStatusHandlerProvider,
      Provider<Context> contextProvider) {
    this.emptyNetworkObserverProvider = emptyNetworkObserverProvider;
    this.defaultNetworkStatusHandlerProvider = defaultNetworkStatusHandlerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public NetworkChangeDetector get() {
    // The providers are queried on every call, and provideNetworkChangeDetector constructs a new
    // detector each time, so nothing is cached here.
    return provideNetworkChangeDetector(emptyNetworkObserverProvider.get(), defaultNetworkStatusHandlerProvider.get(), contextProvider.get());
  }

  public static NetworkChangeDetector provideNetworkChangeDetector(
      EmptyNetworkObserver emptyNetworkObserver, NetworkStatusHandler defaultNetworkStatusHandler,
      Context context) {
    // Argument order matters: the status handler comes first, then the context.
    return new NetworkChangeDetector(defaultNetworkStatusHandler, context);
  }
}
