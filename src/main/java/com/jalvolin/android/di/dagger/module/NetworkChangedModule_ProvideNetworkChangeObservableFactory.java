/*
 * Builds the observable of network change events from the Android Context. ReplayingShare shares
 * one upstream subscription and hands each new subscriber the latest event. get subscribes once at
 * creation so that events are collected before any caller subscribes.
 */
package com.jalvolin.android.di.dagger.module;

import android.content.Context;

import com.jalvolin.android.common.event.NetworkChangeDetector;
import com.jalvolin.android.common.event.NetworkChangeDetector$1;
import com.jakewharton.rx.ReplayingShare;

import io.reactivex.Observable;

import javax.inject.Provider;

public final class NetworkChangedModule_ProvideNetworkChangeObservableFactory implements Provider<Observable<NetworkChangeDetector.NetworkChangeEvent>> {
  public final NetworkChangedModule module;

  public final Provider<Context> contextProvider;

  public NetworkChangedModule_ProvideNetworkChangeObservableFactory(
      NetworkChangedModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Observable<NetworkChangeDetector.NetworkChangeEvent> get() {
    // The Disposable from the eager subscribe below is dropped, so that subscription is never
    // cancelled here. The shared source therefore stays connected even when no other subscriber is
    // present.
    Context context = contextProvider.get();
    Observable<NetworkChangeDetector.NetworkChangeEvent> networkChangeEventObservable =
        Observable.create(new NetworkChangeDetector$1(context))
            .compose(ReplayingShare.<NetworkChangeDetector.NetworkChangeEvent>instance());
    // Subscribe right away so the latest network event is kept for later subscribers.
    networkChangeEventObservable.subscribe();
    return networkChangeEventObservable;
  }
}
