/*
 * RxJava source for network events: on subscribe it registers a ConnectivityManager callback whose
 * onAvailable and onLost both re-read the active network through NetworkChangeDetector. It reports
 * the current state once right away, and unregisters the callback when the subscription is
 * disposed, so each subscriber owns its own registration.
 */
package com.jalvolin.android.common.event;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkRequest;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposables;

import timber.log.Timber;

final class NetworkChangeSubscriber implements ObservableOnSubscribe<NetworkChangeDetector.NetworkChangeEvent> {

    private final Context context;

    NetworkChangeSubscriber(Context context) {
        this.context = context;
    }


    @Override
    public void subscribe(ObservableEmitter<NetworkChangeDetector.NetworkChangeEvent> e) {
        Timber.d("Subscribed to network changes!");
        final LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {

            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                Timber.d("Network available: %s", network);
                NetworkChangeDetector.handleNetworkChange(e, cm, bm);
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                Timber.d("Network lost: %s", network);
                NetworkChangeDetector.handleNetworkChange(e, cm, bm);
            }
        };
        cm.registerNetworkCallback(new NetworkRequest.Builder().build(), networkCallback);
        // Reports the state at subscribe time rather than waiting for the callback to fire first.
        NetworkChangeDetector.handleNetworkChange(e, cm, bm);


        // Without this, the callback, the emitter and the context would stay registered with the
        // system after disposal.
        e.setDisposable(Disposables.fromAction(() -> cm.unregisterNetworkCallback(networkCallback)));
    }
}
