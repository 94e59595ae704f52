/*
 * Turns raw network change events into a shared stream of connectivity flags. The stream starts as
 * true, emits only changes and replays the latest value to new subscribers. An offline first event
 * is passed straight through, while later changes go through a throttled branch that delays drops.
 */
package com.jalvolin.android.di.dagger.module;

import com.jalvolin.android.common.event.NetworkChangeDetector;
import com.jakewharton.rx.ReplayingShare;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

import javax.inject.Provider;

public final class NetworkChangedModule_ProvideHasNetworkFlowableFactory implements Provider<Flowable<Boolean>> {
  public final NetworkChangedModule module;

  public final Provider<Observable<NetworkChangeDetector.NetworkChangeEvent>> networkChangeEventObservableProvider;

  public NetworkChangedModule_ProvideHasNetworkFlowableFactory(NetworkChangedModule module,
      Provider<Observable<NetworkChangeDetector.NetworkChangeEvent>> networkChangeEventObservableProvider) {
    this.module = module;
    this.networkChangeEventObservableProvider = networkChangeEventObservableProvider;
  }

  @Override
  public Flowable<Boolean> get() {
    // In the debounced branch, throttleLatest lets at most one value through per second and keeps
    // the newest. switchMap cancels a pending delayed false when a true arrives, so going offline
    // at 0s and back online at 1s emits no false.
    Observable<NetworkChangeDetector.NetworkChangeEvent> networkChangeEventObservable = networkChangeEventObservableProvider.get();
    // Network type 2 is treated as having no network.
    Flowable<Boolean> networkChanges = networkChangeEventObservable
        .subscribeOn(AndroidSchedulers.mainThread())
        .observeOn(Schedulers.computation())
        .toFlowable(BackpressureStrategy.LATEST)
        .retry()
        .map(networkChangeEvent -> networkChangeEvent.networkType != 2)
        .share();
    // Losing the network is reported only after it has stayed lost for two seconds.
    Flowable<Boolean> debounced = networkChanges
        .throttleLatest(1L, TimeUnit.SECONDS, true)
        .switchMap(aBoolean -> aBoolean
            ? Flowable.just(Boolean.TRUE)
            : Flowable.just(Boolean.FALSE).delay(2L, TimeUnit.SECONDS));
    // An offline first event is passed on at once.
    Flowable<Boolean> initialOffline = networkChanges
        .take(1L)
        .filter(hasNetwork -> !hasNetwork);
    // startWith makes true the first value. distinctUntilChanged passes only real changes, so
    // true, false, false, true becomes true, false, true. The retry calls resubscribe after an
    // error instead of ending the stream.
    return Flowable.concatArray(initialOffline, debounced)
        .startWith(Boolean.TRUE)
        .retry()
        .distinctUntilChanged()
        .compose(ReplayingShare.<Boolean>instance());
  }
}
